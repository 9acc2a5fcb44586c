/*
 * A base recycler-list fragment that opens a track-action bottom sheet and handles the choices
 * made in it, which arrive as Otto bus events: create a playlist from the selected tracks, add
 * them to an existing playlist, open an artist or package page, or toggle a track's library
 * registration. The show methods set the sheet reference and the selected track ids, and the
 * subscribers then dismiss the sheet and act on those ids. The sheet reference is cleared only
 * when a dismiss PingEvent arrives, so the next sheet can open after it. Playlist data is read
 * from Realm. When nothing is cached, an async query listener is registered and an API request
 * fills Realm so that the listener can continue the flow.
 */
package jp.co.raldero.android.aniutaap.ui.fragment;

import android.widget.Toast;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryUpdateRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistTrackAddRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ProgramTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramListRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.dialog.sheet.PlaylistMenuSheet;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistPagerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.base.LinearRecyclerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistCreateFragment;

/**
 * T and Rm are only passed on to LinearRecyclerFragment. Subclasses decide, through
 * getInitialTrackIds, which tracks a multi-track sheet acts on.
 */
public abstract class AbstractTrackActionFragment<T extends BaseApiTask, Rm extends RealmObject> extends LinearRecyclerFragment<T, Rm> {

    /**
     * This is non-null while a sheet is open and blocks both show methods. dismissDialog leaves it
     * set. Only the PingEvent subscriber resets it to null.
     */
    protected PlaylistMenuSheet dialog;
    /**
     * These are the track ids that the playlist create and add handlers send. The list is replaced
     * each time a sheet opens.
     */
    protected ArrayList<String> selectedTrackIds = new ArrayList<>();
    /**
     * This holds the last toolbar title. It is passed to the multi-track sheet along with
     * category, and both default to empty.
     */
    private String keyword = "";
    private String category = "";

    protected void showTrackDialog(boolean buyable, String pass) {

        // A second request while a sheet is still open is ignored, so sheets never stack and the
        // current selection is not overwritten.
        if (dialog != null) {
            return;
        }

        dialog = PlaylistMenuSheet.newInstance(buyable, pass, keyword, category);
        dialog.show(getFragmentManager(), null);

        selectedTrackIds.clear();
        // The subclass supplies the ids for a multi-track sheet. The previous list is emptied
        // before the reference is swapped.
        selectedTrackIds = getInitialTrackIds();
    }

    protected void showSingleTrackDialog(String trackId, String name) {

        if (dialog != null) {
            return;
        }

        // A single-track sheet narrows the selection to exactly this one id.
        dialog = PlaylistMenuSheet.newInstance(trackId, name);
        dialog.show(getFragmentManager(), null);

        selectedTrackIds.clear();
        selectedTrackIds.add(trackId);

    }

