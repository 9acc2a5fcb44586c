/*
 * Shows one package: a summary header, then its tracks grouped by disc, with playback, playlist
 * and add-to-library actions. The package id stored in the arguments keys both the
 * PackageTracksRequest and every Realm query. showResults builds the concatenated adapter once and
 * later only refreshes it when the stored timestamp changes. discAdapters keeps the per-disc track
 * adapters in display order so prepareAddTracks can turn tracks into row positions. addTask marks
 * a library add in progress until the next tagged request event clears it. Playback and playlist
 * events return early while a player fragment is shown.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.packages;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryUpdateRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PackageTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.PackageTracksLayoutBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.HeaderTextItem;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.PackageAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackListAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.TrackIconAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.AbstractTrackActionFragment;

public class PackageTracksFragment extends AbstractTrackActionFragment {

	private PackageTracksLayoutBinding binding;

	/**
	 * The id is kept only in the arguments, and createRequest, queryResults and onResume all read
	 * it back from there.
	 */
	public static PackageTracksFragment newInstance(String id) {

		Bundle arguments = new Bundle();
		arguments.putString(KEY_PACKAGE_ID, id);

		PackageTracksFragment instance = new PackageTracksFragment();
		instance.setArguments(arguments);

		return instance;
	}

	private static final String KEY_PACKAGE_ID = "KEY_PACKAGE_ID";
	/**
	 * showError writes the failing API code here, and errorDialogClick reads it to decide whether
	 * to leave the page.
	 */
	private static final String KEY_API_CODE = "KEY_API_CODE";

	/**
	 * Rows are the package header, then for multi-disc packages a header before each disc, then
	 * that disc's tracks. Positions are cumulative across the parts.
	 */
	private ConcatenatedAdapter<BaseBindingAdapter> adapter;
	private TrackPlayer player;

	private LibraryUpdateRequest addTask;
	private PackageTracks packageTracks;
	private List<String> trackIds;
	/**
	 * Starts at -1 so the first result, with any other timestamp, passes the unchanged-timestamp
	 * check in showResults.
	 */
	private long lastTimeStamp = -1L;
	private ArrayList<TrackListAdapter> discAdapters = new ArrayList<>();

	@Override
	protected ApiTask createTask() {
		return createRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = PackageTracksLayoutBinding.inflate(inflater, container, false);

		getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

		return binding.getRoot();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created only when null, so the adapter built earlier survives new views and onResume can
		// reuse it without refetching.
		if (adapter == null) {
			adapter = new ConcatenatedAdapter<>();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		CutleryApp.getInstance().getAnalytics().sendScreen("アルバム詳細");

		//2回目以降の表示処理
		if (adapter.getAdapterCount() == 0) {
			startTask();
		} else if (getRecyclerView().getAdapter() == null) {
			getRecyclerView().setAdapter(adapter);
			// With rows already built and no new request, results are re-read from Realm for this
			// package id so event handlers read current data.
			results = ((MainActivity) getActivity()).getRealm().where(PackageTracks.class).equalTo("packageId", getArguments().getString(KEY_PACKAGE_ID)).findAll();
		} else {
			adapter.notifyDataSetChanged();
			results = ((MainActivity) getActivity()).getRealm().where(PackageTracks.class).equalTo("packageId", getArguments().getString(KEY_PACKAGE_ID)).findAll();
		}
	}

	protected PackageTracksRequest createRequest() {
		return new PackageTracksRequest(getContext(), getArguments().getString(KEY_PACKAGE_ID));
	}

	@Override
	protected RealmResults<PackageTracks> queryResults() {
		RealmResults<PackageTracks> queryResult = ((MainActivity) getActivity()).getRealm().where(PackageTracks.class).equalTo("packageId", getArguments().getString(KEY_PACKAGE_ID)).findAll();

		if (queryResult == null) {
			/*初回リクエスト時は非同期で*/
			queryResult = ((MainActivity) getActivity()).getRealm().where(PackageTracks.class).equalTo("packageId", getArguments().getString(KEY_PACKAGE_ID)).findAllAsync();
		}
		return queryResult;
	}

	@Override
	protected void showError(ApiError error, String apiCode) {
		// Codes 202 and 203 open the login and logout dialogs. The grouped codes record apiCode
		// before the code dialog, so its click handler knows which call failed. All other codes
		// show nothing.
		switch (error.getCode()) {
			case 202: {
				((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
				return;
			}
			case 203: {
				((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
				return;
			}
			case 1:
			case 3:
			case 23:
			case 404:
			case 100:
			case 101:
			case 200:
			case 201: {
				getArguments().putString(KEY_API_CODE, apiCode);
				((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, error.getMessage());
				return;
			}
		}

		return;
	}

	@Override
	protected ToolBarLayout getToolbar() {
		return binding.toolBarLayout.toolBar;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return binding.recyclerViewLayout.recyclerView;
	}

	@Override
	protected void showResults(RealmResults results) {
		final Context con = getContext();
		if (con == null) return;

		this.results = results;
		packageTracks = (PackageTracks) results.first();

		// The toolbar title is set on every call, even when the timestamp check below returns
		// early.
		if(UserPrefs.isJapanUser(getContext())) {
			setToolbarTitle(packageTracks.getPackageTitle());
		} else {
			setToolbarTitle(packageTracks.getPackageTitleEn());
		}

		PackageTracks newInstance = (PackageTracks) results.first();
		// An unchanged timestamp means the stored data has not changed, so no rebuild or refresh
		// is needed.
		if (newInstance.getTimeStamp() == lastTimeStamp) {
			return;
		}
		lastTimeStamp = newInstance.getTimeStamp();

		// The adapters are built only on the first result. Later changes only notify, so a changed
		// disc layout does not rebuild the parts.
		if (adapter.getAdapterCount() == 0) {

		// リストをDisk毎にまとめる
		int disc_no = 1;
			// Consecutive tracks with the same disc number form one group, and any change closes
			// the current group. The count starts at 1, so disc numbers 1,1,2,2 give
			// [[t1,t2],[t3,t4]]. Numbers 2,2 give [[],[t1,t2]], which is why empty groups are
			// skipped below.
			ArrayList<ArrayList<Track>> discs = new ArrayList<>();
			ArrayList<Track> disc = new ArrayList<>();
			int totaldutation = 0;

			for (Track item: newInstance.getList()) {
				if(item.getDiscNo() == disc_no) {
					disc.add(item);
				} else {
					discs.add(disc);
					disc = new ArrayList<>();
					disc_no = item.getDiscNo();
					disc.add(item);
				}
				//総再生時間
				totaldutation += item.getDuration();
			}
			// 最終Disc追加
			discs.add(disc);

			String duration = AppUtils.toMinutesString(totaldutation);
			// Counts every track across all discs, matching the summed duration.
			int track_count = ((PackageTracks) results.first()).getList().size();

			// Added first, so the summary header is row 0, which the position arithmetic in
			// prepareAddTracks relies on.
			PackageAdapter packageadapter = new PackageAdapter(con, packageTracks, track_count, duration);
			adapter.addAdapter(packageadapter);

			// A single group means every track had disc number 1, or the list was empty. No disc
			// header is added, and the label "1" matches.
			if(discs.size() == 1) {
				RealmList<Track> tracks = new RealmList<>();
			for (Track track: discs.get(0)) {
					tracks.add(track);
				}

				TrackListAdapter trackListAdapter;
				if (UserPrefs.isJapanUser(con)) {
					trackListAdapter = new TrackListAdapter(con, tracks, "1");
				} else {
					// Users outside Japan get TrackIconAdapter, which is assignable to
					// TrackListAdapter, so discAdapters treats both the same.
					trackListAdapter = new TrackIconAdapter(con, tracks, "1");
				}
				adapter.addAdapter(trackListAdapter);

				discAdapters.add(trackListAdapter);
			} else {
				// Each group gets a header with the disc_no string and the group's first disc
				// number, then its own track adapter labelled with that number.
				for (int i = 0 ; i < discs.size() ; i++) {

					/*空ならばスキップ*/
					if (discs.get(i).size() == 0) {
						continue;
					}

					HeaderTextItem discTitle = new HeaderTextItem(con, getString(R.string.disc_no) + " " + String.valueOf(discs.get(i).get(0).getDiscNo()));
					adapter.addAdapter(discTitle);
					RealmList<Track> tracks = new RealmList<>();
					for (Track track: discs.get(i)) {
						tracks.add(track);
					}

					TrackListAdapter trackListAdapter;
					if (UserPrefs.isJapanUser(con)) {
						trackListAdapter = new TrackListAdapter(con, tracks, String.valueOf(discs.get(i).get(0).getDiscNo()));
					} else {
						trackListAdapter = new TrackIconAdapter(con, tracks, String.valueOf(discs.get(i).get(0).getDiscNo()));
					}
					adapter.addAdapter(trackListAdapter);

					discAdapters.add(trackListAdapter);
				}
			}
			// Attached only after every part is added, so the list first appears complete.
			getRecyclerView().setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	@Override
	public void requestEvent(final Events.TaggedRequest e) {
		super.requestEvent(e);

		// Any tagged request event ends the add-in-progress mark, so a later add-all can run.
		addTask = null;
	}

	@Subscribe
	public void startPlayTrackEvent(final Events.BoolEntry e) {
		// A visible player fragment blocks starting playback from this page.
		if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) return;

		if (AppUtils.checkPurchaseState(e.enabled, getContext())) {
			if (player == null) {
				// e.label is parsed as a disc number and e.index counts within that disc. base is
				// the position of the first track on that disc in the full list. With disc 1
				// holding 10 tracks, label "2" and index 3 give a start of 13. If no track has
				// that disc number, base ends at the list size.
				int disc = Integer.valueOf(e.label);
				int base = 0;
				for(Track track: ((PackageTracks) results.first()).getList()) {
					if(track.getDiscNo() == disc) {
						break;
					} else {
						base++;
					}
				}
				ArrayList<Track> trackItems = new ArrayList<>();
				trackItems.addAll(((PackageTracks) results.first()).getList());
				String title = "";
				if(UserPrefs.isJapanUser(getContext())) {
					title = packageTracks.getPackageTitle();
				} else {
					title = packageTracks.getPackageTitleEn();
				}
				// The player gets the whole package in order, so playback can continue past the
				// chosen disc. The finish listener clears player.
				player = new TrackPlayer((MainActivity) getActivity(), e.index + base, trackItems, title, new TrackPlayer.OnFinishListener() {
					@Override
					public void onFinish() {
						player = null;
					}
				});
				player.play(getContext());

				// player is also cleared after 2000 ms, so the null check above only blocks
				// repeated starts within that window.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (player != null) {
							player = null;
						}
					}
				}, 2000L);
			}
		}
	}

	@Subscribe
	@Override
	public void addAllEvent(Events.ConfirmEvent e) {
		// Skipped entirely while a player fragment is shown, including the analytics event.
		if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) return;

		String title;
		if(UserPrefs.isJapanUser(getContext())) {
			title = packageTracks.getPackageTitle();
		} else {
			title = packageTracks.getPackageTitleEn();
		}
		CutleryApp.getInstance().getAnalytics().sendEvent("アルバム詳細", "PlaylistAdd", "addlibrary", title);

		// prepareAddTracks returns false when an add is in progress, every track is already
		// registered, or the slot check fails. Only true leads to a request.
		super.addAllEvent(e);
		if (!prepareAddTracks()) return;
		executeAddTracks();
	}

	@Subscribe
	public void showAddMenuDialog(Events.SyncEvent e) {

		showTrackDialog(false, "アルバム詳細");
	}

	@Subscribe
	@Override
	public void createPlaylistEvent(Events.PlaylistNames e) {
		if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) return;

		super.createPlaylistEvent(e);
	}

   @Subscribe
   @Override
   public void addPlaylistEvent(Events.TitledRef e) {
	   if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) return;

	   super.addPlaylistEvent(e);
   }

	@Subscribe
	public void showTrackMenuEvent(final Events.FinalText e) {

		showSingleTrackDialog(e.text, "アルバム詳細");
	}

	@Subscribe
	@Override
	public void editLibraryEvent(final Events.NameHolder e) {
		super.editLibraryEvent(e);
	}

	@Subscribe
	@Override
	public void openArtistEvent(final Events.UrlRef e) {
		super.openArtistEvent(e);
	}

	@Subscribe
	@Override
	public void openPackageEvent(final Events.LinkPair e) {
		super.openPackageEvent(e);
	}

	@Subscribe
	@Override
	public void customBottomSheetDialogDismissEvent(final Events.PingEvent event) {
		super.customBottomSheetDialogDismissEvent(event);
	}

	@Subscribe
	public void errorDialogClick(final Events.DialogResult e) {
		e.dialog.dismiss();

		// Only position 0, after a failure of the API code compared below, pops back. The ""
		// default keeps equals from running on null when no code was stored.
		if (e.position == 0) {
			// １つ前に戻る
			if(getArguments().getString(KEY_API_CODE, "").equals("UO_PACKAGE_TRACKS") ) {
				((MainActivity) getActivity()).getFragmentStack().popFragment();
			}
		}
	}

	private boolean prepareAddTracks() {
		// An add still in progress blocks a second one.
		if (addTask != null) return false;

		List<String> trackIds = new ArrayList<>();
		ArrayList<Integer> indexes = new ArrayList<>();

		for (int i = 0; i < ((PackageTracks) results.first()).getList().size(); ++i) {
			final Track track = ((PackageTracks) results.first()).getList().get(i);

			// Only unregistered tracks are collected. Each one's row is found by searching the
			// disc adapters in display order.
			if (!Boolean.valueOf(track.getLibraryRegistered())) {
				trackIds.add(track.getTrackId());

				// row = index in its disc + 1 (package header) + disc headers up to and including
				// this disc + item counts of earlier discs. For discs of 10 and 5 tracks, the
				// third track of disc 2 is 2+1+2+10 = 15.
				int adapterOffset = 0;

				for (int j = 0 ; j < discAdapters.size() ; j++) {
					int dispIdx = 1;
					// A single disc has no disc header, so only the package header shifts its
					// rows.
					if(discAdapters.size() == 1) {
						dispIdx = 0;
					} else {
						dispIdx = j + 1;
					}
					TrackListAdapter discAdapter = discAdapters.get(j);
					int index = discAdapter.indexOfTrack(track.getTrackId());

					if (index != -1) {
						// pos(0) = title, pos(1)=track_1,,,pos(n)=track_n
						indexes.add(index + 1 + dispIdx + adapterOffset);
						break;
					}
					adapterOffset += discAdapter.getItemCount();
				}
			}
		}

		// Nothing left to add: dialog code 1 says so and no request is made.
		if (trackIds.size() == 0) {
			((MainActivity) getActivity()).getDialogHelper().showCodeDialog(1, getString(R.string.has_library_all));
			return false;
		}

		// Checks that the library has room for this many tracks before anything is stored.
		if (!AppUtils.checkLibrarySlot((MainActivity) getActivity(), getContext(), trackIds.size())) return false;

		// executeAddTracks reads this field, so it must run only after this returns true.
		this.trackIds = trackIds;
		return true;
	}

	private void executeAddTracks() {

		// addTask is assigned before execute, so a repeat add-all is blocked at once. Only errors
		// give feedback: code 0 or a detached fragment stays silent, and other errors post a toast
		// through runOnUiThread.
		addTask = new LibraryUpdateRequest(getContext(), trackIds, LibraryUpdateRequest.LibraryAction.ADD, new BaseApiTask.ApiCallback() {

			@Override
			public void onError(final ApiError error) {
				final MainActivity activity = (MainActivity) getActivity();
				if (activity == null || error.getCode() == 0) return;

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(activity, getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
					}
				});
			}
		});

		addTask.execute();
	}

	@Override
	protected ArrayList<String> getInitialTrackIds() {
		// Every track id in list order, whether registered or not.
		ArrayList<String> trackIds = new ArrayList<>();

		for (int i = 0; i < ((PackageTracks) results.first()).getList().size(); ++i) {
			trackIds.add(((PackageTracks) results.first()).getList().get(i).getTrackId());
		}
		return trackIds;
	}

}
