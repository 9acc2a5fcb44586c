/*
 * Edits a single user playlist, identified by the id given to newInstance, on top of the shared
 * list-screen base class. The playlist's tracks come from Realm as a ProgramTracks record. The
 * adapter works on a detached copy of that record plus a SortTrack list, so edits stay in the
 * adapter until Done is pressed. Those edits are removing a track, appending tracks whose ids were
 * left in TrackIdList, and changing the title and description. Confirmation dialogs go through
 * DialogHelper and come back as bus events. Their position value, 1 or 2, chooses between removing
 * one track and deleting the whole playlist.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Random;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SortTrack;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistTrackAddRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramDeleteRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackIdList;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ProgramTrackAdapter;

public class UserPlaylistEditFragment extends AbstractRealmListFragment {

	/**
	 * Read from the arguments in onCreateView and used by every Realm query and API request in
	 * this screen.
	 */
	private String playlistId;

	/**
	 * Detached snapshot of the playlist taken when the adapter is built. The adapter is given this
	 * copy, and saveTracksToRealm writes it back on reload.
	 */
	private ProgramTracks tracksCopy;

	/**
	 * The id is stored under KEY_PLAYLIST_ID, which is the key onCreateView reads back.
	 */
	public static UserPlaylistEditFragment newInstance(String playlistId) {
		Bundle args = new Bundle();
		args.putString("KEY_PLAYLIST_ID", playlistId);
		UserPlaylistEditFragment fragment = new UserPlaylistEditFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assigned before calling super, so the id is already set while the base class builds the
		// view.
		playlistId = getArguments().getString("KEY_PLAYLIST_ID");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen to analytics each time the fragment resumes.
		CutleryApp.getInstance().getAnalytics().sendScreen("My\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u7de8\u96c6\u30e2\u30fc\u30c9");

		// tracks picked on the select screen are appended to the playlist
		ArrayList<String> list = TrackIdList.getInstance().getTrackIds();
		// Runs only when ids are waiting in TrackIdList.
		if (list.size() > 0) {

			RealmList<Track> requestTracks = new RealmList<>();

			for (String id : list) {
				// An id with no matching Track in Realm is skipped, so requestTracks can be
				// shorter than the id list.
				Track track = ((MainActivity)getActivity()).getRealm().where(Track.class)
						.equalTo("trackId", id)
						.findFirst();
				if (track != null) {
					requestTracks.add(track);
				}
			}

			((ProgramTrackAdapter) mAdapter).addTracks(requestTracks);
			((ProgramTrackAdapter) mAdapter).notifyDataSetChanged();

			// Records how many tracks were appended, not the new total. updateTracks later
			// compares this value with the stored list size.
			getArguments().putInt("KEY_CONTENT_SIZE", requestTracks.size());
			// Clearing the shared list keeps a later resume from appending the same tracks again.
			TrackIdList.getInstance().clear();
		}
	}

	@Override
	protected int getLeftLabelResId() {
		return R.string.playlist_delete;
	}

	@Override
	protected int getRightLabelResId() {
		return R.string.done;
	}

	@Override
	protected View.OnClickListener getLeftClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The title shown follows the user's locale. Dialog code 2 is confirmed through
				// dialogPositiveClickEvent, which deletes the whole playlist.
				String title = UserPrefs.isJapanUser(getContext()) ?
						((ProgramTracks) mResults).getPlaylistTitle() : ((ProgramTracks) mResults).getPlaylistTitleEn();

				((MainActivity) getActivity()).getDialogHelper().showFormattedMessage(title,
						2);

			}
		};
	}

	@Override
	protected View.OnClickListener getRightClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int size = ((ProgramTrackAdapter) mAdapter).getTracks().size();
				int maxItems = getResources().getInteger(R.integer.max_user_program_tracks_count);

				// The comparison is strict, so a playlist holding exactly the configured maximum
				// is accepted and one more track shows the limit dialog.
				if (size > maxItems) {
					((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0,
							getString(R.string.playlist_max_songs));

				} else {

					String title = ((ProgramTrackAdapter) mAdapter).getTitle();
					// An empty title is rejected before anything is sent or stored.
					if (title.equals("")) {
						((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, getString(R.string.playlist_empty_title));
					} else {
						// startDeleteTask runs whatever createDeleteTask returns, which here is
						// the save request carrying the edited tracks, title and description.
						// saveNewPlaylist then writes the same values to Realm.
						startDeleteTask();
						saveNewPlaylist();
					}
				}
			}
		};
	}

	@Override
	public void reloadData() {
		// Reloading writes the snapshot held in tracksCopy back over the stored playlist.
		saveTracksToRealm();
	}

	@Subscribe
	public void deleteTrackEvent(Events.TrackPosition item) {
		// The position is kept in the arguments until the user confirms. Dialog code 1 leads to
		// saveEditedPlaylist, which reads it back.
		getArguments().putInt("KEY_DELETE_POSITION", item.position);

		String name = UserPrefs.isJapanUser(getContext()) ?
				item.track.getTrackTitle() : item.track.getTrackTitleEn();

		((MainActivity) getActivity()).getDialogHelper().showFormattedMessage(name,
				1);
	}

	@Subscribe
	public void dialogPositiveClickEvent(Events.PositionHolder value) {
		// Code 1 comes from the single-track dialog and code 2 from the delete-playlist dialog.
		if (value.position == 1) {
			saveEditedPlaylist();
		} else if (value.position == 2) {
			startDeleteAllTask();
		}
	}

	@Subscribe
	public void openSelectContentFragment(Events.RefreshEvent event) {
		// The selection list is emptied before the menu opens, so onResume only sees ids picked
		// after this point.
		TrackIdList.getInstance().clear();
		((MainActivity)getActivity()).getFragmentStack().addPlayerFragment(LibraryMenuFragment.newInstance(), false);
	}

	@Override
	protected BaseApiTask createDeleteTask() {
		// The base class's delete slot is given the save request, so pressing Done sends the
		// edited playlist through it.
		return createSaveRequest();
	}

	@Override
	protected BaseApiTask createDeleteAllTask() {
		// The delete-all slot removes the whole playlist on the server.
		return createDeleteRequest();
	}

	@Override
	protected RealmObject queryRealmData() {
		return queryProgramTracks();
	}

	@Override
	protected void onDataChanged(RealmObject realmData) {
		updateTracks((ProgramTracks) realmData);
	}

	protected int getTrackCount(ProgramTracks programTracks) {
		return programTracks.getList().size();
	}

	protected void updateTracks(ProgramTracks tracks) {
		// mResults is replaced on every change, even when the track list is not rebuilt.
		mResults = tracks;

		// A missing key reads as 0, so no rebuild happens until a size has been recorded.
		int size = getArguments().getInt("KEY_CONTENT_SIZE");

		// Example: a recorded size of 5 with 4 stored tracks rebuilds the list and records 4. If
		// the recorded size is equal or smaller, the adapter is left as it is.
		if (size > tracks.getList().size()) {
			getArguments().getInt("KEY_DELETE_POSITION");

			RealmList<Track> original = RealmManager.getDefaultRealm().copyFromRealm(tracks)
					.getList();
			ArrayList<SortTrack> list = new ArrayList<>();

			// Each track is paired with a fresh random long in a SortTrack.
			Random random = new Random();
			for (int i = 0; i < original.size(); i++) {
				list.add(new SortTrack(tracks.getList().get(i), random.nextLong()));
			}

			((ProgramTrackAdapter) mAdapter).setTrackList(list);
			((ProgramTrackAdapter) mAdapter).notifyItemRangeChanged(0, tracks.getList().size());

			getArguments().putInt("KEY_CONTENT_SIZE", tracks.getList().size());
		}
	}

	@Override
	protected RecyclerView.Adapter createAdapter(RealmObject realmData) {
		return createAdapter((ProgramTracks) realmData);
	}

	@SuppressWarnings("unchecked")
	protected ProgramTrackAdapter createAdapter(ProgramTracks realmData) {
		Context ctx = getContext();
		if (ctx == null) {
			return null;
		}

		// The copy is taken from the default Realm. The adapter is given this copy, while the
		// SortTrack list below still holds the managed tracks.
		tracksCopy = RealmManager.getDefaultRealm().copyFromRealm(realmData);

		ArrayList<SortTrack> list = new ArrayList<>();
		Random random = new Random();
		for (int i = 0; i < realmData.getList().size(); i++) {
			list.add(new SortTrack(realmData.getList().get(i), random.nextLong()));
		}

		String title = UserPrefs.isJapanUser(getContext()) ?
				realmData.getPlaylistTitle() : realmData.getPlaylistTitleEn();

		// The locale chooses the adapter class: Japanese users get ProgramTrackAdapter and others
		// get SortedProgramTrackAdapter, both built with the same arguments.
		return UserPrefs.isJapanUser(ctx)
				? new ProgramTrackAdapter(ctx, title,
					realmData.getPlaylistDescription(), tracksCopy, list)

				: new jp.co.raldero.android.aniutaap.ui.adapter2.SortedProgramTrackAdapter(ctx, title,
				realmData.getPlaylistDescription(), tracksCopy, list);

	}

	@Override
	protected int countItems(RealmObject realmData) {
		return getTrackCount((ProgramTracks) realmData);
	}

	private void saveEditedPlaylist() {

		// The adapter rows are one ahead of the track indices. For example, position 3 removes
		// track index 2 and notifies row 3 as removed, and row 0 is refreshed.
		int position = getArguments().getInt("KEY_DELETE_POSITION");

		((ProgramTrackAdapter) mAdapter).removeTrack(position-1);
		((ProgramTrackAdapter) mAdapter).notifyItemRemoved(position);
		((ProgramTrackAdapter) mAdapter).notifyItemChanged(0);

		((ProgramTrackAdapter) mAdapter).notifyItemRangeChanged(position, ((ProgramTrackAdapter) mAdapter).getItemCount());

		Realm realm = ((MainActivity) getActivity()).getRealm();
		realm.beginTransaction();

			RealmList<Track> list = ((ProgramTrackAdapter) mAdapter).getTracks();

			// A detached copy is changed and written back with insertOrUpdate inside the open
			// transaction, so the managed mResults is not edited directly.
			ProgramTracks playlist = realm.copyFromRealm((ProgramTracks) mResults);
			playlist.setTotal(list.size());
			playlist.setTimeStamp(System.currentTimeMillis());
			playlist.setList(list);
			realm.insertOrUpdate(playlist);

			// Records the new total so that updateTracks does not rebuild when Realm reports this
			// same count.
			getArguments().putInt("KEY_CONTENT_SIZE", ((ProgramTrackAdapter) mAdapter).getTrackList().size());

		realm.commitTransaction();
	}

	@Override
	@Subscribe
	public void requestEvent(Events.TaggedRequest value) {
		super.requestEvent(value);

		InputMethodManager inputManager =
				(InputMethodManager) getActivity().
						getSystemService(MainActivity.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden for every tagged request, before the tag is checked.
		inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);


		// A deleted playlist pops two screens, while a finished update first syncs the title and
		// description, then pops this screen only.
		if (value.tag.equals("USER_PLAYLIST_DELETE")) {

			((MainActivity)getActivity()).getFragmentStack().popBackStack(2);

		} else if (value.tag.equals("UO_USER_PROGRAM_UPDATE")) {

			updatePlaylistInfo();
			((MainActivity)getActivity()).getFragmentStack().popFragment();

		}
	}

	protected PlaylistTrackAddRequest createSaveRequest() {
		return new PlaylistTrackAddRequest(
				getContext(), ((ProgramTrackAdapter) mAdapter).getTracks(), ((ProgramTrackAdapter) mAdapter).getTitle(),
				playlistId, ((ProgramTrackAdapter) mAdapter).getDescription());
	}

	protected UserProgramDeleteRequest createDeleteRequest() {
		return new UserProgramDeleteRequest(getContext(), playlistId);
	}

	protected ProgramTracks queryProgramTracks() {
		return ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class)
				.equalTo("playlistId", playlistId)
				.findFirst();
	}

	private void updatePlaylistInfo() {
		Realm realm = ((MainActivity) getActivity()).getRealm();
		ProgramTracks tracks = realm.where(ProgramTracks.class)
				.equalTo("playlistId", playlistId)
				.findFirst();

		String title = UserPrefs.isJapanUser(getContext()) ?
				tracks.getPlaylistTitle() : tracks.getPlaylistTitleEn();

		// When both the locale title and the description match the adapter, nothing is written and
		// the Realm is only closed.
		if (title.equals(((ProgramTrackAdapter) mAdapter).getTitle())
				&& tracks.getPlaylistDescription().equals(((ProgramTrackAdapter) mAdapter).getDescription())) {
			realm.close();
		} else {
			realm.beginTransaction();
			tracks.setPlaylistTitle(((ProgramTrackAdapter) mAdapter).getTitle());
			// Both title fields receive the same adapter title, whatever the user's locale.
			tracks.setPlaylistTitleEn(((ProgramTrackAdapter) mAdapter).getTitle());
			tracks.setPlaylistDescription(((ProgramTrackAdapter) mAdapter).getDescription());
			realm.insertOrUpdate(tracks);
			realm.commitTransaction();
			realm.close();
		}
	}

	private void saveNewPlaylist() {

		Realm realm = ((MainActivity)getActivity()).getRealm();
		realm.beginTransaction();

		// The placeholder path is kept only when the playlist has no tracks. Otherwise the first
		// track's thumbnail becomes the cover.
		String thumb = "dummy/noimage_raldero.png";
		if (((ProgramTrackAdapter) mAdapter).getTracks().size() > 0) {
			thumb = ((ProgramTrackAdapter) mAdapter).getTracks().get(0).getThumb();
		}

		// The detached copy takes the adapter's tracks, title, description, thumbnail and a new
		// timestamp before being written back.
		ProgramTracks originalPlaylist = realm.copyFromRealm((ProgramTracks) mResults);
		originalPlaylist.setList(((ProgramTrackAdapter) mAdapter).getTracks());
		originalPlaylist.setThumb(thumb);
		originalPlaylist.setPlaylistTitle(((ProgramTrackAdapter) mAdapter).getTitle());
		originalPlaylist.setPlaylistTitleEn(((ProgramTrackAdapter) mAdapter).getTitle());
		originalPlaylist.setPlaylistDescription(((ProgramTrackAdapter) mAdapter).getDescription());
		originalPlaylist.setTimeStamp(System.currentTimeMillis());
		realm.insertOrUpdate(originalPlaylist);


		//set new title and image to playlist
		Playlist playlist = realm.where(Playlist.class)
				.equalTo("playlistId", playlistId)
				.findFirst();

		// The Playlist record with the same id gets the same title, description and thumbnail, so
		// both stored records agree.
		playlist.setPlaylistTitle(((ProgramTrackAdapter) mAdapter).getTitle());
		playlist.setPlaylistTitleEn(((ProgramTrackAdapter) mAdapter).getTitle());
		playlist.setPlaylistDescription(((ProgramTrackAdapter) mAdapter).getDescription());
		playlist.setThumb(thumb);
		playlist.setTimeStamp(System.currentTimeMillis());
		realm.insertOrUpdate(playlist);

		// Touching this timestamp matters because UserProgramListFragment.updateList returns early
		// when the timestamp has not changed.
		UserProgramList list = realm.where(UserProgramList.class).findFirst();
		list.setTimeStamp(System.currentTimeMillis());
		realm.insertOrUpdate(list);

		// All three records are committed together in one transaction.
		realm.commitTransaction();
		realm.close();
	}

	private void saveTracksToRealm() {
		Realm realm = ((MainActivity)getActivity()).getRealm();
		realm.beginTransaction();
			realm.insertOrUpdate(tracksCopy);
		realm.commitTransaction();
		realm.close();
	}
}
