/*
 * Library screen for recently added tracks. It reads every LibraryList synchronously, keys each
 * one by its timestamp and lists its tracks, with a header action that opens the library edit
 * screen. The track-list behavior comes from AbstractTrackListFragment, and this class supplies
 * the query, the title and the header. Bus handlers are re-declared so that their Subscribe
 * annotations sit on this class.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.ActionItemAdapter;

public class RecentTracksFragment extends AbstractTrackListFragment {

	public static RecentTracksFragment newInstance() {
		Bundle args = new Bundle();

		RecentTracksFragment fragment = new RecentTracksFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		CutleryApp.getInstance().getAnalytics().sendScreen("ライブラリ 最近追加した曲");
	}

	@Override
	protected RealmResults<LibraryList> queryResults() {
		// findAll is synchronous, so the results are loaded as soon as this returns.
		return ((MainActivity) getActivity()).getRealm().where(LibraryList.class).findAll();
	}

	@Override
	protected long getItemId(LibraryList results) {
		return results.getTimeStamp();
	}

	@Override
	protected String getTitle() {
		return getString(R.string.recent_tracks);
	}

	@Override
	protected RealmList<Track> getChildList(LibraryList results) {
		return results.getList();
	}

	@Override
	protected ActionItemAdapter createHeaderAdapter() {
		return new ActionItemAdapter(getContext(), ActionItemAdapter.Type.PLAYLIST, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// debounce
				if (debounceLock != null) return;
				// debounceLock stays set for 500 ms after a tap, so a second tap inside that
				// window is ignored; for example, taps at 0 ms and 300 ms open one screen.
				debounceLock = new Object();
				((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(LibraryEditFragment.newInstance(false),
						true);

				// The Handler is bound to the looper of the thread handling the click, so the lock
				// is cleared on that same thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						debounceLock = null;
					}
				}, 500);
			}
		});
	}

	@Override
	protected void startDeleteTask() {}

	/**
	 * Otto finds Subscribe methods only on the registered object's own class, not on its
	 * superclasses, so each inherited handler is overridden here to receive its events.
	 */
	@Subscribe
	@Override
	public void addPlaylistEvent(Events.LabelHolder holder) {
		super.addPlaylistEvent(holder);
	}

	@Subscribe
	@Override
	public void startPlayTrackEvent(Events.BoolEntry entry) {
		super.startPlayTrackEvent(entry);
	}

	@Subscribe
	@Override
	public void errorDialogClick(Events.DialogResult result) {
		super.errorDialogClick(result);
	}

	@Subscribe
	@Override
	public void addPlaylistEvent(Events.TitledRef entry) {
		super.addPlaylistEvent(entry);
	}

	@Subscribe
	@Override
	public void createPlaylistEvent(Events.PlaylistNames entry) {
		super.createPlaylistEvent(entry);
	}

	@Subscribe
	@Override
	public void openArtistEvent(Events.UrlRef entry) {
		super.openArtistEvent(entry);
	}

	@Subscribe
	@Override
	public void openPackageEvent(Events.LinkPair entry) {
		super.openPackageEvent(entry);
	}

	@Subscribe
	public void showTrackMenuEvent(Events.FinalText entry) {
		// Must match the label passed to sendScreen in onResume().
		super.showTrackMenu(entry, "ライブラリ 最近追加した曲");
	}

	@Subscribe
	@Override
	public void editLibraryEvent(Events.NameHolder entry) {
		super.editLibraryEvent(entry);
	}

	@Subscribe
	@Override
	public void customBottomSheetDialogDismissEvent(Events.PingEvent event) {
		super.customBottomSheetDialogDismissEvent(event);
	}
	
}
