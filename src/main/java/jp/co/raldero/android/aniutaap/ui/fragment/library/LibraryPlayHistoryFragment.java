/*
 * Lists recently played tracks from the LibraryPlayHistory row, plays them, and adds the shared
 * track actions of LibraryActionFragment. bindHistory builds one tagged track adapter and keeps
 * trackList, a plain copy of the shown tracks, in step with it. startPlayTrackEvent hands
 * trackList and the tapped index to TrackPlayer. When the RecyclerView has lost its adapter,
 * onResume and bindHistory refill trackList from the adapter tagged TAG_TRACK_ADAPTER. Inherited
 * bus handlers are redeclared with @Subscribe because Otto only scans the registered class's own
 * methods.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackIndexAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.TrackIndexThumbAdapter;

public class LibraryPlayHistoryFragment extends LibraryActionFragment<LibraryPlayHistory, Track> {

    /**
     * This tag is given to the track adapter and compared with getQuery() to find it among the
     * concatenated adapters.
     */
    private final String trackAdapterTag = "TAG_TRACK_ADAPTER";

    /**
     * Non-null while a playback start is pending. It is cleared on finish or after 2 seconds, so
     * repeated taps inside that window are ignored.
     */
    private TrackPlayer trackPlayer;
    /**
     * A detached copy of the shown tracks; the index in a playback event points into this list.
     */
    private ArrayList<Track> trackList = new ArrayList<>();

    @Override
    protected void bindItem(LibraryPlayHistory item) {
        bindHistory(item);
    }

    @Override
    protected long getItemId(LibraryPlayHistory item) {
        return getTimestamp(item);
    }

    @Override
    protected RealmList<Track> getChildList(LibraryPlayHistory result) {
        return getTrackList(result);
    }

    public static LibraryPlayHistoryFragment newInstance() {
        Bundle args = new Bundle();

        LibraryPlayHistoryFragment fragment = new LibraryPlayHistoryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity)getActivity()).selectNavigationItem(3);
        return view;
    }

    @Override
    public void onResume() {
        // When the adapter was detached, the play list is refilled from the track adapter's items
        // before super.onResume() reattaches it.
        if (getRecyclerView().getAdapter() == null && adapter != null) {
            for (int i = 0; i < adapter.getAdapterCount(); i++) {
                RealmBindingAdapter bindingAdapter = adapter.getAdapter(i);
                if (bindingAdapter.getQuery().equals(trackAdapterTag)) {
                    trackList.clear();
                    trackList.addAll(bindingAdapter.getItems());
                    break;
                }
            }
        }

        super.onResume();

        CutleryApp.getInstance().getAnalytics().sendScreen("ライブラリ 最近再生された曲");
    }

    protected RealmList<Track> getTrackList(LibraryPlayHistory playHistory) {
        return playHistory.getList();
    }

    protected long getTimestamp(LibraryPlayHistory playHistory) {
        return playHistory.getTimeStamp();
    }

    @Override
    protected RealmResults<LibraryPlayHistory> queryResults() {
        return ((MainActivity)getActivity()).getRealm().where(LibraryPlayHistory.class).findAll();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.library_history_title);
    }

    protected void bindHistory(LibraryPlayHistory libraryHistory) {
        if (adapter == null) {
            adapter = new ConcatenatedAdapter<>();
            TrackIndexAdapter trackAdapter;
            // Japan users get TrackIndexAdapter and others get TrackIndexThumbAdapter, a
            // TrackIndexAdapter subtype. Both receive the tag that is later used to find them.
            if (UserPrefs.isJapanUser(getContext())) {
                trackAdapter = new TrackIndexAdapter(getContext(), getTrackList(libraryHistory), trackAdapterTag);

            } else {
                trackAdapter = new TrackIndexThumbAdapter(getContext(), getTrackList(libraryHistory), trackAdapterTag);

            }
            adapter.addAdapter(trackAdapter);

            getRecyclerView().setAdapter(adapter);

            trackList.clear();
            // copyFromRealm detaches the tracks, so TrackPlayer receives plain objects rather than
            // live Realm rows.
            trackList.addAll(((MainActivity)getActivity()).getRealm().copyFromRealm(getTrackList(libraryHistory)));

        } else if (getRecyclerView().getAdapter() == null) {
            // The adapter exists but was detached, so it is reattached and trackList is rebuilt
            // from the tagged adapter's items. When the adapter is already attached, nothing
            // happens here.
            getRecyclerView().setAdapter(adapter);

            for (int i = 0; i < adapter.getAdapterCount(); i++) {
                RealmBindingAdapter bindingAdapter = adapter.getAdapter(i);
                if (bindingAdapter.getQuery().equals(trackAdapterTag)) {
                    trackList.clear();
                    trackList.addAll(bindingAdapter.getItems());
                    break;
                }
            }

        }
    }

    @Subscribe
    public void addPlaylistEvent(final Events.LabelHolder labelHolder) {
        // The event is dropped while an earlier one is still inside its 500 ms lock, so a double
        // tap pushes only one AddToPlaylistFragment; onPause also releases the lock.
        if (debounceLock != null) {
            return;
        }
        debounceLock = new Object();

        AddToPlaylistFragment addToPlaylistFragment = AddToPlaylistFragment.newInstance(labelHolder.text);
        ((MainActivity)getActivity()).getFragmentStack().addPlayerFragment(addToPlaylistFragment, true);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                debounceLock = null;
            }
        }, 500);
    }

    @Subscribe
    public void startPlayTrackEvent(final Events.BoolEntry playbackInfo) {
        // The event is ignored while a player fragment is on the stack.
        if (((MainActivity)getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        // Playback starts only when checkPurchaseState passes for the event's enabled flag and no
        // other start is pending.
        if (AppUtils.checkPurchaseState(playbackInfo.enabled, getContext()) && trackPlayer == null) {
            trackPlayer = new TrackPlayer((MainActivity)getActivity(), playbackInfo.index, trackList, getString(R.string.play_music_error), new TrackPlayer.OnFinishListener() {
                @Override
                public void onFinish() {
                    trackPlayer = null;
                }
            });
            trackPlayer.play(getContext());

            Handler handler = new Handler();
            // trackPlayer is released after 2 seconds even without onFinish, so a missing callback
            // cannot block playback for good.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (trackPlayer != null) {
                        trackPlayer = null;
                    }
                }
            }, 2000);
        }
    }

    /**
     * Each redeclared handler below does exactly what the base handler does; the redeclaration
     * only lets Otto find it on this class.
     */
    @Override
    @Subscribe
    public void addPlaylistEvent(final Events.TitledRef playlistId) {
        super.addPlaylistEvent(playlistId);
    }

    @Override
    @Subscribe
    public void createPlaylistEvent(final Events.PlaylistNames createPlaylist) {
        super.createPlaylistEvent(createPlaylist);
    }

    @Override
    @Subscribe
    public void openArtistEvent(final Events.UrlRef ref) {
        super.openArtistEvent(ref);
    }

    @Override
    @Subscribe
    public void openPackageEvent(final Events.LinkPair tuple) {
        super.openPackageEvent(tuple);
    }

    @Subscribe
    public void showTrackMenuEvent(final Events.FinalText trackId) {
        // This screen's label is passed as the menu source.
        super.showTrackMenu(trackId, "ライブラリ 最近再生された曲");
    }

    @Override
    @Subscribe
    public void editLibraryEvent(final Events.NameHolder trackId) {
        super.editLibraryEvent(trackId);
    }

    @Override
    @Subscribe
    public void customBottomSheetDialogDismissEvent(Events.PingEvent ping) {
        super.customBottomSheetDialogDismissEvent(ping);
    }

    @Subscribe
    public void errorDialogClick(final Events.DialogResult reselect) {
        // The dialog carried in the event is closed.
        reselect.dialog.dismiss();
    }

    @Override
    protected void startDeleteTask() {

    }

}
