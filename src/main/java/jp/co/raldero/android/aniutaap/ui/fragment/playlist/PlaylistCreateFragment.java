/*
 * Screen where the user confirms a new playlist, edits it and saves it. Track IDs come from the
 * fragment arguments plus the shared TrackIdList. On each resume they are resolved to Realm Track
 * rows and shown in a drag-enabled sort adapter that also holds the title and description inputs.
 * The Complete button checks the track count and the title, then starts an API task that the base
 * class gets from createTask/buildRequest. The reply arrives in showError under code
 * UO_USER_PROGRAM_UPDATE: a zero error code writes the playlist to Realm and pops fragments, and a
 * non-zero code shows a dialog. The arguments Bundle carries state such as title, track list,
 * delete position and API code between lifecycle calls and event-bus handlers.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.playlist;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.PromptCounter;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SortTrack;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistTrackAddRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackIdList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.SortTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.SortedTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.base.LinearRecyclerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.LibraryMenuFragment;

/**
 * プレイリスト確認画面
 * プレイリストの作成とコンテンツの追加を担当するフラグメント
 */
public class PlaylistCreateFragment extends LinearRecyclerFragment {
    /**
     * View binding from onCreateView; hideKeyboard also uses its root view for the window token.
     */
    private ToolBarRecyclerViewBinding binding;
    /**
     * Rebuilt by setupRecyclerView on every onResume. It may hold a SortedTrackAdapter, which the
     * assignment shows is a SortTrackAdapter subtype. It is the source of the title, description
     * and track list that buildRequest and showError read.
     */
    private SortTrackAdapter adapter;
    /**
     * Track rows resolved by loadTracks. The Complete button checks their count against
     * max_content_num, and deletions remove from this list too.
     */
    private RealmList<Track> tracks;
    /**
     * Track IDs taken from the TRACK_LIST argument. loadTracks appends the TrackIdList contents
     * and stores the result back under TRACK_LIST.
     */
    private ArrayList<String> trackIds;
    /**
     * Null while no save is in flight. The Complete handler sets it before startTask so repeated
     * taps do not start a second request. Every non-zero error branch in showError resets it to
     * null, while the success path leaves it set.
     */
    private Object saveLock = null;

    /**
     * These three are filled by buildRequest so that showError writes to Realm the same ID, title
     * and description that were sent in the request.
     */
    private String playlistId = "";
    private String playlistTitle = "";
    private String playlistDescription = "";

    @Override
    protected ApiTask createTask() {
        // Delegates to buildRequest, so each task built here carries a fresh playlist ID.
        return buildRequest();
    }

