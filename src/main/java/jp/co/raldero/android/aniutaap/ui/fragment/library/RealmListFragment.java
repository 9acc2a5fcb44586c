/*
 * Base for list screens fed by Realm results whose first row holds a child list. updateResults
 * shows a spacer adapter and calls onEmptyResults when there is nothing to show; otherwise it
 * passes the first row to bindItem. getItemId of that row works as a change key, so repeated
 * notifications with the same key skip rebinding unless the caller forces one. The views come from
 * a SideIndexListBinding inflated in onCreateView, which must run before getRecyclerView or
 * getToolBar.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.databinding.SideIndexListBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.SpacerAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;

public abstract class RealmListFragment<LIST_ITEM extends RealmObject, RESULT extends RealmObject> extends AbstractRealmResultsFragment<LIST_ITEM> {

    /**
     * Change key of the last bound first row; it stays -1 until the first bind.
     */
    private long lastResultId = -1;

    /**
     * Non-null while a debounced action is pending; onPause() also clears it.
     */
    protected Object debounceLock;
    protected SideIndexListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SideIndexListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An existing but detached adapter is reattached as it is; otherwise the current results
        // are rebound, subject to the change-key check.
        if (getRecyclerView().getAdapter() == null && adapter != null) {
            getRecyclerView().setAdapter(adapter);
        } else {
            bindResults(mResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the lock here keeps a pending debounce from blocking input when the screen
        // comes back.
        debounceLock = null;
    }

    protected abstract void bindItem(LIST_ITEM item);

    protected abstract RealmList<RESULT> getChildList(LIST_ITEM result);

    protected abstract long getItemId(LIST_ITEM item);

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    protected ToolBarLayout getToolBar() {
        return binding.toolBar.toolBar;
    }

    @Override
    public void bindResults(RealmResults<LIST_ITEM> results) {
        updateResults(results, false);
    }
    protected void updateResults(RealmResults<LIST_ITEM> results, boolean fromDeleteTask) {
        final Context context = getContext();
        // Results can arrive after detach; with no context, nothing is shown.
        if (context == null) {
            return;
        }

        if (results.size() <= 0 || getChildList(results.first()).size() <= 0) {
            if (adapter != null) {
                // Dropping the adapter makes the next non-empty result build a fresh one in the
                // subclass bindItem.
                adapter = null;
            }

            getRecyclerView().setAdapter(new SpacerAdapter(context));
            onEmptyResults();

            return;
        }

        // keyが変わっていない場合は更新しない。
        if (!fromDeleteTask && lastResultId == getItemId(results.first())) {
            return;
        }
        lastResultId = getItemId(results.first());

        if (results.first() == null) {
            return;
        }

        bindItem(results.first());
    }
    protected void onEmptyResults() {

    }

}