    /**
     * Shows the title and keeps it as the keyword handed to the next multi-track sheet.
     */
    @Override
    public void setToolbarTitle(String tile) {
        super.setToolbarTitle(tile);
        keyword = tile;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Subscribe
    public void addAllEvent(Events.ConfirmEvent event) {
        dismissDialog();
    }

    @Subscribe
    public void createPlaylistEvent(final Events.PlaylistNames event) {

        // If the fragment stack already holds a player fragment, the event is dropped and the
        // sheet stays open.
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        dismissDialog();

        final Realm realm = RealmManager.getDefaultRealm();
        // A synchronous lookup of the cached playlist list is tried first.
        UserProgramList userProgramList = realm.where(UserProgramList.class).findFirst();

        if (userProgramList == null) {
            // Nothing is cached, so an async query is watched. handleResult proceeds only once the
            // row is valid and loaded, opens the picker, and then removes the listeners so the
            // picker opens once.
            UserProgramList async = realm.where(UserProgramList.class).findFirstAsync();
            async.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object element) {
                    handleResult((UserProgramList) element);
                }

                public void handleResult(UserProgramList userProgramList) {
                    if (userProgramList.isValid() && userProgramList.isLoaded()) {
                        openPlaylistPicker(userProgramList, event.title, event.subtitle);
                        userProgramList.removeAllChangeListeners();
                    }
                }
            });
            // The request runs after the listener is registered. Its write to Realm is what makes
            // the async query deliver a row.
            new UserProgramListRequest(getContext(), null).execute();
        } else {
            openPlaylistPicker(userProgramList, event.title, event.subtitle);
        }

    }

    /**
     * A full list is rejected with >=. For example, with a limit of 20, holding 20 playlists
     * already shows the full dialog. Otherwise PlaylistCreateFragment is pushed with the selected
     * ids, the title, and the event subtitle as the artist name.
     */
    private void openPlaylistPicker(UserProgramList userProgramList, String title, String artistName) {

        if (userProgramList.getList().size() >= getResources().getInteger(R.integer.PLAYLIST_COUNT_LIMIT)) {
            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, getString(R.string.dialog_playlist_full));
            return;
        }

        ((MainActivity) getActivity()).getFragmentStack()
                .addPlayerFragmentWithTag(
                        PlaylistCreateFragment.create(selectedTrackIds, true, title, artistName, null, 1),
                        "TAG_FRAGMENT_STACK",
                        true
                );

    }

    @Subscribe
    public void addPlaylistEvent(final Events.TitledRef event) {

        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        dismissDialog();

        final Realm realm = RealmManager.getDefaultRealm();
        // Despite the variable name, this is a synchronous findFirst.
        ProgramTracks playlistsAsync = realm.where(ProgramTracks.class).equalTo("playlistId", event.title).findFirst();

        if (playlistsAsync == null) {
            realm.where(ProgramTracks.class)
                    .equalTo("playlistId", event.title)
                    .findAllAsync()
                    .addChangeListener(new RealmChangeListener() {
                        @Override
                        public void onChange(Object element) {
                            handleResults((RealmResults<ProgramTracks>) element);
                        }

                        public void handleResults(RealmResults<ProgramTracks> programTracksRealmResults) {
                            // The handler waits for a non-empty result and removes the listeners
                            // first, so the limit check and save run only once.
                            if (programTracksRealmResults.isValid() && programTracksRealmResults.size() > 0) {
                                programTracksRealmResults.removeAllChangeListeners();
                                ProgramTracks playlist = programTracksRealmResults.first();
                                // The total is the existing tracks plus the selected ones. With a
                                // limit of 100, 95 + 10 = 105 shows the capacity dialog instead of
                                // saving.
                                checkLimitAndSave(playlist.getList().size() + selectedTrackIds.size(), event.title);
                                playlist.removeAllChangeListeners();
                            }
                        }
                    });
            // This fetches the playlist's tracks into Realm, which triggers the listener above.
            new ProgramTracksRequest(getContext(), event.title, -1).execute();

        } else {
            checkLimitAndSave(playlistsAsync.getList().size() + selectedTrackIds.size(), event.title);
        }

    }

    @Subscribe
    public void openArtistEvent(Events.UrlRef event) {

        dismissDialog();

        ((MainActivity) getActivity())
                .getFragmentStack()
                .replaceContentFragment(ArtistPagerFragment.newInstance(event.url, event.name), false);
    }

    @Subscribe
    public void openPackageEvent(Events.LinkPair event) {

        dismissDialog();

        PackageTracksFragment fragment = PackageTracksFragment.newInstance(event.url);

        ((MainActivity) getActivity())
                .getFragmentStack()
                .replaceContentFragment(fragment, false);
    }

    @Subscribe
    public void editLibraryEvent(Events.NameHolder event) {

        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        dismissDialog();

        ArrayList<String> trackIds = new ArrayList<>();
        trackIds.add(event.name);

        Realm realm = ((MainActivity) getActivity()).getRealm();
        Track track = realm.where(Track.class).equalTo("trackId", event.name).findFirst();

        // The registration flag is a string parsed by Boolean.valueOf, so only "true", in any
        // case, counts as registered.
        if (Boolean.valueOf(track.getLibraryRegistered())) {
            ArrayList<String> trackIdList = new ArrayList<>();
            trackIdList.add(track.getTrackId());
            new LibraryUpdateRequest(
                    getContext(),
                    trackIdList,
                    LibraryUpdateRequest.LibraryAction.DELETE,
                    new BaseApiTask.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            final MainActivity activity = (MainActivity) getActivity();
                            // Code 0 means there is nothing to report, and a detached fragment has
                            // no activity to show a toast on.
                            if (activity == null || error.getCode() == 0) {
                                return;
                            }

                            // The toast is posted to the UI thread because the code does not
                            // assume which thread runs the callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, getString(R.string.toast_library_delete_failed), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
            ).execute();
        } else {
            // Room for one more library entry is requested. When AppUtils refuses, no request is
            // sent.
            if (!AppUtils.checkLibrarySlot(((MainActivity) getActivity()), getContext(), 1)) {
                return;
            }

            new LibraryUpdateRequest(
                    getContext(),
                    trackIds,
                    LibraryUpdateRequest.LibraryAction.ADD,
                    new BaseApiTask.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            final MainActivity activity = (MainActivity) getActivity();
                            if (activity == null || error.getCode() == 0) {
                                return;
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, getString(R.string.toast_library_save_failed), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
            ).execute();
        }
    }

    @Subscribe
    public void customBottomSheetDialogDismissEvent(Events.PingEvent event) {
        dialog = null;
    }

    private void checkLimitAndSave(int trackTotal, String playlistId) {
        // The comparison is strictly greater, so a total equal to PLAYLIST_TRACK_LIMIT is still
        // saved.
        if (trackTotal > getResources().getInteger(R.integer.PLAYLIST_TRACK_LIMIT)) {
            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(1, getString(R.string.dialog_playlist_capacity));
        } else {
            savePlaylist(playlistId);
        }
    }

    /**
     * This reads the playlist from the activity's Realm and picks the Japanese or English title by
     * user locale. It then sends the current track list, the selected ids, the id, and the
     * description in one add request.
     */
    private void savePlaylist(final String playlistId) {

        Realm realm = ((MainActivity) getActivity()).getRealm();
        final ProgramTracks programTracks = realm.where(ProgramTracks.class).equalTo("playlistId", playlistId).findFirst();
        final String toastTitle = UserPrefs.isJapanUser(getContext()) ? programTracks.getPlaylistTitle() : programTracks.getPlaylistTitleEn();

        new PlaylistTrackAddRequest(
                getContext(),
                programTracks.getList(),
                toastTitle,
                selectedTrackIds,
                playlistId,
                programTracks.getPlaylistDescription(),
                new BaseApiTask.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        final int code = error.getCode();

                        // 0 is success; the listed codes show the server message, 202 and 203 have their own dialogs
                        if (code == 0) {

                            // On success, each selected Track is appended to the local playlist
                            // inside one transaction on a separately opened default Realm. The
                            // total and timestamp are updated before commit.
                            Realm realm = RealmManager.getDefaultRealm();
                            realm.beginTransaction();

                            ProgramTracks playlist = realm.where(ProgramTracks.class).equalTo("playlistId", playlistId).findFirst();

                            for (String trackId : selectedTrackIds) {
                                Track track = realm.where(Track.class).equalTo("trackId", trackId).findFirst();
                                playlist.getList().add(track);
                            }

                            playlist.setTotal(playlist.getList().size());
                            playlist.setTimeStamp(System.currentTimeMillis());
                            realm.insertOrUpdate(playlist);
                            realm.commitTransaction();

                            // A detached copy is taken before close, because the runnable reads
                            // the title after this Realm instance is gone.
                            final ProgramTracks tracks = realm.copyFromRealm(playlist);
                            realm.close();

                            final MainActivity activity = (MainActivity) getActivity();
                            if (activity == null) {
                                return;
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String toastTitle = UserPrefs.isJapanUser(getContext()) ? tracks.getPlaylistTitle() : tracks.getPlaylistTitleEn();
                                    Toast.makeText(activity, getString(R.string.toast_track_added, toastTitle), Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {
                            // When the fragment has no activity, any error is dropped silently.
                            final MainActivity activity = (MainActivity) getActivity();
                            if (activity == null) {
                                return;
                            }
                            final String message = error.getMessage();

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (code == 200 || code == 201 || code == 100 || code == 101) {
                                        activity.getDialogHelper().showCodeDialog(2, message);
                                    } else if (code == 1 || code == 3 || code == 23 || code == 404) {
                                        activity.getDialogHelper().showCodeDialog(2, message);
                                    } else if (code == 202) {
                                        activity.getDialogHelper().showMastodonLogin();
                                    } else if (code == 203) {
                                        activity.getDialogHelper().showLogoutDialog();
                                    }
                                }
                            });
                        }
                    }
                }
        ).execute();

    }

    private void dismissDialog() {
        // This only hides the sheet. The dialog field is reset later, when the PingEvent arrives.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * This returns the ids a multi-track sheet acts on. The result becomes selectedTrackIds.
     */
    protected abstract ArrayList<String> getInitialTrackIds();

}