    /**
     * 空インスタンス生成
     *
     * @return フラグメントインスタンス
     */
    public static PlaylistCreateFragment createEmpty() {
        // Same keys as create, but with no tracks, a pop count of 1 and a null SP ID. The null ID
        // makes finishAndNavigate skip deleting any cached ProgramTracks.
        Bundle args = new Bundle();
        args.putStringArrayList("TRACK_LIST", new ArrayList<>());
        args.putBoolean("IS_DIRECT_OPEN", false);
        args.putString("PLAYLIST_TITLE", "");
        args.putString("PLAYLIST_DESCRIPTION", "");
        args.putString("PLAYLIST_SP_ID", null);
        args.putInt("POP_FRAGMENT_COUNT", 1);

        PlaylistCreateFragment fragment = new PlaylistCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * インスタンス生成
     *
     * @return フラグメントインスタンス
     */
    public static PlaylistCreateFragment create(ArrayList<String> trackIds, boolean isDirectOpen, String title, String description, String playlistSpId, int targetFragmentCount) {
        // targetFragmentCount is stored as POP_FRAGMENT_COUNT, the number of fragments popped
        // after a successful save or after the update-error dialog is confirmed.
        Bundle args = new Bundle();
        args.putStringArrayList("TRACK_LIST", trackIds);
        args.putBoolean("IS_DIRECT_OPEN", isDirectOpen);
        args.putString("PLAYLIST_TITLE", title);
        args.putString("PLAYLIST_DESCRIPTION", description);
        args.putString("PLAYLIST_SP_ID", playlistSpId);
        args.putInt("POP_FRAGMENT_COUNT", targetFragmentCount);

        PlaylistCreateFragment fragment = new PlaylistCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolBarRecyclerViewBinding.inflate(inflater, container, false);

        // 下地タップ処理
        binding.getRoot().setOnClickListener(v -> {
            // タップを背面へ通さない
        });

        // Only the list from the arguments is read here; loadTracks later adds the IDs collected
        // in TrackIdList.
        trackIds = getArguments().getStringArrayList("TRACK_LIST");

        // アクションバー全体設定
        binding.toolBarLayout.leftArea.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 左メニューボタン設定
        binding.toolBarLayout.leftButton.setVisibility(View.VISIBLE);
        binding.toolBarLayout.leftButton.setText(getString(R.string.menu2));
        binding.toolBarLayout.leftButton.setOnClickListener(v -> navigateBack());

        // 右ボタン
        binding.toolBarLayout.rightIcon.setVisibility(View.GONE);
        binding.toolBarLayout.rightButton.setVisibility(View.VISIBLE);
        binding.toolBarLayout.rightButton.setText(getString(R.string.complete));

        // 英語版の場合はボタンサイズを変更
        if (!UserPrefs.isJapanUser(getContext())) {
            // For non-Japanese users, both side areas are set to 85 dp converted to pixels. For
            // example, density 2.0 gives 170 px on each side.
            int width = (int) (getResources().getDisplayMetrics().density * 85);
            ViewGroup.LayoutParams buttonLayoutParams = binding.toolBarLayout.leftArea.getLayoutParams();
            buttonLayoutParams.width = width;
            binding.toolBarLayout.leftArea.setLayoutParams(buttonLayoutParams);

            // 右ボタン幅設定で表示位置調整
            buttonLayoutParams = binding.toolBarLayout.rightArea.getLayoutParams();
            buttonLayoutParams.width = width;
            binding.toolBarLayout.rightArea.setLayoutParams(buttonLayoutParams);
        }

        // 完了
        binding.toolBarLayout.rightButton.setOnClickListener(v -> {

            //コンテンツの数が最大数を超えているかチェック
            if (tracks.size() > getResources().getInteger(R.integer.max_content_num)) {
                ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, getString(R.string.over_max_number));
            } else {
                //タイトルが空または空白のみの場合はダイアログを表示
                boolean isBlank = true;
                if (!adapter.getTitle().equals("")) {
                    for (int i = 0; i < adapter.getTitle().length(); i++) {
                        if (!adapter.getTitle().substring(i, i+1).equals(" ") && !adapter.getTitle().substring(i, i+1).equals("　")) {
                            isBlank = false;
                            break;
                        }
                    }
                    if (isBlank) {
                        ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, getString(R.string.incomplete_input));
                    } else {
                        // Guard against a second save while the first request is still pending.
                        if (saveLock == null) {
                            saveLock = new Object();
                            startTask();
                        }
                    }
                } else {
                    ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, getString(R.string.incomplete_input));
                }
            }
        });

        // RecyclerView制御
        binding.recyclerViewLayout.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, closes the soft
                // keyboard.
                hideKeyboard();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // アクセス解析用
        CutleryApp.getInstance().getAnalytics().sendScreen("Myプレイリスト作成確認");

        // Tracks and the adapter are rebuilt on every resume. The typed title therefore survives
        // only through the PLAYLIST_TITLE argument written in onSaveInstanceState or
        // openSelectContentFragment.
        loadTracks();
        setupRecyclerView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the title is written back here; the description reaches the arguments only in
        // openSelectContentFragment.
        super.onSaveInstanceState(outState);

        // 入力中のタイトルを引数に保存
        getArguments().putString("PLAYLIST_TITLE", adapter.getTitle());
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
    protected void navigateBack() {
        // Closing the keyboard before popping the fragment.
        hideKeyboard();
        ((MainActivity) getActivity()).getFragmentStack().popFragment();
    }


    /**
     * Every call creates a new ID, "U" followed by a random UUID string, for example 1 + 36 = 37
     * characters. It also records the title and description that showError later persists.
     */
    protected PlaylistTrackAddRequest buildRequest() {
        // IdをランダムにてUserProgramListとProgramTracksに格納する値に付与
        playlistTitle = adapter.getTitle();
        playlistId = "U" + UUID.randomUUID().toString();
        playlistDescription = adapter.getDescription();

        return new PlaylistTrackAddRequest(getContext(), adapter.getTracks(), playlistTitle, playlistId, playlistDescription);
    }

    @Override
    protected RealmResults<LibraryList> queryResults() {
        // Async query over all LibraryList rows; showResults ignores the results.
        return ((MainActivity) getActivity()).getRealm().where(LibraryList.class).findAllAsync();
    }

    /**
     * APIレスポンス処理
     */
    @Override
    protected void showError(ApiError apiError, String apiCode) {
        // Only UO_USER_PROGRAM_UPDATE is handled; any other code falls through with no action. The
        // code is stored under API_CODE so errorDialogClick can react when the dialog closes.
        switch (apiCode) {
            case "UO_USER_PROGRAM_UPDATE":
                getArguments().putString("API_CODE", apiCode);
                hideKeyboard();

                // Non-zero codes are failures. The listed codes show the server message, 202 shows
                // the login prompt, 203 shows the logout dialog, and any other code only releases
                // saveLock so the user can tap Complete again.
                if (apiError.getCode() != 0) {
                    switch (apiError.getCode()) {
                        case 1:
                        case 3:
                        case 23:
                        case 404:
                        case 100:
                        case 101:
                        case 200:
                        case 201:
                            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(1, apiError.getMessage());
                            saveLock = null;
                            break;

                        case 202:
                            ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                            saveLock = null;
                            break;

                        case 203:
                            ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
                            saveLock = null;
                            break;

                        default:
                            saveLock = null;
                            break;
                    }
                } else {
                    // Error code zero is success. ProgramTracks, Playlist and UserProgramList are
                    // all written inside one transaction, committed at the end.
                    Realm realm = RealmManager.getDefaultRealm();

                    // プレイリスト詳細情報内マイプレイリストデータを処理
                    ProgramTracks t = realm.where(ProgramTracks.class).equalTo("playlistId", playlistId).findFirst();
                    realm.beginTransaction();

                    // トラックが存在しない場合はデフォルトのサムネイル
                    String thumb = "dummy/noimage_raldero.png";
                    if (t == null) {
                        t = new ProgramTracks();

                        t.setPlaylistId(playlistId);
                        t.setPlaylistTitle(playlistTitle);
                        t.setPlaylistTitleEn(playlistTitle);
                        t.setPlaylistDescription(playlistDescription);

                        if (adapter.getTrackList().size() != 0) {
                            thumb = adapter.getTracks().get(0).getThumb();
                        }
                        t.setThumb(thumb);
                        t.setType("playlist");
                    }

                    // A new RealmList replaces the old one, so no earlier entries remain. The
                    // tracks are added in the order adapter.getTracks returns them, and total
                    // matches that count.
                    t.setList(new RealmList<>());
                    t.getList().addAll(adapter.getTracks());
                    t.setTotal(adapter.getTracks().size());
                    t.setTimeStamp(System.currentTimeMillis());
                    realm.insertOrUpdate(t);

                    // My プレイリストデータを処理
                    Playlist playlist = new Playlist();
                    playlist.setPlaylistTitle(playlistTitle);
                    playlist.setPlaylistTitleEn(playlistTitle);
                    playlist.setPlaylistId(playlistId);
                    playlist.setPlaylistDescription(playlistDescription);
                    playlist.setThumb(thumb);
                    playlist.setTimeStamp(System.currentTimeMillis());
                    realm.insertOrUpdate(playlist);

                    // ローカルマイプレイリスト追加でListに追加
                    UserProgramList upl = realm.where(UserProgramList.class).findFirst();

                    if (upl != null) {
                        upl.getList().add(0, playlist);
                        upl.setTimeStamp(System.currentTimeMillis());
                        realm.insertOrUpdate(upl);
                    }

                    realm.commitTransaction();
                    // The Realm is closed after commit. The toast and navigation run only if the
                    // fragment is still attached to an activity.
                    realm.close();

                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity != null) {
                        Toast.makeText(mainActivity, getString(R.string.success), Toast.LENGTH_SHORT).show();
                        finishAndNavigate(mainActivity);
                    }
                }

                break;
        }
    }

    private void finishAndNavigate(MainActivity mainActivity) {
        // Pops POP_FRAGMENT_COUNT fragments, for example 1 when the screen came from createEmpty.
        mainActivity.getFragmentStack().popBackStack(getArguments().getInt("POP_FRAGMENT_COUNT"));

        //SPのプレイリスト作成の場合キャッシュデータを削除
        if (getArguments().getBoolean("IS_DIRECT_OPEN") && !TextUtils.isEmpty(getArguments().getString("PLAYLIST_SP_ID"))) {
            Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();
            ProgramTracks uProgramTracks = realm.where(ProgramTracks.class).equalTo("playlistId", getArguments().getString("PLAYLIST_SP_ID")).findFirst();
            if (uProgramTracks != null) {
                uProgramTracks.setList(null);
                uProgramTracks.deleteFromRealm();
            }
            realm.commitTransaction();
            realm.close();
        }

        // 作成を記録し、条件を満たした場合はイベントを通知
        if (PromptCounter.getInstance().recordPlaylistCreated(getContext())) {
            // Posted only when recordPlaylistCreated returns true for this creation.
            BusProvider.post(new Events.TextEvent("makeplaylist"));
        }
    }

    // 表示更新は不用
    @Override
    protected void showResults(RealmResults results) {
    }

    /**
     * EventBusからのレスポンスを受信するメソッド
     */
    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest taggedRequest) {
        // LinearRecyclerFragmentで処理
        super.requestEvent(taggedRequest);
    }

    /**
     * EventBusからのリクエストを受信するメソッド
     */
    @Subscribe
    public void deleteTrackEvent(Events.TrackPosition event) {
        // トラック削除確認

        getArguments().putInt("DELETE_POSITION", adapter.getTracks().indexOf(event.track) + 1);
        // The position stored above is the track's list index plus one, which is the offset that
        // dialogPositiveClickEvent undoes. The dialog shows the Japanese title for Japanese users
        // and the English title for everyone else.
        String title = UserPrefs.isJapanUser(getContext()) ? event.track.getTrackTitle() : event.track.getTrackTitleEn();
        ((MainActivity) getActivity()).getDialogHelper().showFormattedMessage(title, 1);
    }


    /**
     * EventBusからのレスポンスを受信するメソッド
     * ダイアログの結果が返されてくる
     */
    @Subscribe
    public void errorDialogClick(Events.DialogResult result) {
        // The dialog is dismissed for every result; navigation follows only for position 1.
        result.dialog.dismiss();

        if (result.position == 1) {
            MainActivity mainActivity = ((MainActivity) getActivity());
            if (mainActivity == null) return;

            // API_CODE is set by showError on both success and failure, so after an update reply,
            // confirming position 1 pops POP_FRAGMENT_COUNT fragments.
            String apiCode = getArguments().getString("API_CODE", "");
            switch (apiCode) {
                case "UO_USER_PROGRAM_UPDATE":
                    mainActivity.getFragmentStack().popBackStack(getArguments().getInt("POP_FRAGMENT_COUNT"));
                    break;
            }
        }
    }

    /**
     * EventBusからのレスポンスを受信するメソッド
     * ダイアログの「OK」ボタン押下時
     */
    @Subscribe
    public void dialogPositiveClickEvent(Events.PositionHolder event) {
        switch (event.position) {
            case 1:
                // The confirmation position counts one row before the first track, so list index =
                // position - 1. For example, position 1 removes the adapter's first track.
                int deletePosition = getArguments().getInt("DELETE_POSITION");

                // tracksとtrackIdsとadapterの整合性を保つため全てから削除
                Track deletedTrack = adapter.getTracks().get(deletePosition - 1);
                // The track is removed from tracks, the TRACK_LIST argument and the adapter. That
                // keeps the count check, the reload on the next resume and the display in step.
                tracks.remove(deletedTrack);
                String deletedId = deletedTrack.getTrackId();
                // ArrayList.remove(Object) drops only the first matching ID, so a duplicated ID
                // keeps its other copies.
                getArguments().getStringArrayList("TRACK_LIST").remove(deletedId);
                this.adapter.removeTrack(deletePosition - 1);
                // Row notifications use the adapter position, one above the list index, and row 0
                // is refreshed as well. For example, deleting the first track removes row 1 and
                // refreshes rows from 1 onward.
                this.adapter.notifyItemRemoved(deletePosition);
                this.adapter.notifyItemChanged(0);
                this.adapter.notifyItemRangeChanged(deletePosition, trackIds.size());

                break;
        }
    }

    /**
     * EventBusからのレスポンスを受信するメソッド
     *
     * @param refreshEvent イベント
     */
    @Subscribe
    public void openSelectContentFragment(Events.RefreshEvent refreshEvent) {
        // Clears TrackIdList before opening the library. Title and description go into the
        // arguments so that setupRecyclerView restores them when this fragment resumes. loadTracks
        // then merges whatever IDs TrackIdList holds at that point.
        TrackIdList.getInstance().clear();
        String playlistTitle = adapter.getTitle();
        String playlistDescription = adapter.getDescription();
        getArguments().putString("PLAYLIST_TITLE", playlistTitle);
        getArguments().putString("PLAYLIST_DESCRIPTION", playlistDescription);
        ((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(LibraryMenuFragment.newInstance(), false);
    }

    // trackIdsからtrackを取得
    private void loadTracks() {
        // A new list on each call, so resolved tracks never accumulate across resumes.
        tracks = new RealmList<>();

        // まずtrackIdListの中身をtrackIdsにまとめる
        trackIds.addAll(TrackIdList.getInstance().getTrackIds());

        getArguments().putStringArrayList("TRACK_LIST", trackIds);
        if (trackIds.size() > 0) {
            for (int i = 0; i < trackIds.size(); i++) {
                // One query per ID, in trackIds order. IDs with no Track row are skipped, and
                // duplicate IDs give duplicate entries.
                Track track = RealmManager.getDefaultRealm().where(Track.class).equalTo("trackId", trackIds.get(i)).findFirst();
                if (track != null) tracks.add(track);
            }
        }

        // Cleared after merging so the same IDs are not appended again on the next resume.
        TrackIdList.getInstance().clear();
    }

    private void setupRecyclerView() {
        final Context context = getContext();
        if (context == null) return;

        final RecyclerViewDragDropManager dragMgr = new RecyclerViewDragDropManager();

        // drag & drop manager configuration
        dragMgr.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));

        // Each SortTrack gets a random long. These values do not come from the track, so they
        // differ on every rebuild.
        Random random = new Random();
        ArrayList<SortTrack> list = new ArrayList<>();
        for (int i = 0; i < tracks.size(); i++) {
            long drag = random.nextLong();
            list.add(new SortTrack(tracks.get(i), drag));
        }

        // Japanese users get SortTrackAdapter and others get SortedTrackAdapter. Both start from
        // the PLAYLIST_TITLE argument and from PLAYLIST_DESCRIPTION, which defaults to an empty
        // string.
        if (UserPrefs.isJapanUser(context)) {
            adapter = new SortTrackAdapter(context, list, getArguments().getString("PLAYLIST_TITLE"), getArguments().getString("PLAYLIST_DESCRIPTION", ""));
        } else {
            adapter = new SortedTrackAdapter(context, list, getArguments().getString("PLAYLIST_TITLE"), getArguments().getString("PLAYLIST_DESCRIPTION", ""));
        }

        RecyclerView.Adapter wrappedAdapter = dragMgr.createWrappedAdapter(adapter); // wrap for dragging

        getRecyclerView().setAdapter(wrappedAdapter);  // requires *wrapped* adapter

        ((SimpleItemAnimator) getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);

        // A new drag manager is created on each resume and attached to the RecyclerView once the
        // wrapped adapter is set.
        dragMgr.attachRecyclerView(getRecyclerView());
    }

    // キーボードを隠す
    private void hideKeyboard() {
        // getActivity is used unchecked here, so this must run while the fragment is attached.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    }

}
