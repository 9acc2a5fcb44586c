/*
 * Shows the tracks of one playlist, paged, with the playlist id taken from the "KEY_PLAYLIST_ID"
 * argument. The base class starts loads through createTask, which builds a ProgramTracksRequest
 * for the current offset. It reads the stored ProgramTracks rows back from Realm by playlistId and
 * turns each page into an adapter through getItems, getTimestamp, getItemCount and toItem.
 * showResults sets the toolbar texts and adds a header carousel item once, ahead of those pages.
 * Otto @Subscribe handlers react to bus events such as play, add-all and add-to-playlist, and
 * several of them do nothing while a player fragment is on the stack. The add-all path must run
 * collectUnregisteredTracks before addTracksToLibrary, because the first fills the fields the
 * second reads.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.playlist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmObject;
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
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryUpdateRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ProgramTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewAltBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.PlaylistCarouselItem;
import jp.co.raldero.android.aniutaap.ui.adapter2.SeparatedTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PagedRecyclerFragment;

/**
 * プレイリスト詳細
 */
public class PlaylistDetailFragment extends PagedRecyclerFragment {

    /**
     * Inflated in onCreateView. getRecyclerView and getToolbar read from it, so they only work
     * after onCreateView has run.
     */
    private ToolBarRecyclerViewAltBinding binding;

    /**
     * Built on the first showResults call that has tracks and a new timestamp, then added to the
     * composite adapter ahead of every page. Later calls only update it.
     */
    private PlaylistCarouselItem headerView;

    /**
     * Non-null while a TrackPlayer started by startPlayTrackEvent is pending, which blocks a
     * second start. It is cleared by the player's onFinish callback or by the 2-second delayed
     * runnable, whichever runs first.
     */
    private TrackPlayer player;

    private String cachedText = null;

    /**
     * Filled only when collectUnregisteredTracks returns true, and read afterwards by
     * addTracksToLibrary. The positions are adapter positions that include the header row and the
     * page offset.
     */
    private List<String> unregisteredIds;
    private ArrayList<Integer> unregisteredPositions; // 追加対象のトラックの位置を保持

    protected long getTimeStamp4(ProgramTracks object) {
        return object.getTimeStamp();
    }

    protected int getTotalCount(ProgramTracks object) {
        return object.getTotal();
    }

    /**
     * Uses whatever offset the base class holds at call time, so the same method serves both the
     * first load and loadMore.
     */
    protected ProgramTracksRequest buildRequest() {
        return new ProgramTracksRequest(getContext(), getArguments().getString("KEY_PLAYLIST_ID"), offset);
    }

