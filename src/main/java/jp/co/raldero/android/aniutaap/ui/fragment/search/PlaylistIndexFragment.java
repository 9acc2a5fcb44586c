/*
 * Lists the playlists for one index entry inside SearchTabsFragment's pager, which calls into it
 * through ArtistListBaseFragment. Requests are built from the inherited searchWord and offset.
 * Both queryResults variants read the PlayListSearch row keyed ID_SEARCH_INDEX, which is kept
 * apart from the ID_SEARCH_TARGET row that the word search screens use. API errors with a known
 * code open a dialog. onEmptyResult, which SearchTabsFragment calls on a TrackInfo event, opens
 * the playlist detail screen.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistSearchRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.SearchRequest2;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistAdapter2;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistDetailFragment;

public class PlaylistIndexFragment extends ArtistListBaseFragment {
    @Override
    protected int getItemCount(RealmObject result) {
        return defaultCount((PlayListSearch) result);
    }

    @Override
    protected ApiTask createTask() {
        return createRequest();
    }

    @Override
    protected long getTimestamp(RealmObject result) {
        return readTimeStamp((PlayListSearch) result);
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        return null;
    }

    @Override
    protected BaseBindingAdapter toItem(RealmList items) {
        return createAdapter(items);
    }

    @Override
    protected RealmList getItems(RealmObject result) {
        return readList((PlayListSearch) result);
    }

    public static PlaylistIndexFragment newInstance(String key) {
        Bundle arg = new Bundle();
        // The key is stored under the inherited indexKey; createRequest reads the inherited
        // searchWord field, not this argument directly.
        arg.putString(indexKey, key);
        PlaylistIndexFragment fragment = new PlaylistIndexFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected RealmResults<PlayListSearch> queryResults(Realm realm) {
        // Synchronous variant for a Realm the caller supplies: findAll runs the query on the
        // calling thread and returns loaded rows.
        return realm.where(PlayListSearch.class)
                .equalTo("primaryKey", "ID_SEARCH_INDEX")
                .findAll();
    }

    protected RealmList<Playlist> readList(PlayListSearch result) {
        return result.getList();
    }

    protected long readTimeStamp(PlayListSearch result) {
        return result.getTimeStamp();
    }

    /**
     * Returns null when the fragment has no context, so toItem then produces no adapter.
     */
    protected PlaylistAdapter2 createAdapter(RealmList<Playlist> items) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return new PlaylistAdapter2(context, items, true);
    }

    @Subscribe
    @Override
    public void requestEvent(Events.TaggedRequest event) {
        super.requestEvent(event);
    }

    @Override
    public void showApiError(ApiError apiError, String tag) {
        // Code 0 is filtered out before the switch. Codes 1, 3, 23, 100, 101 and 200 show the API
        // message in a code dialog, and any other code shows nothing.
        if (apiError.getCode() != 0) {
            DialogHelper dialogHelper = ((MainActivity) getActivity()).getDialogHelper();
            switch (apiError.getCode()) {
            case 1:
            case 3:
            case 23:
            case 200:
            case 100:
            case 101:
                dialogHelper.showCodeDialog(0, apiError.getMessage());
                break;
            default:
                //unExpected error
                break;
            }
        }
    }

    @Override
    public void onEmptyResult(Events.TrackInfo event) {
        ((MainActivity) getActivity()).getFragmentStack()
                .replaceContentFragment(PlaylistDetailFragment.newInstance(event.artist), false);
    }

    @Override
    public void openArtist(Events.UrlRef event) {

    }

    protected SearchRequest2 createRequest() {
        // searchWord and offset are inherited fields, so the request follows whatever word this
        // pager page currently holds.
        return new PlaylistSearchRequest(getContext(), searchWord, offset);
    }

    @Override
    protected RealmResults<PlayListSearch> queryResults() {
        // Same ID_SEARCH_INDEX key as the overload above, but on the activity's Realm and loaded
        // asynchronously.
        return ((MainActivity) getActivity()).getRealm()
                .where(PlayListSearch.class)
                .equalTo("primaryKey", "ID_SEARCH_INDEX")
                .findAllAsync();
    }

    protected int defaultCount(PlayListSearch result) {
        return 0;
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        event.dialog.dismiss();
    }

}
