/*
 * Shows the full list of playlist results for one search word on top of SearchBaseFragment's
 * paging flow. createTask builds a PlaylistSearchRequest2 from the KEY_SEARCH_WORD argument and
 * the current offset. queryResults watches the PlayListSearch row keyed ID_SEARCH_TARGET, and the
 * list, time stamp and total are read from that row. A tap on a playlist arrives as a TrackInfo
 * event and replaces the content with the playlist detail screen. It reads the same PlayListSearch
 * type as PlaylistIndexFragment but under a different key, so the two lists keep separate rows.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistSearchRequest2;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistAdapter2;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistDetailFragment;

public class PlaylistSearchFragment extends SearchBaseFragment {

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

    /**
     * The word is stored under KEY_SEARCH_WORD, which createRequest reads back on every page load,
     * so instances must come from this factory for getArguments() to be non-null there.
     */
    public static PlaylistSearchFragment newInstance(String key) {
        Bundle arg = new Bundle();
        arg.putString("KEY_SEARCH_WORD", key);
        PlaylistSearchFragment fragment = new PlaylistSearchFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume with a fixed screen name, not only on the first display.
        CutleryApp.getInstance().getAnalytics().sendScreen("検索結果　プレイリスト全件");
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

    protected RealmList<Playlist> readList(PlayListSearch result) {
        return result.getList();
    }

    protected long readTimeStamp(PlayListSearch result) {
        return result.getTimeStamp();
    }

    protected PlaylistSearchRequest2 createRequest() {
        return new PlaylistSearchRequest2(getContext(), getArguments().getString("KEY_SEARCH_WORD"), offset);
    }

    @Override
    protected RealmResults<PlayListSearch> queryResults() {
        // ID_SEARCH_TARGET is the key whose rows SearchBaseFragment.onResume deletes when the list
        // is empty; findAllAsync returns immediately and fills in later.
        return ((MainActivity) getActivity()).getRealm()
                .where(PlayListSearch.class)
                .equalTo("primaryKey", "ID_SEARCH_TARGET")
                .findAllAsync();
    }

    protected int defaultCount(PlayListSearch result) {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_search_result_playlist_all);
    }

    @Override
    protected String readTotal(RealmResults results) {
        // RealmResults.first() throws on an empty result, so this needs the query to have loaded
        // at least one row.
        return ((PlayListSearch) results.first()).getTotal();
    }

    @Subscribe
    @Override
    public void requestEvent(Events.TaggedRequest event) {
        super.requestEvent(event);
    }

    @Subscribe
    public void openPlaylistEvent(Events.TrackInfo event) {
        // While busToken is non-null, further taps return early, so repeated events cannot open
        // the detail screen more than once.
        if (busToken != null) {
            return;
        }
        busToken = new Object();
        ((MainActivity) getActivity()).getFragmentStack()
                .replaceContentFragment(PlaylistDetailFragment.newInstance(event.artist), false);
    }

    @Subscribe
    @Override
    public void errorDialogClick(Events.DialogResult event) {
        super.errorDialogClick(event);
    }
}
