/*
 * Shows the tracks of one playlist, whose id travels only in the argument Bundle, as a paged list
 * with a header row. The paging base class runs ProgramTracksRequest; the rows are then read back
 * from Realm by playlistId, and showResults fills the toolbar title, the description and the
 * header with the track count and total duration. Otto @Subscribe handlers react to bus events:
 * starting playback, sharing to Twitter or Mastodon, track menus and closing error dialogs. Shared
 * state ties these together: requestLock drops repeated taps, trackPlayer blocks a second playback
 * start, and playlistHeader must exist, from a first showResults, before either share path reads
 * its thumbnail.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ProgramTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramShareRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.MastodonShare;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewAltBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.HiddenIndicatorTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.PlaylistCarouselItem;
import jp.co.raldero.android.aniutaap.ui.adapter2.HiddenMarkerTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PagedRecyclerFragment;

/**
 * Binds the paging base class to ProgramTracksRequest requests, ProgramTracks responses and Track
 * rows. Besides the playlist id, the argument Bundle also holds the last API error code under
 * KEY_API_CODE.
 */
public class PlaylistTracksFragment extends PagedRecyclerFragment<ProgramTracksRequest, ProgramTracks, TrackAdapter, Track> {
    private ToolBarRecyclerViewAltBinding playlistBinding;
    /**
     * Non-null while a playback start is in effect; startPlayTrackEvent ignores new play events
     * until onFinish or the 2000 ms timer clears it.
     */
    private TrackPlayer trackPlayer;
    /**
     * Set by acquireClickLock and cleared 500 ms after releaseClickLock, or at once in onPause;
     * while it is non-null, taps on the guarded buttons are dropped.
     */
    private Object requestLock; // ボタンの連打を制御する
    /**
     * Created on the first showResults and then updated in place; both share callbacks read its
     * thumbnail, so they rely on showResults having run.
     */
    private PlaylistCarouselItem playlistHeader;

    @Override
    protected int getItemCount(ProgramTracks object) {
        // The paging base is given the server's total, not the size of the list received so far.
        return object.getTotal();
    }

    @Override
    protected ProgramTracksRequest createTask() {
        return createRequest();
    }

    @Override
    protected long getTimestamp(ProgramTracks object) {
        return object.getTimeStamp();
    }

    @Override
    protected TrackAdapter toItem(RealmList<Track> items) {
        return createTrackAdapter(items);
    }

    @Override
    protected RealmList<Track> getItems(ProgramTracks object) {
        return object.getList();
    }

    /**
     * The id is stored unchanged, and every request and Realm query below reads it back from the
     * arguments.
     */
    public static PlaylistTracksFragment newInstance(String playListId) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PLAYLIST_ID", playListId);

