/*
 * Lets the user add one track, given by id, to one of their playlists. On each resume the
 * playlists of the last stored UserProgramList row are listed. A TitledRef bus event then names
 * the chosen playlist, whose ProgramTracks row is read from Realm or fetched first. Its size plus
 * one is checked against the track limit before the inherited task runner builds a
 * PlaylistTrackAddRequest. The outcome arrives in showError, where code 0 with the update tag
 * appends the track locally, shows a toast and pops the screen, while the floating button opens
 * playlist creation with the same track unless the playlist count limit is reached.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistTrackAddRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ProgramTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.MainBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.base.LinearRecyclerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistCreateFragment;

public class AddToPlaylistFragment extends LinearRecyclerFragment {

    private MainBinding binding;
    private ConcatenatedAdapter<RecyclerView.Adapter> adapter;
    /**
     * Holds only the one track id from the arguments; it is a list because
     * PlaylistCreateFragment.create takes a list of ids.
     */
    private ArrayList<String> trackIds;
    /**
     * Set by selectPlaylistEvent and read later by createRequest and showError, so a playlist must
     * be chosen before startTask runs.
     */
    private String playlistId;

    @Override
    protected ApiTask createTask() {
        // The inherited task runner calls this after startTask, so it relies on playlistId already
        // being set by a playlist selection.
        return createRequest();
    }

    /**
     * The track id travels in the arguments under TRACK_ID so it survives fragment re-creation;
     * onCreateView, createRequest and showError each read it back from there.
     */
    public static AddToPlaylistFragment newInstance(final String trackId) {
        final Bundle args = new Bundle();
        args.putString("TRACK_ID", trackId);

        final AddToPlaylistFragment frag = new AddToPlaylistFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported to analytics every time the screen becomes visible again.
        CutleryApp.getInstance().getAnalytics().sendScreen("My\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u3078\u306e\u8ffd\u52a0");
        // The playlist list is rebuilt on every onResume() call, so it reflects the current
        // UserProgramList rows.
        setupAdapter();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = MainBinding.inflate(inflater, container, false);
        trackIds = new ArrayList<>();
        trackIds.add(getArguments().getString("TRACK_ID"));

        // Setting any listener makes the root view clickable, so taps on empty areas are consumed
        // here instead of reaching views underneath.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });
        setToolbarTitle(getString(R.string.add_to_my_playlist));

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final MainActivity activity = (MainActivity) getActivity();
                // Only the first UserProgramList row is checked; with no row at all the tap does
                // nothing.
                final UserProgramList programList = activity.getRealm().where(UserProgramList.class).findFirst();
                if (programList == null) {
                    return;
                } else if (programList.getList().size() >= getResources().getInteger(R.integer.PLAYLIST_COUNT_LIMIT)) {
                    activity.getDialogHelper().showCodeDialog(0, getString(R.string.dialog_playlist_full));
                    return;
                }

                ((MainActivity) getActivity()).getFragmentStack().addPlayerFragmentWithTag(PlaylistCreateFragment.create(trackIds, true, "", "", null, 2), "TAG_FRAGMENT_STACK", false);
            }
        });

        return binding.getRoot();
    }

    /**
     * Builds a new adapter from Realm each time instead of updating the old one, and returns early
     * when the fragment has no context.
     */
    protected void setupAdapter() {
        final Context activity = getContext();
        if (activity == null) {
            return;
        }

        adapter = new ConcatenatedAdapter<>();
        final RealmResults<UserProgramList> users = ((MainActivity) getActivity()).getRealm().where(UserProgramList.class).findAll();
        // With no rows an empty adapter is still attached, replacing any list left from an earlier
        // resume.
        if (users.size() <= 0) {
            getRecyclerView().setAdapter(adapter);
            return;
        }
        // The playlists shown come from the last row in the results.
        final UserProgramList user = users.last();
        if (user == null) {
            getRecyclerView().setAdapter(adapter);
            return;
        }
        final PlaylistAdapter playlistAdapter = new PlaylistAdapter(activity, user.getList());
        adapter.addAdapter(playlistAdapter);
        getRecyclerView().setAdapter(adapter);
    }

    /**
     * Left empty, so results from queryResults are never shown; the list is fed only by
     * setupAdapter.
     */
    @Override
    protected void showResults(final RealmResults results) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerInclude.recyclerView;
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return binding.toolBarInclude.toolBar;
    }

    @Override
    protected void navigateBack() {
        ((MainActivity)getActivity()).getFragmentStack().popFragment();
    }

    @Subscribe
    public void selectPlaylistEvent(final Events.TitledRef event) {
        // The event's title field carries the playlist id, which is also the key used for the
        // ProgramTracks lookups below.
        playlistId = event.title;

        final ProgramTracks tracks = ((MainActivity) getActivity()).getRealm()
                .where(ProgramTracks.class)
                .equalTo("playlistId", event.title)
                .findFirst();

        // When no tracks row is cached, an async query is watched and a GET request started; once
        // the request stores the row, the listener runs the limit check.
        if (tracks == null) { // DBにない場合は参照のためにGETで加える
            ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class)
                    .equalTo("playlistId", event.title)
                    .findAllAsync()
                    .addChangeListener(new RealmChangeListener() {
                        @Override
                        public void onChange(final Object element) {
                            showResults((RealmResults<ProgramTracks>) element);
                        }

                        public void showResults(final RealmResults<ProgramTracks> results) {
                            // Skips callbacks that arrive before the row exists or after the
                            // results became invalid.
                            if (!results.isValid() || results.size() <= 0) {
                                return;
                            }
                            // Removes itself on the first non-empty result, so later changes to
                            // the same row do not start another add.
                            results.removeChangeListener(this);
                            // Size plus one is the count after adding; for example 29 existing
                            // tracks are checked as 30.
                            checkTrackLimit(results.first().getList().size() + 1);
                        }
                    });
            // Fetches the playlist's tracks; the row it stores is what wakes the listener above.
            new ProgramTracksRequest(getContext(), event.title, -1).execute();
        } else {
            checkTrackLimit(tracks.getList().size() + 1);
        }
    }

    @Subscribe
    public void errorDialogClick(final Events.DialogResult event) {
        // Positions 1 and 2 close the dialog the event carries; any other value is ignored.
        switch (event.position) {
            case 1:
                event.dialog.dismiss();
                break;
            case 2:
                event.dialog.dismiss();
                break;
            default:
        }
    }

    /**
     * Shows the capacity dialog with code 1 only when the count after adding would exceed
     * PLAYLIST_TRACK_LIMIT; a count equal to the limit still passes and starts the request.
     */
    private void checkTrackLimit(final int numOfTracks) {
        if (numOfTracks > getResources().getInteger(R.integer.PLAYLIST_TRACK_LIMIT)) {
            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(1, getString(R.string.dialog_playlist_capacity));
            return;
        }
        startTask();
    }

    /**
     * Builds the add request from the cached ProgramTracks row for playlistId, which the selection
     * flow has found before calling startTask; the current track list, title, description and new
     * track id go together.
     */
    protected PlaylistTrackAddRequest createRequest() {
        final ProgramTracks tracks = ((MainActivity) getActivity()).getRealm()
                .where(ProgramTracks.class)
                .equalTo("playlistId", playlistId)
                .findFirst();
        // Japanese users send the Japanese playlist title, others the English one.
        final String title = UserPrefs.isJapanUser(getContext()) ? tracks.getPlaylistTitle() : tracks.getPlaylistTitleEn();
        return new PlaylistTrackAddRequest(getContext(), tracks.getList(), title, getArguments().getString("TRACK_ID"), playlistId, tracks.getPlaylistDescription());
    }

    @Override
    protected RealmResults<ProgramTracks> queryResults() {
        // Async query over every ProgramTracks row; its results go to showResults, which ignores
        // them.
        return ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class).findAllAsync();
    }

    @Override
    protected void showError(final ApiError apiError, final String apiTag) {
        // Success and failure both arrive here; code 0 means success, and only a success tagged
        // UO_USER_PROGRAM_UPDATE changes local data.
        if (apiError.getCode() == 0) // 0は正常
        {
            if (apiTag.equals("UO_USER_PROGRAM_UPDATE")) {
                // Mirrors the server change in Realm: append the track, refresh the timestamp and
                // write the row back inside one transaction.
                final Realm r = RealmManager.getDefaultRealm();
                r.beginTransaction();
                final ProgramTracks tracks = r.where(ProgramTracks.class)
                        .equalTo("playlistId", playlistId)
                        .findFirst();
                final Track track = r.where(Track.class)
                        .equalTo("trackId", getArguments().getString("TRACK_ID"))
                        .findFirst();
                // The track must already be stored under its trackId for this append to add it.
                tracks.getList().add(track);
                tracks.setTimeStamp(System.currentTimeMillis());
                r.insertOrUpdate(tracks);
                r.commitTransaction();

                // The local write is committed before this check, so the playlist is updated even
                // when the fragment has left its activity; only the toast and the pop are skipped.
                final MainActivity activity = (MainActivity) getActivity();
                if (activity == null) {
                    return;
                }
                Toast.makeText(activity, getString(R.string.toast_track_added,
                        new Object[]{(UserPrefs.isJapanUser(getContext()) ? tracks.getPlaylistTitle() : tracks.getPlaylistTitleEn())}),
                        Toast.LENGTH_SHORT).show();
                activity.getFragmentStack().popFragment();
            }
            return;
        }

        final MainActivity activity = (MainActivity) getActivity();
        // The listed codes show the server message in a code 2 dialog, 202 and 203 open the login
        // and logout dialogs, and any other code shows nothing.
        switch (apiError.getCode()) {
            case 1:
            case 3:
            case 23:
            case 404:
            case 100:
            case 101:
            case 200:
            case 201:
                activity.getDialogHelper().showCodeDialog(2, apiError.getMessage());
                break;
            case 202:
                activity.getDialogHelper().showMastodonLogin();
                break;
            case 203:
                activity.getDialogHelper().showLogoutDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe
    @Override
    public void requestEvent(Events.TaggedRequest event) {
        super.requestEvent(event);
    }
}
