/*
 * Base class for artist search lists drawn in a RecyclerBinding, with the search word read from
 * the arguments when the view is created. loadMore only requests while a search word is present.
 * Subclasses supply a synchronous Realm query. clearAndReload uses it to delete the cached rows
 * and restart the request only after a change listener sees the deletion. detach unhooks the
 * results and the adapter and resets paging, and restoreAdapter attaches the base adapter again.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.request.SearchRequest2;
import jp.co.raldero.android.aniutaap.databinding.RecyclerBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PagedRecyclerFragment;

/**
 * Base for artist search lists shown in a RecyclerBinding without a toolbar. The search word
 * comes from the arguments under indexKey.
 */
public abstract class ArtistListBaseFragment<R extends RealmObject, A extends BaseBindingAdapter<E>, E extends RealmObject>
        extends PagedRecyclerFragment<SearchRequest2, R, A, E> {

    protected static String indexKey = "KEY_INDEX";
    private RecyclerBinding binding;
    protected String searchWord = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerBinding.inflate(inflater, container, false);
        // The arguments must carry indexKey; a missing key leaves searchWord null, which
        // TextUtils.isEmpty in loadMore treats as empty.
        searchWord = getArguments().getString(indexKey);
        return binding.getRoot();
    }

    @Override
    protected ToolBarLayout getToolbar() {
        // The layout has no toolbar of its own.
        return null;
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }
        startTask();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    /**
     * Synchronous query against the given Realm, so clearAndReload can read its size at once.
     */
    protected abstract RealmResults<R> queryResults(Realm realm);

    public abstract void onEmptyResult(Events.TrackInfo track);

    public abstract void openArtist(Events.UrlRef artist);

    /**
     * Deletes the cached results and restarts the request once the deletion has been observed.
     */
    public void clearAndReload() {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        Realm realm = activity.getRealm();
        final RealmResults<R> pending = queryResults(realm);
        // With nothing cached the delete would bring no change notice, so the request starts
        // directly.
        if (pending.size() > 0) {

            // Registered before the delete so the deletion's notice is caught; the listener
            // removes itself first, so startTask runs once.
            pending.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object element) {
                    onResultsChanged((RealmResults<R>) element);
                }

                public void onResultsChanged(RealmResults<R> staged) {
                    pending.removeAllChangeListeners();
                    startTask();
                }
            });
            // Realm writes need a transaction; the change listener fires after the commit.
            realm.beginTransaction();
            pending.deleteAllFromRealm();
            realm.commitTransaction();
        } else {
            startTask();
        }
    }

    /**
     * Stops updates from the base results, empties the list and resets paging; restoreAdapter
     * undoes only the adapter part.
     */
    public void detach() {
        if (results != null) {
            results.removeAllChangeListeners();
            results = null;
        }
        getRecyclerView().setAdapter(null);
        resetPaging();
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void restoreAdapter() {
        getRecyclerView().setAdapter(adapter);
    }
}