    @Override
    protected RealmResults<ProgramTracks> queryResults() {
        // Synchronous query for this playlist's rows. findAllAsync is used only if findAll
        // returned null.
        RealmResults<ProgramTracks> result = ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class).equalTo("playlistId", getArguments().getString("KEY_PLAYLIST_ID")).findAll();
        if (result == null) {
            return ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class).equalTo("playlistId", getArguments().getString("KEY_PLAYLIST_ID")).findAllAsync();
        } else {
            return result;
        }
    }

    /**
     * Returns null when the fragment is detached. Japan users get a TrackAdapter and others a
     * SeparatedTrackAdapter. The page offset is passed as a decimal string, which
     * collectUnregisteredTracks later parses back from getQuery().
     */
    protected TrackAdapter createAdapter(RealmList<Track> list) {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        return UserPrefs.isJapanUser(context) ?
                new TrackAdapter(context, list, String.valueOf(offset), true) :
                new SeparatedTrackAdapter(context, list, String.valueOf(offset), true);
    }

    @Override
    protected void showResults(RealmResults results) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // When the first row has no tracks, or its timestamp equals lastTimestamp (data already
        // shown), the title and header work is skipped and only the base rendering runs.
        if (((ProgramTracks) (results.where().findFirst())).getList().size() == 0 || lastTimestamp == ((ProgramTracks) results.first()).getTimeStamp()) {
            super.showResults(results);
        } else {
            int accumulate = 0;
            String durationText = "";

            // 全件取得済みの場合のみトータルの再生時間を算出
            if (((ProgramTracks) results.first()).getList().size() == ((ProgramTracks) results.first()).getTotal()) {
                for (Track track : ((ProgramTracks) results.last()).getList()) {
                    accumulate += track.getDuration();
                }

                durationText = AppUtils.toMinutesString(accumulate);
            }

            // タイトルのセット
            setToolbarTitle(UserPrefs.isJapanUser(getContext()) ? ((ProgramTracks) results.first()).getPlaylistTitle() : ((ProgramTracks) results.first()).getPlaylistTitleEn());
            // The playlist description is used as the category only for Japan users. Other users
            // get an empty category.
            setCategory(UserPrefs.isJapanUser(getContext()) ? ((ProgramTracks) results.first()).getPlaylistDescription() : "");

            // The header is the first adapter in the composite adapter, which is why
            // collectUnregisteredTracks adds 1 to every position.
            if (headerView == null) {
                // ヘッダーをセット
                headerView = new PlaylistCarouselItem(context, (ProgramTracks) results.first(), ((ProgramTracks) results.last()).getTotal(), durationText);
                adapter.addAdapter(headerView);
            } else {
                // The existing header is refreshed only once a duration exists, which means once
                // every track has been fetched.
                if (!TextUtils.isEmpty(durationText)) {
                    headerView.update((ProgramTracks) results.first(), ((ProgramTracks) results.first()).getTotal(), durationText);
                    headerView.notifyDataSetChanged();
                }
            }

            super.showResults(results);
        }
    }

    /**
     * The id stored here is read again by buildRequest, queryResults and onResume.
     */
    public static PlaylistDetailFragment newInstance(String playlistId) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PLAYLIST_ID", playlistId);

        PlaylistDetailFragment fragment = new PlaylistDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolBarRecyclerViewAltBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        CutleryApp.getInstance().getAnalytics().sendScreen("プレイリスト詳細");

        // If getAdapterCount() reports zero, a fresh load starts. Otherwise the existing adapter is
        // reattached or refreshed, and results is queried again.
        if (adapter.getAdapterCount() == 0) {
            startTask();
        } else {
            // アダプターが未設定の場合はセットする
            if (getRecyclerView().getAdapter() == null) {
                getRecyclerView().setAdapter(adapter);
                // results is re-queried synchronously so that later handlers reading
                // results.first() see the current Realm rows.
                results = ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class).equalTo("playlistId", getArguments().getString("KEY_PLAYLIST_ID")).findAll();
            } else {
                adapter.notifyDataSetChanged();
                results = ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class).equalTo("playlistId", getArguments().getString("KEY_PLAYLIST_ID")).findAll();
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerViewLayout.recyclerView;
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return binding.toolBarLayout.toolBar;
    }

    @Override
    public void loadMore() {
        startTask();
    }

    /**
     * API Error表示
     */
    @Override
    public void showApiError(ApiError apiError, String query) {
        // The failing query name is saved so that errorDialogClick can later decide whether to pop
        // this screen.
        getArguments().putString("KEY_API_CODE", query);

        // Code 202 opens the login dialog. The listed codes show a code dialog with the server
        // message, 203 opens the logout dialog, and any other code is ignored.
        switch (apiError.getCode()) {
            case 202:
                ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                break;
            case 100:
            case 101:
            case 3:
            case 1:
            case 23:
            case 404:
            case 200:
            case 201:
                ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, apiError.getMessage());
                break;
            case 203:
                ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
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


    @Subscribe
    public void startPlayTrackEvent(Events.BoolEntry event) {
        // Play requests are ignored while a player fragment is already on the stack.
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        // Starts only when checkPurchaseState passes and no player is pending.
        if (AppUtils.checkPurchaseState(event.enabled, getContext()) && player == null) {
            // The Realm list is copied into a plain ArrayList, so the player gets a fixed list of
            // references.
            final ArrayList<Track> static_list = new ArrayList<>();
            static_list.addAll(((ProgramTracks) results.first()).getList());

            String playlistTitle = UserPrefs.isJapanUser(getContext()) ? ((ProgramTracks) results.first()).getPlaylistTitle() : ((ProgramTracks) results.first()).getPlaylistTitleEn();
            // The start index is event.index plus event.label parsed as an integer, for example
            // index 3 with label "20" gives 23. A label that is not numeric makes Integer.valueOf
            // throw NumberFormatException.
            player = new TrackPlayer((MainActivity) getActivity(), event.index + Integer.valueOf(event.label), static_list, playlistTitle, new TrackPlayer.OnFinishListener() {
                @Override
                public void onFinish() {
                    player = null;
                }
            });

            player.play(getContext());

            // Clears player after 2 seconds even if onFinish has not fired, so the block on a
            // second start lasts at most about that long.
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

    @Subscribe
    @Override
    public void addAllEvent(Events.ConfirmEvent event) {
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        // The base handling runs first. Library registration follows only when unregistered tracks
        // were found and there is room in the library.
        super.addAllEvent(event);

        // ライブラリ未登録トラックを取得(adapter上にpositionが存在するものだけ)
        if (collectUnregisteredTracks()) {
            addTracksToLibrary();
        }
    }

    @Subscribe
    public void showAddMenuDialog(Events.SyncEvent event) {
        showTrackDialog(false, "プレイリスト詳細");
    }

    @Subscribe
    @Override
    public void addPlaylistEvent(Events.TitledRef event) {
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        super.addPlaylistEvent(event);
    }

    @Subscribe
    @Override
    public void createPlaylistEvent(Events.PlaylistNames event) {
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        super.createPlaylistEvent(event);
    }

    @Subscribe
    @Override
    public void openArtistEvent(Events.UrlRef event) {
        super.openArtistEvent(event);
    }

    @Subscribe
    @Override
    public void openPackageEvent(Events.LinkPair event) {
        super.openPackageEvent(event);
    }

    @Subscribe
    @Override
    public void customBottomSheetDialogDismissEvent(Events.PingEvent event) {
        super.customBottomSheetDialogDismissEvent(event);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        event.dialog.dismiss();

        // Only the first button (position 0) can pop the screen, and only when the last failed
        // query was "UO_PROGRAM_TRACKS". The "" default avoids a null when no error was recorded.
        if (event.position == 0) {
            if (getArguments().getString("KEY_API_CODE", "").equals("UO_PROGRAM_TRACKS")) {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        }
    }

    /**
     * 表示中のトラックID一覧
     */
    @Override
    protected ArrayList<String> getInitialTrackIds() {
        // Track ids of the first result row, in list order.
        ArrayList<String> trackList = new ArrayList<>();

        for (int index = 0; index < ((ProgramTracks) results.first()).getList().size(); index++) {
            trackList.add(((ProgramTracks) results.first()).getList().get(index).getTrackId());
        }

        return trackList;
    }

    /**
     * ライブラリ未登録のトラックを取り出す
     */
    private boolean collectUnregisteredTracks() {
        // These locals shadow the fields and are copied into them only after both checks pass, so
        // a failed check leaves the previous values in place.
        List<String> unregisteredIds = new ArrayList<>();
        ArrayList<Integer> unregisteredPositions = new ArrayList<>();

        for (int index = 0; index < ((ProgramTracks) results.first()).getList().size(); index++) {
            final Track track = ((ProgramTracks) results.first()).getList().get(index);

            if (!Boolean.valueOf(track.getLibraryRegistered())) {
                // Each page adapter is searched, and the first page containing the track wins. A
                // track that appears in no page adapter is skipped even if it is unregistered.
                for (int adapterIndex = 0; adapterIndex < pageItems.size(); adapterIndex++) {
                    TrackAdapter tAdapter = (TrackAdapter) pageItems.get(adapterIndex);

                    if (tAdapter.indexOfTrackId(track.getTrackId()) != -1) {
                        unregisteredIds.add(track.getTrackId());

                        // ヘッダーがつくため+1
                        unregisteredPositions.add(tAdapter.indexOfTrackId(track.getTrackId()) + 1 + Integer.valueOf(tAdapter.getQuery()));
                        break;
                    }
                }
            }
        }

        // When nothing is collected, code dialog 1 with error_1 is shown and the add stops.
        if (unregisteredIds.size() == 0) { // 未登録トラックがなければ追加しない
            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(1, getString(R.string.error_1));
            return false;
        }

        // ライブラリ容量チェック
        if (!AppUtils.checkLibrarySlot((MainActivity) getActivity(), getContext(), unregisteredIds.size())) {
            return false;
        }

        this.unregisteredIds = unregisteredIds;
        this.unregisteredPositions = unregisteredPositions;

        return true;
    }

    /**
     * ライブラリに追加
     */
    private void addTracksToLibrary() {
        String playlistTitle = UserPrefs.isJapanUser(getContext()) ? ((ProgramTracks) results.first()).getPlaylistTitle() : ((ProgramTracks) results.first()).getPlaylistTitleEn();

        // Logs the add-library analytics event with the localized playlist title before the
        // request starts.
        CutleryApp.getInstance().getAnalytics().sendEvent("プレイリスト詳細", "PlaylistAdd", "addlibrary", playlistTitle);

        // Sends every collected id in one ADD request. Only the error path is handled here.
        final LibraryUpdateRequest libraryRequest = new LibraryUpdateRequest(
                getContext(),
                unregisteredIds,
                LibraryUpdateRequest.LibraryAction.ADD,
                new BaseApiTask.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        MainActivity activity = (MainActivity) getActivity();

                        // Error code 0 and a detached fragment produce no message.
                        if (activity == null || error.getCode() == 0) {
                            return;
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity is read again inside the runnable because the
                                // fragment may have detached before the runnable ran.
                                final MainActivity current = (MainActivity) getActivity();

                                if (current == null) {
                                    return;
                                }

                                current.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(current, getString(R.string.timeout_message), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    }
                }
        );

        libraryRequest.execute();
    }

    @Subscribe
    public void showTrackMenuEvent(Events.FinalText event) {
        showSingleTrackDialog(event.text, "プレイリスト詳細");
    }

    @Subscribe
    @Override
    public void editLibraryEvent(Events.NameHolder event) {
        super.editLibraryEvent(event);
    }

    @Override
    protected ApiTask createTask() {
        return buildRequest();
    }

    @Override
    protected long getTimestamp(RealmObject object) {
        return getTimeStamp4((ProgramTracks) object);
    }

    @Override
    protected int getItemCount(RealmObject object) {
        return getTotalCount((ProgramTracks) object);
    }

    @Override
    protected RealmList getItems(RealmObject object) {
        return getTrackList((ProgramTracks) object);
    }

    protected RealmList<Track> getTrackList(ProgramTracks object) {
        return object.getList();
    }

    @Override
    protected BaseBindingAdapter toItem(RealmList list) {
        // May return null when the fragment is detached, because createAdapter does.
        return createAdapter(list);
    }
}
