/*
 * Shows the user's playlists from the single stored UserProgramList record and deletes one after
 * the user confirms. A delete event saves the playlist id in the arguments and its row in
 * mPosition, then opens a confirmation dialog. Confirming with code 1 starts the delete request
 * built from that id. Row updates are driven by the list's timestamp and item count, and a failed
 * request can close the screen once no playlists are left.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramDeleteRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistDragAdapter;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;

public class UserProgramListFragment extends AbstractRealmListFragment {

	/**
	 * Key under which the chosen playlist id waits in the arguments between the dialog and
	 * createDeleteRequest.
	 */
	private final String playlistKey = "KEY_PLYALIST_ID";

	public static UserProgramListFragment newInstance() {
		Bundle args = new Bundle();
		UserProgramListFragment navigationFragment = new UserProgramListFragment();
		navigationFragment.setArguments(args);
		return navigationFragment;
	}

	@Override
	protected int getLeftLabelResId() {
		return -1;
	}

	@Override
	protected int getRightLabelResId() {
		return R.string.my_playlists;
	}

	@Override
	public void reloadData() {

	}

	@Override
	protected View.OnClickListener getLeftClickListener() {
		return null;
	}

	@Override
	protected View.OnClickListener getRightClickListener() {
		// Done simply leaves this screen.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).getFragmentStack().popFragment();
			}
		};
	}

	@Subscribe
	public void deletePlaylistEvent(Events.PlaylistPosition value) {

		getArguments().putString(playlistKey, value.playlist.getPlaylistId());
		// Saved for updateList, which uses it to animate the removal of a single row.
		mPosition = value.position;

		String playlistTitle = UserPrefs.isJapanUser(getContext()) ?
				value.playlist.getPlaylistTitle() : value.playlist.getPlaylistTitleEn();

		((MainActivity)getActivity()).getDialogHelper().showFormattedMessage(playlistTitle,
				1);
	}

	@Subscribe
	public void dialogPositiveClickEvent(Events.PositionHolder value) {
		if (value.position == 1) {
			// Only code 1, sent by the playlist dialog opened above, starts a delete.
			startDeleteTask();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	@Subscribe
	public void requestEvent(Events.TaggedRequest value) {
		super.requestEvent(value);
	}

	protected UserProgramDeleteRequest createDeleteAllRequest() {
		return null;
	}

	@Override
	protected BaseApiTask createDeleteTask() {
		return createDeleteRequest();
	}

	@Override
	protected BaseApiTask createDeleteAllTask() {
		return createDeleteAllRequest();
	}

	@Override
	protected RealmObject queryRealmData() {
		return getUserProgramFromRealm();
	}

	protected UserProgramDeleteRequest createDeleteRequest() {
		// The id is read when the request is built, so it is the one stored by the latest delete
		// event.
		return new UserProgramDeleteRequest(getContext(), getArguments().getString(playlistKey), createCallback());
	}

	protected UserProgramList getUserProgramFromRealm() {
		Realm realm = ((MainActivity)getActivity()).getRealm();
		return realm.where(UserProgramList.class).findFirst();
	}

	protected void updateList(UserProgramList list) {

		// An unchanged timestamp means nothing to refresh. Writers such as saveNewPlaylist
		// therefore have to bump it.
		if (mTimestamp == list.getTimeStamp()) {
			return;
		}
		mTimestamp = list.getTimeStamp();

		((PlaylistDragAdapter)mAdapter).setPlaylists(list.getList());

		// Rows change only when the count differs. A single removal starts from the position of
		// the last delete event; any other change refreshes the whole list.
		if (mItemCount != list.getList().size()) {
			// Example: with 5 rows, mPosition 2 and a new size of 4, row 2 is removed and rows
			// from 2 onward are rebound. A change from 5 to 3 rows, or an mPosition of 5, redraws
			// the whole list.
			if (list.getList().size() == mItemCount - 1 && mPosition >= 0 && mPosition < mItemCount) {
				((PlaylistDragAdapter)mAdapter).notifyItemRemoved(mPosition);
				((PlaylistDragAdapter)mAdapter).notifyItemRangeChanged(mPosition, list.getList().size());
			} else {
				((PlaylistDragAdapter)mAdapter).notifyDataSetChanged();
			}
			mItemCount = list.getList().size();
		}

	}

	@SuppressWarnings("unchecked")
	protected PlaylistDragAdapter createAdapter(UserProgramList programList) {
		Context ctx = getContext();
		if (ctx == null) {
			return null;
		}

		return new PlaylistDragAdapter(ctx, programList);
	}

	protected int countItems(UserProgramList programList) {
		return programList.getList().size();
	}

	@Override
	protected void onDataChanged(RealmObject realmData) {
		updateList((UserProgramList) realmData);
	}

	@Override
	protected RecyclerView.Adapter createAdapter(RealmObject realmData) {
		return createAdapter((UserProgramList) realmData);
	}

	@Override
	protected int countItems(RealmObject realmData) {
		return countItems((UserProgramList) realmData);
	}

	private BaseApiTask.ApiCallback createCallback() {
		return new BaseApiTask.ApiCallback() {
			@Override
			public void onError(ApiError error) {
				// The task reference is cleared on every error, before the activity check.
				mDeleteTask = null;

				MainActivity activity = ((MainActivity) getActivity());
				if (activity == null) {
					return;
				}

				// Code 0 opens no dialog. The codes listed show the server message, 202 and 203
				// open their own DialogHelper dialogs, and any other code shows nothing.
				if (error.getCode() != 0) {
					DialogHelper dialogHelper = activity.getDialogHelper();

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
						case 202:
							dialogHelper.showMastodonLogin();
							break;
						case 203:
							dialogHelper.showLogoutDialog();
							break;
						default:
							break;
					}
				}

				// leave the screen once the last playlist is gone
				Realm realm = RealmManager.getDefaultRealm();
				UserProgramList programList = realm.where(UserProgramList.class).findFirst();
				// A missing list record is left alone, and only an existing empty list closes the
				// screen.
				if (programList != null && programList.getList().size() <= 0) {
					activity.getFragmentStack().popFragment();
				}
				realm.close();
			}
		};
	}

	@Subscribe
	public void errorDialogClick(Events.DialogResult value) {
		// Closes the dialog carried in the event and does nothing else.
		value.dialog.dismiss();
	}
}