        PlaylistTracksFragment fragment = new PlaylistTracksFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playlistBinding = ToolBarRecyclerViewAltBinding.inflate(inflater, container, false);
        // The toolbar's right button is reused as the edit button for this playlist.
        playlistBinding.toolBarLayout.rightButton.setVisibility(View.VISIBLE);
        playlistBinding.toolBarLayout.rightButton.setText(getString(R.string.playlist_edit));
        playlistBinding.toolBarLayout.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap while an earlier click still holds requestLock.
                if (!acquireClickLock()) {
                    return;
                }
                MainActivity mainActivity = ((MainActivity) getActivity());
                // Opens the edit screen for the same playlist id on the fragment stack, under the
                // shared stack tag.
                mainActivity.getFragmentStack().addPlayerFragmentWithTag(
                        UserPlaylistEditFragment.newInstance(getArguments().getString("KEY_PLAYLIST_ID")),
                        "TAG_FRAGMENT_STACK",
                        true);
                releaseClickLock();
            }
        });

        return playlistBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        CutleryApp.getInstance().getAnalytics().sendScreen("Myプレイリスト詳細");

        // An empty adapter means nothing has been shown yet, so paging restarts and the first page
        // is fetched. Otherwise the existing data is reused and only the Realm query is run again.
        if (adapter.getAdapterCount() == 0) {
            resetPaging();
            startTask();
        } else {
            // After the view is recreated the RecyclerView has no adapter, so the kept adapter is
            // reattached instead of refetching.
            if (getRecyclerView().getAdapter() == null) {
                getRecyclerView().setAdapter(adapter);
                results = ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class)
                        .equalTo("playlistId", getArguments().getString("KEY_PLAYLIST_ID")).findAll();
            } else {
                adapter.notifyDataSetChanged();
                results = ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class)
                        .equalTo("playlistId", getArguments().getString("KEY_PLAYLIST_ID")).findAll();
            }
            // Registers this fragment for changes to the ProgramTracks rows matching this playlist
            // id.
            results.addChangeListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing the lock here means a tap whose 500 ms release was still pending cannot block
        // buttons after the fragment resumes.
        this.requestLock = null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return playlistBinding.recyclerViewLayout.recyclerView;
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return playlistBinding.toolBarLayout.toolBar;
    }

    protected ProgramTracksRequest createRequest() {
        // The request is keyed only by the playlist id from the arguments, plus the fixed third
        // argument -1.
        return new ProgramTracksRequest(getContext(), getArguments().getString("KEY_PLAYLIST_ID"), -1);
    }

    @Override
    protected RealmResults<ProgramTracks> queryResults() {
        //データベースからplaylistIdでフィルタリングされたプレイリストを抽出する
        RealmResults<ProgramTracks> result = ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class)
                .equalTo("playlistId", getArguments().getString("KEY_PLAYLIST_ID")).findAll();
        // If the synchronous query gives null, the same filter is run with findAllAsync, whose
        // contents load later.
        if (result == null) {
            result = ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class)
                    .equalTo("playlistId", getArguments().getString("KEY_PLAYLIST_ID")).findAllAsync();
        }

        return result;
    }

    @Override
    public void loadMore() {
        // Restarts from the first page instead of appending, so each call reloads the whole
        // playlist.
        resetPaging();
        startTask();
    }

    // 通信エラーが発生した場合にそのパターン別に対応するエラーメッセージを表示する
    @Override
    public void showApiError(final ApiError apiError, String code) {
        // The code is kept in the arguments so that errorDialogClick, which runs when the dialog
        // is closed, can decide whether to leave the screen. Both share callbacks pass "", so
        // their errors never pop the screen.
        getArguments().putString("KEY_API_CODE", code);

        // The eight listed codes show the server message in a code dialog, 202 opens the Mastodon
        // login and 203 opens the logout dialog. Any other code shows nothing.
        switch (apiError.getCode()) {
            case 1:
            case 3:
            case 23:
            case 404:
            case 100:
            case 101:
            case 200:
            case 201:
                ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, apiError.getMessage());
                return;
            case 202:
                ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                return;
            case 203:
                ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
                return;
        }
    }

    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest view) {
        super.requestEvent(view);
    }

    //プレイリストの音声再生
    @Subscribe
    public void startPlayTrackEvent(Events.BoolEntry boolEntry) {
        //前のフラグメントがトランザクション中ならば処理しない
        MainActivity mainActivity = ((MainActivity) getActivity());
        // Returns without any feedback, so a play tap made while a player fragment is on the stack
        // is lost rather than queued.
        if (mainActivity.getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        Context context = getContext();

        // 購入してあるかどうかを調べる
        // dialogが次作られるまでは処理しない
        if (AppUtils.checkPurchaseState(boolEntry.enabled, context) && trackPlayer == null) {
            ArrayList<Track> programList = new ArrayList<>();
            // results can still be null if this event arrives before onResume or showResults has
            // assigned it.
            if (results == null) {
                results = ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class)
                        .equalTo("playlistId", getArguments().getString("KEY_PLAYLIST_ID")).findAll();
            }
            // Copies the first matching ProgramTracks list into a plain ArrayList for the player.
            // results.first() needs at least one matching row.
            programList.addAll(results.first().getList());
            int pos = 0;
            // The start position is the event index plus its label parsed as an integer. For
            // example, index 3 with label "20" starts at track 23, and a label that is not a
            // number makes Integer.valueOf throw.
            pos = pos + Integer.valueOf(boolEntry.label);

            String trackTitle;
            // Japanese users get the Japanese playlist title, all others the English one, matching
            // the choice made in showResults.
            if (UserPrefs.isJapanUser(getContext())) {
                trackTitle = results.first().getPlaylistTitle();
            } else {
                trackTitle = results.first().getPlaylistTitleEn();
            }

            trackPlayer = new TrackPlayer((MainActivity) getActivity(), boolEntry.index + pos, //現在のindex+位置
                    programList, trackTitle, new TrackPlayer.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Clears the guard when playback ends, so the next play event is accepted.
                    trackPlayer = null;
                }
            });
            trackPlayer.play(context);

            //再度再生ができるようになるまでインターバルをかける
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (trackPlayer != null) {
                        trackPlayer = null;
                    }
                }
            }, 2000);
        }
    }

    //Twitterボタンを押したときの処理
    @Subscribe
    public void PlaylistTweetEvent(Events.RetryEvent retryEvent) {
        // The Twitter share is guarded by the same lock as the edit and menu buttons.
        if (!acquireClickLock()) {
            return;
        }
        // releaseClickLock follows execute() directly and is not in the callback, so the lock
        // timing does not wait for the share result.
        new UserProgramShareRequest(getActivity(), getArguments().getString("KEY_PLAYLIST_ID"), new UserProgramShareRequest.ShareCallback() {
            @Override
            public void onResult(ApiError error, UserProgramShareRequest request) {
                // A nonzero error code goes to showApiError with an empty code, so closing that
                // dialog does not pop the screen.
                if (error.getCode() != 0) {
                    showApiError(error, "");

                } else {
                    //ここにGA
                    CutleryApp.getInstance().getAnalytics().sendEvent("Myプレイリスト", "PlaylistShare", "Share", request.getResult().getShareUrl());

                    Bitmap imageBmp = null;

                    // An image is attached only for a real thumbnail. An empty URL or the
                    // "dummy/noimage_raldero.png" placeholder shares no image. playlistHeader must
                    // already have been created by showResults.
                    if (!TextUtils.isEmpty(playlistHeader.getThumbnailUrl()) &&
                            !playlistHeader.getThumbnailUrl().equals("dummy/noimage_raldero.png")) {
                        imageBmp = playlistHeader.getThumbnailBitmap();
                    }

                    // getKeyword comes from the base class and is posted with the share URL
                    // returned by the server and the optional thumbnail.
                    CutleryApp.getInstance().getTwitterShare().shareTweetToActivity((MainActivity) getActivity(), getKeyword(), request.getResult().getShareUrl(), imageBmp);
                }
            }
        }).execute();

        releaseClickLock();
    }

    //Mastodonボタンをおしたときの処理
    @Subscribe
    public void PlaylistMastodonEvent(Events.LoginEvent loginEvent) {
        if (!acquireClickLock()) {
            return;
        }

        MastodonShare shareObj = CutleryApp.getInstance().getMastodonShare();

        // Until the posting rules are accepted, the rules dialog opens with no text or image.
        if (!shareObj.isTweetRuleEnabled((MainActivity) getActivity())) {
            shareObj.showConfirmDialog((MainActivity) getActivity(), null, null, shareObj.getSnsName());
            releaseClickLock();
            return;
        }

        // Without a stored token the share stops at the post dialog. The toot is sent later by
        // tootInSNSTermFragmentEvent or mastodonLoginFinish when their events arrive.
        if (!shareObj.hasToken(getActivity())) {
            CutleryApp.getInstance().getMastodonShare().showPostDialog((MainActivity) getActivity());
            releaseClickLock();
            return;
        }

        // Each exit path of this handler releases the lock, including the two early returns above.
        sharePlaylistToMastodon();
        releaseClickLock();
    }

    @Subscribe
    public void showTweetDisplay(Events.BitmapItem item) {
        // Forwards the title and image carried by the event straight to the Twitter share, with no
        // click lock.
        CutleryApp.getInstance().getTwitterShare().shareTweetFromFragment(getActivity(), item.title, item.image);
    }

    @Subscribe
    public void tootInSNSTermFragmentEvent(Events.DialogCancel cancel) {
        // Runs after the rules dialog. If there is still no token, the post dialog is shown
        // instead of sharing.
        if (!CutleryApp.getInstance().getMastodonShare().hasToken(getActivity())) {
            CutleryApp.getInstance().getMastodonShare().showPostDialog((MainActivity) getActivity());
            return;
        }

        //mastodonの認証がされている場合はそのままtootする
        sharePlaylistToMastodon();
    }

    @Subscribe
    public void mastodonLoginFinish(Events.LogoutEvent logoutEvent) {
        // Shares directly without checking the token or taking the click lock.
        sharePlaylistToMastodon();
    }

    @Subscribe
    public void showAddMenuDialog(Events.SyncEvent syncEvent) {
        if (!acquireClickLock()) {
            return;
        }

        // The track menu dialog is opened through the base class under this screen's analytics
        // name.
        super.showTrackDialog(true, "Myプレイリスト詳細");

        releaseClickLock();
    }

    @Override
    @Subscribe
    public void editLibraryEvent(Events.NameHolder name) {
        super.editLibraryEvent(name);
    }

    @Override
    @Subscribe
    public void createPlaylistEvent(Events.PlaylistNames playlistNames) {
        //トランザクション中ならば処理しない
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }
        super.createPlaylistEvent(playlistNames);
    }

    //プレイリストに追加するメソッド
    @Override
    @Subscribe
    public void addPlaylistEvent(Events.TitledRef playlist) {
        //トランザクション中ならば処理しない
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }
        // Sets offset to 0 and pageSize to -1 before the base class handles the add, so the next
        // load starts again from the first page.
        offset = 0;
        pageSize = -1;
        super.addPlaylistEvent(playlist);
    }

    //アーティスト詳細画面を開くメソッド
    @Override
    @Subscribe
    public void openArtistEvent(Events.UrlRef urlRef) {
        super.openArtistEvent(urlRef);
    }

    //パッケージ詳細画面を開くメソッド
    @Override
    @Subscribe
    public void openPackageEvent(Events.LinkPair linkPair) {
        super.openPackageEvent(linkPair);
    }

    @Override
    @Subscribe
    public void customBottomSheetDialogDismissEvent(Events.PingEvent backFlag) {
        super.customBottomSheetDialogDismissEvent(backFlag);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult result) {
        //エラーダイアログを閉じる
        result.dialog.dismiss();

        MainActivity mainActivity = (MainActivity) getActivity();

        if (mainActivity == null) {
            return;
        }

        // The default "" covers the case where no error code has been stored yet.
        String code = getArguments().getString("KEY_API_CODE", "");

        // Only the UO_PROGRAM_TRACKS code leaves this screen; any other stored code just closes
        // the dialog.
        if (code.equals("UO_PROGRAM_TRACKS")) {
            mainActivity.getFragmentStack().popFragment();
        }
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        ArrayList<String> ids = new ArrayList<>();
        // Collects the track ids in list order from the first matching ProgramTracks row, using
        // whichever results object was last assigned.
        for (int i = 0; i < results.first().getList().size(); i++) {
            ids.add(results.first().getList().get(i).getTrackId());
        }
        return ids;
    }

    /**
     * Returns null when the fragment has no context. The current offset is passed as a string
     * label to either adapter, and the adapter is chosen by the same Japan-user check as the
     * title.
     */
    protected TrackAdapter createTrackAdapter(RealmList<Track> trackList) {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        if (UserPrefs.isJapanUser(context)) { // 日本ユーザー
            //adapterのインスタンスを生成して返す
            return new HiddenIndicatorTrackAdapter(context, trackList, String.valueOf(offset));
            // 日本以外のユーザー
        } else {
            //adapterのインスタンスを生成して返す
            return new HiddenMarkerTrackAdapter(context, trackList, String.valueOf(offset));
        }
    }

    @Override
    protected void showResults(RealmResults<ProgramTracks> results) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // トラックの合計時間を求めて現在のトラック数とともに表示する
        int playTime = 0;
        // Sums the durations of the last row's tracks while the title and header read first();
        // with one matching row these are the same. For example, durations 180 and 240 give 420,
        // which is formatted by toMinutesString.
        for (Track track : results.last().getList()) {
            playTime += track.getDuration();
        }
        String total = AppUtils.toMinutesString(playTime);

        // データベースから取り出したプレイリストタイトルをセットする
        String playlistTitle;

        if (UserPrefs.isJapanUser(getContext())) {
            playlistTitle = results.first().getPlaylistTitle();

        } else {
            playlistTitle = results.first().getPlaylistTitleEn();
        }
        setToolbarTitle(playlistTitle);

        // プレイリストの説明文を設定する
        setCategory(results.first().getPlaylistDescription());

        // The header is added to the adapter only once; later results update the same item, so
        // only one header row ever exists.
        if (this.playlistHeader == null) {
            this.playlistHeader = new PlaylistCarouselItem(context, results.first(), results.first().getList().size(), total, true);
            this.adapter.addAdapter(playlistHeader);
        } else {
            //updateメソッドでプレイリストの中身を更新
            playlistHeader.update(results.first(), results.first().getList().size(), total);
            playlistHeader.notifyDataSetChanged();
        }

        // The base class displays the rows after the header has been added or refreshed.
        super.showResults(results);
    }

    /**
     * Follows the same path as the Twitter share, but checks for a detached activity before
     * opening the Mastodon share dialog. It takes no lock itself; callers handle that.
     */
    private void sharePlaylistToMastodon() {
        new UserProgramShareRequest(getActivity(), getArguments().getString("KEY_PLAYLIST_ID"), new UserProgramShareRequest.ShareCallback() {
            @Override
            public void onResult(ApiError error, UserProgramShareRequest request) {
                if (error.getCode() != 0) {
                    showApiError(error, "");

                } else {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity == null) {
                        return;
                    }

                    Bitmap imageBmp = null;

                    // Attaches the thumbnail only when the URL is non-empty and is not the
                    // placeholder image path.
                    if (!TextUtils.isEmpty(playlistHeader.getThumbnailUrl()) &&
                            !playlistHeader.getThumbnailUrl().equals("dummy/noimage_raldero.png")) {
                        imageBmp = playlistHeader.getThumbnailBitmap();
                    }
                    CutleryApp.getInstance().getMastodonShare().showShareDialog(mainActivity, getKeyword(), request.getResult().getShareUrl(), imageBmp);
                }
            }
        }).execute();
    }

    /**
     * Not synchronized; it relies on all callers running on the main thread. Returns true only if
     * this call took the lock.
     */
    private boolean acquireClickLock() {
        if (requestLock != null) {
            return false;
        }

        requestLock = new Object();
        return true;
    }

    /**
     * The lock is cleared after 500 ms rather than immediately, so taps within that window are
     * still dropped.
     */
    private void releaseClickLock() {
        // ロックを開放し、再びボタンのクリックを許可する
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestLock = null;
            }
        }, 500);
    }
}
