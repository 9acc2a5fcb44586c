/*
 * Shared event handlers for library list screens that act on one track: opening artist or package
 * pages, adding or removing a track from the library, creating a playlist from tracks, and
 * appending a track to an existing playlist. The handlers are Otto bus subscribers, and subclasses
 * redeclare them so the bus registers them. showTrackMenu stores the chosen track id in the
 * fragment arguments and opens the menu sheet. addPlaylistEvent later reads that id back, so the
 * menu must be shown before a playlist add. When a needed Realm row is missing, a handler starts
 * an async query with a change listener, fires an API request, and continues once a matching row
 * appears.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;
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
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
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
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistCreateFragment;

public abstract class LibraryActionFragment<LIST_ITEM extends RealmObject, RESULT extends RealmObject> extends RealmListFragment<LIST_ITEM, RESULT> {

    /**
     * The open menu sheet, or null. While it is non-null, showTrackMenu will not open a second
     * sheet. It goes back to null only when the dismiss PingEvent arrives, not inside
     * dismissTrackMenu.
     */
    private PlaylistMenuSheet trackMenuSheet;

    @Subscribe
    public void openArtistEvent(final Events.UrlRef ref) {
        // Any open track menu is closed before navigating away.
        dismissTrackMenu();

        // The cast assumes MainActivity hosts this fragment; with any other host it throws
        // ClassCastException.
        MainActivity activity = (MainActivity)getActivity();

        activity.getFragmentStack().replaceContentFragment(ArtistPagerFragment.newInstance(ref.url, ref.name), false);
    }

    @Subscribe
    public void openPackageEvent(final Events.LinkPair tuple) {
        dismissTrackMenu();

        MainActivity activity = (MainActivity)getActivity();

        activity.getFragmentStack().replaceContentFragment(PackageTracksFragment.newInstance(tuple.url), false);
    }

    /**
     * Opens the menu sheet for the track unless one is already open. The track id is also written
     * to the arguments under KEY_TRACK_ID, which is where addTrackToPlaylist reads it later. The
     * source string goes to the sheet unchanged.
     */
    public void showTrackMenu(final Events.FinalText trackId, final String source) {
        if (trackMenuSheet != null) {
            return;
        }
        // getArguments() must be non-null here; the newInstance factories shown always set an
        // empty Bundle.
        Bundle bundle = getArguments();
        bundle.putString("KEY_TRACK_ID", trackId.text);

        trackMenuSheet = PlaylistMenuSheet.newInstance(trackId.text, source);
        trackMenuSheet.show(getFragmentManager(), null);
    }

    @Subscribe
    public void editLibraryEvent(final Events.NameHolder trackId) {
        dismissTrackMenu();

        final ArrayList<String> ids = new ArrayList<>();
        ids.add(trackId.name);

        // The track must already exist in the activity's Realm, because its libraryRegistered flag
        // decides between the delete path and the add path.
        Track track = ((MainActivity) getActivity()).getRealm().where(Track.class).equalTo("trackId", trackId.name).findFirst();
        Boolean registered = Boolean.valueOf(track.getLibraryRegistered());

        // すでにライブラリにあるものは削除する。
        if (registered) {
            ArrayList<String> deleteIds = new ArrayList<>();
            CutleryApp.getInstance().getAnalytics().sendEvent("検索結果サマリ", "LibraryAdd", "del", "player");
            deleteIds.add(track.getTrackId());
            LibraryUpdateRequest request = new LibraryUpdateRequest(getContext(), deleteIds, LibraryUpdateRequest.LibraryAction.DELETE,
                    new BaseApiTask.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            final MainActivity activity = (MainActivity)getActivity();

                            // The request can finish after the fragment has detached; with no
                            // activity there is nothing to notify, and a success (code 0) is not reported.
                            if (activity == null || error.getCode() == 0) {
                                return;
                            }

                            // runOnUiThread shows the toast on the main thread, whichever thread
                            // delivered the callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, getString(R.string.toast_library_delete_failed), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
            request.execute();

        } else {
            // Adding needs room for one more library item; when checkLibrarySlot returns false, no
            // request is sent.
            if (!AppUtils.checkLibrarySlot((MainActivity)getActivity(), getContext(), 1)) {
                return;
            }

            CutleryApp.getInstance().getAnalytics().sendEvent("検索結果サマリ", "LibraryAdd", "add", "album");
            // Reporting works as on the delete path: only failures with a non-zero code produce a
            // toast, here with the save-failed message, and success shows nothing.
            LibraryUpdateRequest request = new LibraryUpdateRequest(getContext(), ids, LibraryUpdateRequest.LibraryAction.ADD,
                    new BaseApiTask.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            final MainActivity activity = (MainActivity)getActivity();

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
                    });
            request.execute();
        }
    }

    @Subscribe
    public void createPlaylistEvent(final Events.PlaylistNames createPlaylist) {
        dismissTrackMenu();

        final Realm realm = RealmManager.getDefaultRealm();

        // The first UserProgramList row holds the user's playlists; openPlaylistFragment checks
        // its size against the playlist limit.
        UserProgramList list = realm.where(UserProgramList.class).findFirst();

        // With no cached list, an async query waits for the row while UserProgramListRequest is
        // sent, and the listener carries the flow on from there.
        if (list == null) {
            UserProgramList program = realm.where(UserProgramList.class).findFirstAsync();
            program.addChangeListener(new RealmChangeListener<UserProgramList>() {
                @Override
                public void onChange(UserProgramList loaded) {
                    // An invalid result is ignored; the listener stays attached and runs again on
                    // the next change.
                    if (!loaded.isValid()) {
                        return;
                    }

                    // isLoaded becomes true once the async query has finished. Only then is the
                    // form opened and the Realm from getDefaultRealm closed.
                    if (loaded.isLoaded()) {
                        UserProgramList loadedPlaylist = loaded;
                        openPlaylistFragment(loadedPlaylist, createPlaylist.names, createPlaylist.title, createPlaylist.subtitle);
                        realm.close();
                    }

                }
            });
            new UserProgramListRequest(getContext(), null).execute();

        } else {
            openPlaylistFragment(list, createPlaylist.names, createPlaylist.title, createPlaylist.subtitle);

        }
    }

    @Subscribe
    public void addPlaylistEvent(final Events.TitledRef playlistId) {
        MainActivity activity = (MainActivity)getActivity();
        // While a player fragment is on the stack, the event is dropped before the menu is even
        // dismissed.
        if (activity.getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        dismissTrackMenu();

        final Realm realm = RealmManager.getDefaultRealm();

        // The ProgramTracks row for this playlist id supplies the current track count.
        ProgramTracks tracks = realm.where(ProgramTracks.class).equalTo("playlistId", playlistId.title).findFirst();
        if (tracks == null) {
            // With no cached row, findAllAsync plus a listener waits for a matching row while
            // ProgramTracksRequest is started.
            realm.where(ProgramTracks.class).equalTo("playlistId", playlistId.title).findAllAsync().addChangeListener(new RealmChangeListener<RealmResults<ProgramTracks>>() {
                @Override
                public void onChange(RealmResults<ProgramTracks> loadedList) {
                    // Empty or invalid results keep the listener waiting. The first non-empty
                    // result removes every listener, so the limit check and the add run only once.
                    if (!loadedList.isValid() || loadedList.size() <= 0) {
                        return;
                    }
                    loadedList.removeAllChangeListeners();
                    ProgramTracks loadedTracks = loadedList.first();
                    // size + 1 is the track count after this track has been added.
                    checkPlaylistLimit(loadedTracks.getList().size() + 1, playlistId.title);
                }
            });
            new ProgramTracksRequest(getContext(), playlistId.title, -1).execute();

        } else {
            checkPlaylistLimit(tracks.getList().size() + 1, playlistId.title);

        }
    }

    private void openPlaylistFragment(final UserProgramList loadedPlaylist, final ArrayList<String> ids, String title, String subTitle) {
        MainActivity activity = (MainActivity)getActivity();
        // An async listener can fire after the fragment has detached; with no activity, nothing is
        // opened.
        if (activity == null) {
            return;
        }

        int limit = getResources().getInteger(R.integer.user_program_limit);

        // The form is refused once the user already has limit playlists. For a limit of 10, nine
        // existing lists open the form and ten show the limit dialog.
        if (loadedPlaylist.getList().size() >= limit) {
            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, getString(R.string.error_reached_playlist_limit));
            return;
        }

        PlaylistCreateFragment playlistCreateFragment = PlaylistCreateFragment.create(ids, true, title, subTitle, null, 1);
        activity.getFragmentStack().addPlayerFragmentWithTag(playlistCreateFragment, "TAG_FRAGMENT_STACK", true);

    }

    private void checkPlaylistLimit(int trackCount, String playlistId) {
        int limit = getResources().getInteger(R.integer.track_program_limit);
        // trackCount already includes the new track. For a limit of 50, a playlist holding 50
        // tracks gives 51 and is refused, while one holding 49 gives 50 and gets the track.
        if (trackCount > limit) {
            ((MainActivity)getActivity()).getDialogHelper().showCodeDialog(1, getString(R.string.error_reached_program_limit));

        } else {
            addTrackToPlaylist(playlistId);

        }
    }

    private void addTrackToPlaylist(final String playlistId) {
        // The playlist row is read again from the activity's Realm. Callers reach this point only
        // after a matching row has been seen.
        final ProgramTracks loadedTracks = ((MainActivity)getActivity()).getRealm().where(ProgramTracks.class).equalTo("playlistId", playlistId).findFirst();

        ArrayList<String> ids = new ArrayList<>();
        Bundle bundle = getArguments();
        // This is the id stored by showTrackMenu; Bundle.getString returns null if no menu was
        // shown first.
        String trackId = bundle.getString("KEY_TRACK_ID");
        ids.add(trackId);

        // Japan users get getPlaylistTitle and everyone else gets getPlaylistTitleEn; the toast
        // below uses the same rule.
        String title = (UserPrefs.isJapanUser(getContext())) ? loadedTracks.getPlaylistTitle():loadedTracks.getPlaylistTitleEn();

        // The request sends the current list, title, description and the single new id. Both
        // failure and success come back through onError.
        PlaylistTrackAddRequest request = new PlaylistTrackAddRequest(getContext(), loadedTracks.getList(), title, ids,
                playlistId, loadedTracks.getPlaylistDescription(), new BaseApiTask.ApiCallback() {

            @Override
            public void onError(ApiError error) {
                // Non-zero codes are errors. The listed codes show the code dialog with the server
                // message, 202 opens the login dialog, 203 opens the logout dialog, and any other
                // code is dropped without feedback. Code 0 falls through to the success path.
                if (error.getCode() != 0) {
                    if (getActivity() == null) {
                        return;
                    }
                    switch (error.getCode()) {
                        case 1:
                        case 3:
                        case 23:
                        case 404:
                        case 100:
                        case 101:
                        case 200:
                        case 201:
                            ((MainActivity)getActivity()).getDialogHelper().showCodeDialog(2, error.getMessage());
                            break;

                        case 202:
                            ((MainActivity)getActivity()).getDialogHelper().showMastodonLogin();
                            break;

                        case 203:
                            ((MainActivity)getActivity()).getDialogHelper().showLogoutDialog();
                            break;
                    }

                    return;
                }

                // 再生リスト情報を丸ごと書き換え。
                Realm realm = RealmManager.getDefaultRealm();
                // Managed objects can only be changed inside a write transaction, so the row is
                // fetched after beginTransaction.
                realm.beginTransaction();
                ProgramTracks tracks = realm.where(ProgramTracks.class).equalTo("playlistId", playlistId).findFirst();

                Bundle bundle = getArguments();
                String trackId = bundle.getString("KEY_TRACK_ID");
                // The id from the arguments must match a stored Track row, because that row is
                // what gets appended.
                Track added = RealmManager.getDefaultRealm().where(Track.class).equalTo("trackId", trackId).findFirst();

                tracks.getList().add(added);
                // total follows the list size after the append; for example, 12 tracks become 13
                // and total is set to 13.
                tracks.setTotal(tracks.getList().size());
                tracks.setTimeStamp(System.currentTimeMillis());

                realm.insertOrUpdate(tracks);
                realm.commitTransaction();

                // A detached copy is taken before close, because the managed row cannot be read
                // once the Realm is closed and the toast runnable reads it afterwards.
                final ProgramTracks copied = realm.copyFromRealm(tracks);

                realm.close();

                final MainActivity activity = (MainActivity)getActivity();

                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String title = (UserPrefs.isJapanUser(getContext())) ? copied.getPlaylistTitle() : copied.getPlaylistTitleEn();
                        Toast.makeText(activity, getString(R.string.notify_save_program_tracks, title), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        request.execute();
    }

    /**
     * This only asks the sheet to close; the field is reset in
     * customBottomSheetDialogDismissEvent.
     */
    private void dismissTrackMenu() {
        if (trackMenuSheet != null) {
            trackMenuSheet.dismiss();
        }
    }

    @Subscribe
    public void customBottomSheetDialogDismissEvent(Events.PingEvent ping) {
        // Clearing the reference when the bus reports a sheet dismissal lets showTrackMenu open a
        // new sheet.
        trackMenuSheet = null;
    }

}
