/*
 * Builds the action menu of a bottom sheet in one of two modes chosen by the factory used: track
 * mode, given a track id, or playlist mode, with a null id. onCreateView reads a Realm to assemble
 * a ConcatenatedAdapter whose sections come in order: an optional track header, the action rows,
 * then a heading and the user's playlists when any exist. Track mode looks the track up by id for
 * its localized title and library state, while playlist mode takes title and description from the
 * arguments. Every dismissal posts a PingEvent on the bus.
 */
package jp.co.raldero.android.aniutaap.ui.dialog.sheet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.BottomSheetBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ImageListAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.HeaderTextItem;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.TrackAdapter;
import jp.co.raldero.android.aniutaap.ui.fragment.player2.PlayerFragment;
import jp.co.raldero.android.aniutaap.ui.listitem.ActionMenuItem;

public class PlaylistMenuSheet extends BottomSheetDialogFragment {

    /**
     * trackTitle and tintoTitle are stored as the title and description later handed to the
     * create-playlist and playlist rows.
     */
    public static PlaylistMenuSheet newInstance(boolean isMyPlaylist,
                                                String screenName,
                                                String trackTitle,
                                                String tintoTitle) {
        Bundle bundle = new Bundle();
        // A null track id selects playlist mode in onCreateView().
        bundle.putString("KEY_TRACK_ID", null);
        bundle.putBoolean("KEY_IS_MY_PLAYLIST", isMyPlaylist);
        bundle.putString("KEY_SCREEN_NAME", screenName);
        bundle.putString("KEY_TITLE", trackTitle);
        bundle.putString("KEY_DESCRIPTION", tintoTitle);
        final PlaylistMenuSheet sheet = new PlaylistMenuSheet();
        sheet.setArguments(bundle);
        return sheet;
    }

    /**
     * No title or description is stored here; onCreateView takes the title from the looked-up
     * track, and the description falls back to "".
     */
    public static PlaylistMenuSheet newInstance(final String id,
                                                String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TRACK_ID", id);
        bundle.putBoolean("KEY_IS_MY_PLAYLIST", false);
        bundle.putString("KEY_SCREEN_NAME", screenName);
        final PlaylistMenuSheet sheet = new PlaylistMenuSheet();
        sheet.setArguments(bundle);
        return sheet;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause().
        Events.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Events.getBus().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, however the sheet is closed.
        BusProvider.post(new Events.PingEvent());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                  final ViewGroup container,
                  final Bundle savedInstanceState) {
        final BottomSheetBinding binding = BottomSheetBinding.inflate(inflater);
        final Realm realm = RealmManager.getDefaultRealm();
        final ConcatenatedAdapter adapter = new ConcatenatedAdapter();
        final List<ActionMenuItem> items = new ArrayList<>();
        final String trackId = getArguments().getString("KEY_TRACK_ID", null);
        String trackTitle = getArguments().getString("KEY_TITLE", "");
        String description = getArguments().getString("KEY_DESCRIPTION", "");
        String screenName = getArguments().getString("KEY_SCREEN_NAME");
        if (!TextUtils.isEmpty(trackId)) {
            // copyFromRealm gives a detached object, so track stays usable after realm.close() at
            // the end of this method; the id must match a stored Track, since findFirst returns
            // null when none does.
            final Track track = realm.copyFromRealm(realm.where(Track.class)
                    .equalTo("trackId", trackId)
                    .findFirst());
            // Japanese users get the original title, others the English one; this title also goes
            // to the create-playlist and playlist rows.
            if (UserPrefs.isJapanUser(getContext())) {
                trackTitle = track.getTrackTitle();
            } else {
                trackTitle = track.getTrackTitleEn();
            }
            // The track header is not shown when opened from the player
            if (!(((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() instanceof PlayerFragment)) {
                // Both casts require getActivity() to be a MainActivity.
                adapter.addAdapter(new TrackAdapter((MainActivity) getActivity(), track, screenName));
            }
            // Both variants carry the same ADD_DELETE_LIBRARY action and track id; only the icon
            // and label follow the track's library flag.
            final ActionMenuItem addOrDeleteLibraryItem;
            if (Boolean.valueOf(track.getLibraryRegistered())) {
                addOrDeleteLibraryItem = new ActionMenuItem(R.drawable.ic_library_remove
                        , getString(R.string.sheet_remove_from_library)
                        , trackId
                        , ""
                        , ""
                        , ActionMenuItem.MenuAction.ADD_DELETE_LIBRARY
                        , screenName);
            } else {
                addOrDeleteLibraryItem = new ActionMenuItem(R.drawable.ic_library_add
                        , getString(R.string.sheet_add_to_library)
                        , trackId
                        , ""
                        , ""
                        , ActionMenuItem.MenuAction.ADD_DELETE_LIBRARY
                        , screenName);
            }
            items.add(addOrDeleteLibraryItem);
        } else {
            // A playlist that is the user's own gets no add-to-library row; for any other playlist
            // the row carries a null track id.
            if (!getArguments().getBoolean("KEY_IS_MY_PLAYLIST")) {
                final ActionMenuItem item = new ActionMenuItem(R.drawable.ic_library_add
                        , getString(R.string.sheet_add_playlist_to_library)
                        , trackId
                        , ""
                        , ""
                        , ActionMenuItem.MenuAction.ADD_DELETE_LIBRARY
                        , screenName);
                items.add(item);
            }
        }
        // Added in both modes, so the menu always has at least this row; in playlist mode trackId
        // is null and the argument title and description are passed.
        items.add(new ActionMenuItem(R.drawable.ic_playlist_add
                , getString(R.string.sheet_create_playlist)
                , trackId
                , trackTitle
                , description
                , ActionMenuItem.MenuAction.CREATE_PLAYLIST
                , screenName));
        adapter.addAdapter(new ImageListAdapter(getActivity(), items));
        // Only the first UserProgramList is read; if it is absent or its list is empty, both the
        // heading and the playlist section are left out.
        final UserProgramList myPlaylist = realm.where(UserProgramList.class).findFirst();
        if (myPlaylist != null && myPlaylist.getList().size() > 0) {
            adapter.addAdapter(new HeaderTextItem(getActivity(), getString(R.string.sheet_my_playlists)));
            // Each playlist row gets the same trackId, screenName and trackTitle as the action
            // rows above.
            final PlaylistAdapter list = new PlaylistAdapter(getActivity(), myPlaylist.getList(), trackId, screenName, trackTitle);
            adapter.addAdapter(list);
        }
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter);
        // The realm opened at the top is closed before returning; the track used above is a
        // detached copy and does not depend on it.
        realm.close();
        return binding.getRoot();
    }
}
