/*
 * Shows a paged list of one artist's tracks, cached in Realm as ArtistTracks rows. It starts
 * playback, track menus and library actions from bus events. The inherited PagedRecyclerFragment
 * drives loading through createTask, queryResults and the item hooks, with shared offset,
 * lastTimestamp, results and adapter. showResults also pushes the artist name into the enclosing
 * ArtistPagerFragment's title. Starting playback builds a TrackPlayer over the first cached row's
 * list. The player field blocks further starts until the player finishes or 2000 ms pass. Events
 * are accepted only when tagged "ARTIST_TRACK", keeping them apart from the packages page.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.artist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ArtistTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.RecyclerBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.SeparatedTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;

/**
 * アーティストの楽曲一覧を表示するフラグメント
 */
public class ArtistTracksFragment extends ArtistFragmentBase {

    private RecyclerBinding binding;
    /**
     * Non-null while a play request is being handled. startPlayTrackEvent ignores new requests
     * until onFinish or the delayed reset clears it.
     */
    private TrackPlayer player;

    @Override
    protected int getItemCount(RealmObject data) {
        // Uses the row's server-side total, not the number of tracks loaded so far.
        return getTotal((ArtistTracks) data);
    }

    @Override
    protected ApiTask createTask() {
        return createRequest();
    }

    @Override
    protected long getTimestamp(RealmObject data) {
        return getTimeStamp3((ArtistTracks) data);
    }

    @Override
    protected BaseBindingAdapter toItem(RealmList realmList) {
        return createTrackAdapter(realmList);
    }

    @Override
    protected RealmList getItems(RealmObject data) {
        return getTracks((ArtistTracks) data);
    }

