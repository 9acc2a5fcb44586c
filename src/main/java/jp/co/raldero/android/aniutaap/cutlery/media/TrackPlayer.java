/*
 * Starts playback of one track within a list, behind an offline check and a purchase-period check.
 * play posts a click event when an offer is due, then either reports error 23 or moves on to
 * checkPurchase. checkPurchase plays at once while the stored purchase period is still ahead;
 * otherwise it refreshes user info first. startPlayback resets the shared playlist state, hands
 * the tracks to the player controller and opens the player screen, while handleError maps error
 * codes to dialogs on the activity. The finish listener fires once, two seconds after a playback
 * attempt.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.PlayTrackOffer;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayerPlayState;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserInfoRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.cache.CacheDataManager;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class TrackPlayer {

    private OnFinishListener listener;

    public interface OnFinishListener {
        void onFinish();
    }

    private ArrayList<Track> tracks;
    /**
     * Position in tracks of the track to start; play reads tracks.get(index), so it must be a
     * valid index.
     */
    private int index;
    private MainActivity activity;
    private String path;

    public TrackPlayer(MainActivity activity, int index, ArrayList<Track> tracks, String path, OnFinishListener listener) {
        this.index = index;
        this.tracks = tracks;
        this.activity = activity;
        this.path = path;
        this.listener = listener;
    }

    public void play(Context context) {
        if (PlayTrackOffer.getInstance().shouldShowOffer(activity)) {
            BusProvider.post(new Events.ClickEvent());
        }
        //オフラインチェック
        if (AppUtils.isOffline(activity) && !AppSettingRepository.getInstance().isOfflineMode()) {
            handleError(new ApiError(23));
            PlayerPlayState.getInstance().clearPlaylistAsync();
        } else {

            CutleryApp.getInstance().getAnalytics().sendEventOnce("PurposeOfPurchase", "Track",
                    tracks.get(index).getTrackId());
            checkPurchase(context);
        }
    }

    private void checkPurchase(Context context) {
        // Both dates are turned into UTC millis; once now reaches or passes the stored period,
        // user info is fetched again before playing.
        long purchasePeriod = AppUtils.toMillisFromUtc(UserPrefs.getPurchasePeriod(context));
        long currentDate = AppUtils.toMillisFromUtc(AppUtils.getUtcNowString());

        if (currentDate >= purchasePeriod) {
            requestPermission();
        } else {
            startPlayback();
        }
    }

    private void requestPermission() {
        new UserInfoRequest(activity, new BaseApiTask.ApiCallback() {
            @Override
            public void onError(final ApiError error) {
                // The callback's onError reports both outcomes: code 0 is treated as success, and
                // for a FREE purchase type the cache is cleared synchronously before playback is
                // posted to the main looper.
                if (error.getCode() == 0) {
                    if (UserPrefs.getPurchaseType(activity).equals("FREE")) {
                        CacheDataManager.clearAllCacheDataSync(activity);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            startPlayback();
                        }
                    });
                } else {
                    handleError(error);
                }
            }
        }).execute();
    }

    private void startPlayback() {

        // The playlist is cleared and retitled with path before playTracks, so the new list
        // replaces any previous one.
        PlayerPlayState.getInstance().clearPlaylist();
        PlayerPlayState.getInstance().setPlaylistTitle(path);

        ApiError error = CutleryApp.getInstance().getPlayerController().playTracks(tracks, index, null, false, false);

        if (error.getCode() == 0) {
            if (!activity.getMiniPlayer().isVisible()) {
                activity.getFragmentStack().showPlayerWithTitle(path);
            } else {
                activity.getFragmentStack().showPlayerWithTitle(path);
            }
        } else {
            handleError(error);
        }
        // Runs whether or not playback succeeded; new Handler() binds to the calling thread's
        // Looper. Nulling the listener after the call limits onFinish to a single call per
        // instance.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish();
                    listener = null;
                }
            }
        }, 2000);
    }

    private void handleError(ApiError error) {
        // Only the codes listed here show a dialog; any other code is ignored
        switch (error.getCode()) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
                break;
            // Codes 202 and 203 open their own dialog and return, skipping the shared code dialog
            // that the codes listed above reach through break.
            case 202:
                activity.getDialogHelper().showMastodonLogin();
                return;
            case 203:
                activity.getDialogHelper().showLogoutDialog();
                return;
            default:
                return;
        }

        activity.getDialogHelper().showCodeDialog(100, error.getMessage());
    }
}
