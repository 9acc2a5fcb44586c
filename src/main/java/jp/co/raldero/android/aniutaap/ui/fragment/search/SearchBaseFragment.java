/*
 * Shared base for the full result lists of a word search, built on PagedRecyclerFragment.
 * Subclasses supply the title, the request, the Realm query and the total. This class inflates the
 * toolbar-and-list layout. When the list is empty on resume, it clears cached results and starts
 * the first request, and each loadMore starts another request. When results arrive it puts one
 * header row with the total above the list, and it turns known API error codes into a dialog.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewThirdBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.TextItem;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PagedRecyclerFragment;

public abstract class SearchBaseFragment<T extends BaseApiTask, R extends RealmObject,
        A extends RealmBindingAdapter<E>, E extends RealmObject>
        extends PagedRecyclerFragment<T, R, A, E> {

    /**
     * Name of the Realm field the cached result rows are keyed by; onResume and the subclasses use
     * the same literal in their queries.
     */
    protected final String primaryKey = "primaryKey";
    /**
     * Created on the first showResults and kept, so later pages do not insert a second header.
     */
    protected TextItem headerAdapter;
    protected ToolBarRecyclerViewThirdBinding binding;

    protected abstract String getTitleText();

    protected abstract String readTotal(RealmResults<R> results);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolBarRecyclerViewThirdBinding.inflate(inflater, container, false);
        // getToolbar reads from binding, so binding must be assigned before the title is set.
        getToolbar().setTitle(getTitleText());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty adapter means nothing is shown yet. The ID_SEARCH_TARGET rows of all four
        // search types are deleted in one transaction so results of an earlier word cannot appear,
        // and then the first request starts.
        if (adapter.getItemCount() <= 0) {
            Realm realm = ((MainActivity) getActivity()).getRealm();
            realm.beginTransaction();
            realm.where(TrackSearch.class).equalTo("primaryKey", "ID_SEARCH_TARGET")
                    .findAll().deleteAllFromRealm();
            realm.where(PackageSearch.class).equalTo("primaryKey", "ID_SEARCH_TARGET")
                    .findAll().deleteAllFromRealm();
            realm.where(ArtistSearch.class).equalTo("primaryKey", "ID_SEARCH_TARGET")
                    .findAll().deleteAllFromRealm();
            realm.where(PlayListSearch.class).equalTo("primaryKey", "ID_SEARCH_TARGET")
                    .findAll().deleteAllFromRealm();
            realm.commitTransaction();
            realm.close();
            startTask();
        } else if (getRecyclerView().getAdapter() == null){
            getRecyclerView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMore() {
        startTask();
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return binding.toolBarLayout.toolBar;
    }

    @Override
    public void showApiError(ApiError apiError, String tag) {
        // Code 0 shows nothing. Codes 1, 3, 23, 100, 101 and 200 show the API message in a code
        // dialog, and any other code is ignored.
        switch (apiError.getCode()) {
            case 0:
                break;
            case 1:
            case 3:
            case 23:
            case 200:
            case 100:
            case 101:
                ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, apiError.getMessage());
                break;
            default:
                //unExpected error
                break;
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerViewLayout.recyclerView;
    }

    @Override
    protected void showResults(RealmResults<R> results) {
        // Returns without drawing when detached, since TextItem and getString both need a context.
        Context context = getContext();
        if (context == null) {
            return;
        }

        // For example, if readTotal returns 25, the header reads 25 followed by the text_item
        // string and sits at position 0, above every result row.
        if (headerAdapter == null) {
            headerAdapter = new TextItem(context,
                    readTotal(results) + getString(jp.co.raldero.android.aniutaap.R.string.text_item));
            adapter.insertAdapter(0, headerAdapter);
        }
        super.showResults(results);
    }

    /**
     * Registered on this class for Otto; it only dismisses the dialog that posted the result.
     */
    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        event.dialog.dismiss();
    }

}