    /**
     * createRequest, queryResults and startPlayTrackEvent all read the artist id back from
     * "KEY_ARTIST_ID".
     */
    public static ArtistTracksFragment newInstance(String key) {
        Bundle arguments = new Bundle();
        arguments.putString("KEY_ARTIST_ID", key);
        ArtistTracksFragment fragment = new ArtistTracksFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        CutleryApp.getInstance().getAnalytics().sendScreen("\u30a2\u30fc\u30c6\u30a3\u30b9\u30c8\u3000\u30b7\u30f3\u30b0\u30eb\u4e00\u89a7");

        // Fetches only while the adapter is empty. After the view is recreated, the kept adapter
        // is reattached to the new RecyclerView instead of fetching again.
        if (adapter.getAdapterCount() == 0) {
            startTask();
        } else {
            if (getRecyclerView().getAdapter() == null) {
                getRecyclerView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadMore() {
        startTask();
    }

    protected ArtistTracksRequest createRequest() {
        // Requests the page that starts at the inherited offset, which advances the position as
        // pages load.
        return new ArtistTracksRequest(getContext(), getArguments().getString("KEY_ARTIST_ID"), offset);
    }

    @Override
    protected RealmResults<ArtistTracks> queryResults() {
        // Cached rows for this artist. The result is kept in tracks so it can be reused after this
        // call.
        tracks = ((MainActivity) getActivity()).getRealm().where(ArtistTracks.class)
                .equalTo("artistId", getArguments().getString("KEY_ARTIST_ID"))
                .findAll();
        if (tracks == null) {
            tracks = ((MainActivity) getActivity()).getRealm().where(ArtistTracks.class)
                    .equalTo("artistId", getArguments().getString("KEY_ARTIST_ID"))
                    .findAllAsync();
        }
        // first() throws on an empty result, so size is checked first. lastTimestamp takes the
        // first row's timestamp.
        if (tracks.size() > 0 && tracks.isValid()) {
            lastTimestamp = tracks.first().getTimeStamp();
        }
        return tracks;
    }

    @Override
    public void showApiError(ApiError error, String tag) {
        // Code 0 is ignored without a dialog.
        if (error.getCode() == 0) {
            return;
        }

        DialogHelper dialogHelper = ((MainActivity) getActivity()).getDialogHelper();
        // Only the listed codes show the server message in a dialog. Other codes are dropped.
        switch (error.getCode()) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
            case 201:
            case 404:
                dialogHelper.showCodeDialog(0, error.getMessage());
                break;
            default:
                break;
        }
    }

    protected RealmList<Track> getTracks(ArtistTracks timeStamp) {
        return timeStamp.getList();
    }

    protected TrackAdapter createTrackAdapter(RealmList<Track> realmList) {
        Context context = getContext();
        // When the fragment is detached, this returns null instead of an adapter.
        if (context == null) {
            return null;
        }
        // Users for whom isJapanUser is true get the plain TrackAdapter, others get
        // SeparatedTrackAdapter. The current offset is passed as a string, so with offset 40 the
        // adapter receives "40".
        return UserPrefs.isJapanUser(getContext()) ?
                new TrackAdapter(context, realmList, String.valueOf(offset), true) :
                new SeparatedTrackAdapter(context, realmList, String.valueOf(offset), true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    protected long getTimeStamp3(ArtistTracks data) {
        return data.getTimeStamp();
    }

    protected int getTotal(ArtistTracks data) {
        return data.getTotal();
    }

    @Override
    protected void showResults(RealmResults results) {
        // Renames the pager title only when the pager is the current content and the results are
        // still valid. The name comes from the first row, localized by the same isJapanUser check.
        // The base showResults then runs in every case.
        if (results.isValid()) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity == null) {
                return;
            }
            Fragment fragment = activity.getFragmentStack().getContentFragment();
            if (fragment instanceof ArtistPagerFragment) {
                ArtistPagerFragment pager = (ArtistPagerFragment) fragment;
                ArtistTracks artistTracks = (ArtistTracks) results.first();
                String artistName = UserPrefs.isJapanUser(getContext()) ? artistTracks.getArtistName() :
                        artistTracks.getArtistNameEn();
                pager.setArtistName(artistName);
            }
        }
        super.showResults(results);
    }

    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest event) {
        // Drops requests meant for the packages page or other screens before base handling.
        if (!event.tag.equals("ARTIST_TRACK")) {
            return;
        }
        super.requestEvent(event);
    }

    @Subscribe
    public void startPlayTrackEvent(Events.BoolEntry event) {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Does nothing while a player fragment is already on the stack.
        if (mainActivity.getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        if (AppUtils.checkPurchaseState(event.enabled, getContext())) {
            if (player == null) {
                ArrayList<Track> playList = new ArrayList<>();
                // When the inherited results have not been loaded yet, it queries the cache
                // synchronously, so the first row's track list can still feed the playlist.
                if (results == null) {
                    results = ((MainActivity) getActivity()).getRealm()
                            .where(ArtistTracks.class)
                            .equalTo("artistId", getArguments().getString("KEY_ARTIST_ID"))
                            .findAll();
                }
                playList.addAll(((ArtistTracks) results.first()).getList());

                String artistName = UserPrefs.isJapanUser(getContext()) ? ((ArtistTracks) results.first()).getArtistName() :
                        ((ArtistTracks) results.first()).getArtistNameEn();
                // The start position is event.index plus event.label parsed as an integer. For
                // example, index 3 with label "20" starts at 23. A non-numeric label throws
                // NumberFormatException.
                player = new TrackPlayer(((MainActivity) getActivity()), event.index + Integer.valueOf(event.label), playList, artistName, new TrackPlayer.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        player = null;
                    }
                });
                player.play(getContext());

                // Drop the player reference after a short delay so another play request can be accepted
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            player = null;
                        }
                    }
                }, 2000);
            }
        }
    }

    @Override
    @Subscribe
    public void editLibraryEvent(Events.NameHolder event) {
        // Like the other pass-through overrides below, this one is re-declared with @Subscribe so
        // it is registered for this fragment, and it hands the event to the base class unchanged.
        super.editLibraryEvent(event);
    }

    @Subscribe
    public void showTrackMenuEvent(Events.FinalText event) {
        // Opens the single-track menu for the event text, labelled with the same screen name that
        // onResume sends to analytics.
        showSingleTrackDialog(event.text, "\u30a2\u30fc\u30c6\u30a3\u30b9\u30c8\u3000\u30b7\u30f3\u30b0\u30eb\u4e00\u89a7");
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        event.dialog.dismiss();
    }

    @Override
    @Subscribe
    public void addPlaylistEvent(Events.TitledRef event) {
        super.addPlaylistEvent(event);
    }

    @Override
    @Subscribe
    public void openArtistEvent(Events.UrlRef event) {
        super.openArtistEvent(event);
    }

    @Override
    @Subscribe
    public void openPackageEvent(Events.LinkPair event) {
        super.openPackageEvent(event);
    }

    @Override
    @Subscribe
    public void customBottomSheetDialogDismissEvent(Events.PingEvent event) {
        super.customBottomSheetDialogDismissEvent(event);
    }

    @Override
    @Subscribe
    public void createPlaylistEvent(Events.PlaylistNames event) {
        super.createPlaylistEvent(event);
    }

    @Override
    @Subscribe
    public void addAllEvent(Events.ConfirmEvent event) {
        super.addAllEvent(event);
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return null;
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        // Collects track ids in list order from the first cached row only. It needs results to be
        // loaded and non-empty.
        ArrayList<String> allIds = new ArrayList<>();
        for (int i = 0; i < ((ArtistTracks) results.first()).getList().size(); i++) {
            allIds.add(((ArtistTracks) results.first()).getList().get(i).getTrackId());
        }

        return allIds;
    }

    /**
     * Holds the last query result so that it stays referenced between calls.
     */
    private RealmResults<ArtistTracks> tracks;
}
