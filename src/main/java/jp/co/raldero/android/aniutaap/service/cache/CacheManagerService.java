/*
 * Finds, downloads and prepares DRM-protected music tracks for playback, and keeps the on-disk
 * cache and its database records in step. requestTrack is the entry point: it checks the cache
 * record, sends medley requests (play rate "0") to downloadMedleyTrack and uncached tracks to
 * downloadTrackFromApi, and each of these asks for a media URL, registers a key with DrmLib and
 * starts an HttpDownloader thread. Every outcome is posted as a Message to the handler, and its
 * msg.what code decides which callback of the listener from setCacheListener fires. playMusicTrack
 * registers the key again, starts decryption and posts code 8 with the play URL. The cache
 * directories are created in onCreate and must exist before any other call, and the static syncObj
 * lock is shared by the download thread, release and setCacheListener.
 */
package jp.co.raldero.android.aniutaap.service.cache;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.MediaUrl;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.AppSetting;
import jp.co.raldero.android.aniutaap.cutlery.api.request.MediaUrlRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.StartPlayExclusionRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.download.FileDownloader;
import jp.co.raldero.android.aniutaap.service.download.PlayerEventListener;
import jp.co.raldero.android.aniutaap.service.player.PlayRequest;
import jp.co.calrorex.mediadrm.DrmLib;

/**
 * 概要：キャッシュマネージャ
 */
public class CacheManagerService extends Service implements PlayerEventListener, CacheService {

    // tag
    private static final String TAG = "CacheManagerService";

    // sync obj
    private static Object syncObj = new Object();

    /**
     * Returned by onBind, so a client bound in the same process gets this service instance itself
     * and can call it directly.
     */
    public class LocalBinder extends Binder {
        public CacheManagerService getService() {
            return CacheManagerService.this;
        }
    }

    /**
     * Lock for recentTrackIds; addRecentTrack and isRecentTrack both synchronize on it.
     */
    private Object trackLock = new Object();
    /**
     * Set by ensureCacheDirs and null until onCreate has run, so every method that calls
     * getAbsolutePath on it depends on onCreate having run first. digestCacheDir holds medley
     * files and cacheDir holds normal tracks.
     */
    private File cacheDir = null;
    private File digestCacheDir = null;
    /**
     * Names of medley cache files in download order, oldest at index 0. Guarded by synchronizing
     * on the list itself, and clearMedleyCache trims it back to three entries.
     */
    private final ArrayList<String> medleyFiles = new ArrayList<>();

    /**
     * Cache limit read from the "cache_max_size" preference; deleteOldestCacheData multiplies it
     * by 1000 * 1000, and its log prints the value as GB.
     */
    private int maxCacheSize = Integer.valueOf("1");

    /**
     * Listener that the handler reports to. The handler calls it without a null check, so it must
     * be set before any request produces a message.
     */
    private CacheEventListener statusListener = null;

    private boolean started = true;

    /**
     * The single active downloader. startHttpDownload stops the previous one before replacing it,
     * cancelDownloading and release stop it, and the handler drops the reference once its thread
     * has ended.
     */
    private HttpDownloader downloader = null;

    /**
     * Holds at most two track ids, the most recently marked ones; deleteOldestCacheData never
     * removes the cache of these tracks.
     */
    private ArrayList<String> recentTrackIds = new ArrayList<>();

    /** ダウンロード状態を受け取るハンドラ*/
    private final Handler handler = new Handler() {
        // Runs on the thread that created the service and turns the download and playback result
        // codes into cache-state updates and listener calls. Per the log texts: 1 completed, 2 and
        // 10 retryable error, 3 key error, 4 error without retry, 5 and 9 canceled, 6 already
        // cached, 7 player changed, 8 ready to play.
        @Override
        public void handleMessage(Message msg) {
            // Runs before the message checks, so a terminated download thread is released on any
            // message, even one that is then dropped.
            if (downloader != null) {
                if (downloader.isFinished()) {
                    downloader = null;
                }
            }

            if (msg == null) {
                DebugLog.logEvent(TAG, "Handler received null message! ");
                return;
            }
            // msg.obj is always a PlayRequest in this class. A message with a null obj, such as
            // the one requestTrack posts for a null request, is only logged and reaches no
            // listener.
            PlayRequest request = (PlayRequest) msg.obj;
            if (request == null) {
                DebugLog.logEvent(TAG, "Handler received null request data! ");
                return;
            }

            switch (msg.what) {
                case 1:
                    DebugLog.logEvent(TAG, "Download Complete!");
                    // Recording state 2 also runs deleteOldestCacheData through updateCacheStatus,
                    // so the cache is trimmed before the listener hears of the completion.
                    PlayRequest data = updateCacheStatus(request, 2);
                    statusListener.onStatusChanged(data, msg.what);
                    break;
                case 2:
                case 10:
                    // エラーリトライ
                    DebugLog.logEvent(TAG, "Download Error! do retry");
                    // Only play kind 17 is retried. Below 20 retries the listener gets error code
                    // "444" with arg1 0; code 2 asks for a 4000 ms delay and code 10 for none. For
                    // example, retry count 5 with what 2 gives "444" and delay 4000, while retry
                    // count 20 gives "999" and the player_error_cannot_play resource.
                    if (request.getPlayKind() == 17)
                    {
                        // リトライ回数判定
                        if (request.getRetryCount() < 20) {
                            // 20回未満はリトライ
                            data = updateCacheStatus(request, 4);
                            data.setStatus("NG");
                            data.setErrorCode("444");
                            if (msg.what == 2) {
                                data.setRetryDelay(4000L);
                            } else {
                                data.setRetryDelay(0L);
                            }
                            msg.arg1 = 0;
                            statusListener.onError(data, msg.arg1);
                        } else {
                            // 20回以上なら再生不可
                            data = updateCacheStatus(request, 4);
                            data.setStatus("NG");
                            data.setErrorCode("999");
                            msg.arg1 = R.string.player_error_cannot_play;
                            statusListener.onError(data, msg.arg1);
                        }
                    } else {
                        // For other play kinds the cache state becomes 4, but only kind 18 is
                        // reported, with an empty error code; any other kind gets no callback.
                        data = updateCacheStatus(request, 4);
                        if (data.getPlayKind() == 18) {
                            data.setStatus("NG");
                            data.setErrorCode("");
                            msg.arg1 = 0;
                            statusListener.onError(data, 0);
                        }
                    }
                    break;
                case 3:
                    // Code 3 comes from playMusicTrack when registerKey fails, and the request's
                    // error code then holds registerKey's return value as text. A code that is not
                    // numeric parses as 0.
                    DebugLog.logEvent(TAG, "Key Download Error! do retry");
                    if (request.getPlayKind() == 17) {
                        int errorCode = 0;
                        try {
                            errorCode = Integer.parseInt(request.getErrorCode());
                        } catch (NumberFormatException e) {
                            // ignore
                        }
                        // Code 30 never retries. With the retry limit reached or code 30, the
                        // resource is chosen as follows: 30 gives player_error_license, 11 to 14
                        // give player_error_license_auth, and anything else gives
                        // player_error_cannot_play. For example, "12" at retry count 20 gives
                        // license_auth, and "30" at retry count 0 gives license at once.
                        if (request.getRetryCount() < 20 && errorCode != 30) {
                            // 20回未満はリトライ
                            request.setStatus("NG");
                            request.setErrorCode("444");
                            msg.arg1 = 0;
                            statusListener.onError(request, 0);

                        } else {
                            request.setStatus("NG");
                            request.setErrorCode("999");
                            if (errorCode == 30) {
                                msg.arg1 = R.string.player_error_license;
                            } else {
                                switch (errorCode) {
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14: {
                                        msg.arg1 = R.string.player_error_license_auth;
                                        break;
                                    }
                                    default: {
                                        msg.arg1 = R.string.player_error_cannot_play;
                                    }

                                }
                            }

                            statusListener.onError(request, msg.arg1);
                        }
                    } else {
                        // Unlike the code 2 path, this one records state 2, which also runs the
                        // cache trimming in updateCacheStatus.
                        data = updateCacheStatus(request, 2);
                        if (data.getPlayKind() == 18) {
                            data.setStatus("NG");
                            data.setErrorCode("");
                            msg.arg1 = 0;
                            statusListener.onError(data, 0);
                        }
                    }
                    break;
                case 4:
                    // エラーリトライしない
                    DebugLog.logEvent(TAG, "Download Error! no retry");
                    data = updateCacheStatus(request, 4);
                    // Error codes ending in "203" or "202" are kept and all others become "999":
                    // "027203" stays as it is and "500" becomes "999". The listener receives arg1
                    // as the sender set it, 0 when no resource was given.
                    if ("203".equals(AppUtils.getLastThreeChars(data.getErrorCode()))
                            || "202".equals(AppUtils.getLastThreeChars(data.getErrorCode()))) {
                        data.setStatus("NG");
                    } else {
                        data.setStatus("NG");
                        data.setErrorCode("999");
                    }
                    if (msg.arg1 == 0) {
                        statusListener.onError(data, 0);
                    } else {
                        statusListener.onError(data, msg.arg1);
                    }
                    break;
                case 5:
                    // キャンセル
                    DebugLog.logEvent(TAG, "Download Canceled!");
                    // A cancel only marks state 4 and error code "888"; no listener is called for
                    // it.
                    data = updateCacheStatus(request, 4);
                    data.setErrorCode("888");
                    break;
                case 6:
                    // 既にキャッシュ済み
                    DebugLog.logEvent(TAG, "Already downloaded.");
                    // Posted by playDownloadedTrack before it starts playback; the request is
                    // passed on unchanged.
                    statusListener.onStatusChanged(request, msg.what);
                    break;
                case 7: {
                    // Posted by onPlayerChanged, so playMusicTrack runs on the handler's thread
                    // and not on the caller's.
                    playMusicTrack(request);
                    break;
                }

                case 9: {
                    DebugLog.logEvent(TAG, "Download Canceled!");
                    // The listener first gets onStatusChanged with code 1 and then onError with
                    // arg1, which is 11776 from the retry paths or error_code_format from a 404
                    // download.
                    data = updateCacheStatus(request, 4);
                    data.setErrorCode("333");
                    data.setStatus("NG");
                    statusListener.onStatusChanged(data, 1);
                    statusListener.onError(data, msg.arg1);
                    break;
                }
                case 8:
                    // Posted by playMusicTrack only after DrmLib.startPlay succeeded, so the
                    // request carries the play URL.
                    statusListener.onPlayable(request);
                    break;
                default:
                    DebugLog.logEvent(TAG, "Handler received unknown message! " + String.valueOf(msg.what));
                    break;
            }
        }
    };

    /** 前回バッファ状態受信時のトラックＩＤ*/
    private String lastTrackId = "dummy";

    /** 前回バッファ状態受信時の全体のパーセント（0のときは受信してない）*/
    private int lastPercent = 0;

    /**
     * Creates the directories first, because clearMedleyCache and syncCacheDb read them. A missing
     * or "0" limit is stored as "1", and a value that is not a number falls back to 1 in memory
     * only. The service then deletes all medley files, resets tracks left in cache state 2, and
     * starts a background check of the cache folder against the database.
     */
    @Override
    public void onCreate() {
        // キャッシュフォルダ設定
        ensureCacheDirs();

        // キャッシュファイル最大サイズの取得
        String firstRun = PreferenceStore.getString(getApplicationContext(), "cache_max_size", "0");
        try {
            if ("0".equals(firstRun))
            {
                PreferenceStore.putString(getApplicationContext(), "cache_max_size", "1");
                maxCacheSize = Integer.parseInt("1");
            }
            else
            {
                maxCacheSize = Integer.parseInt(firstRun);
            }
        } catch (NumberFormatException nfe) {
            maxCacheSize = Integer.parseInt("1");
        }

        // メドレーキャッシュを全消去
        clearMedleyCache(true);
        resetInterruptedCaches();
        syncCacheDb();
    }

    /**
     * Creates a new binder for each bind; all of them return this same service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * キャッシュフォルダを作成します。
     */
    private void ensureCacheDirs() {
        // Both folders sit under the app directory. File.mkdir creates only the last level, so the
        // app directory must already exist. The method is also called before each download and
        // after release deletes the folders.
        File f = AppUtils.getAppDirectory(getApplicationContext());

        cacheDir = new File(f.getAbsolutePath(), "cache_files");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        digestCacheDir = new File(f.getAbsolutePath(), "digest_cache_files");
        if (!digestCacheDir.exists()) {
            digestCacheDir.mkdir();
        }
    }

    /**
     * The cache is trimmed to its limit first, then every medley file is deleted, before the
     * superclass teardown.
     */
    @Override
    public void onDestroy() {
        // キャッシュサイズが上限を超えていれば古いキャッシュファイルから消す
        deleteOldestCacheData();
        // 暗号化メドレーキャッシュを完全消去
        clearMedleyCache(true);
        DebugLog.logEvent(TAG, "CacheManagerService is destroyed.");
        super.onDestroy();
    }

    /**
     * Takes the same static lock the download thread holds while fetching, so a listener change
     * waits for a running fetch to return.
     */
    @Override
    public void setCacheListener(CacheEventListener listener) {
        synchronized (syncObj) {
            statusListener = listener;
        }
    }

    /**
     * Returns the given request unchanged on every path. It stops nothing when the request or
     * track id is missing or DrmLib is not initialized; otherwise play kind 17 also stops DRM
     * playback before the download is cancelled.
     */
    @Override
    public PlayRequest cancelDownloading(PlayRequest requestData) {
        DebugLog.logEvent(TAG, "cancel request is accepted.");
        if (requestData == null) {
            DebugLog.logEvent(TAG, "cancelDownloading() request is null.");
            return requestData;
        }

        if (requestData.getTrackId() == null || requestData.getTrackId().length() == 0) {
            DebugLog.logEvent(TAG, "cancelDownloading() request trackId is null or empty.");
            return requestData;
        }

        if (DrmLib.getInstance() == null) {
            DebugLog.logEvent(TAG, "cancelDownloading() Application not initialized. do nothing.");
            return requestData;
        }

        if (requestData.getPlayKind() == 17) {
            DrmLib.getInstance().stopPlay();
        }

        if (downloader != null) {
            try {
                downloader.stopDownload();
            } catch (NullPointerException ex) {
                // ignore
            }
        }
        return requestData;
    }

    /**
     * Decides between medley download, new download and playing a cached file. The stream type is
     * set from currentBitRate before the cache lookup, and findCachedTrack may replace it with the
     * stored type. A cached file is played here only when the request is chunked and of play kind
     * 17; any other cached request ends without a message.
     */
    @Override
    public void requestTrack(PlayRequest request) {
        DebugLog.logEvent(TAG, "Try to get server music track.");
        if (request == null) {
            DebugLog.logEvent(TAG, "Requested data is illegal.");
            Message msg = Message.obtain();
            msg.what = 4;
            msg.arg1 = R.string.player_error_request;
            msg.obj = request;
            handler.sendMessage(msg);
            return;
        }

        // ストリームタイプを設定
        int bitrate = currentBitRate();
        String type = String.valueOf(bitrate);
        request.setStreamType(type);

        // リクエストデータにファイル名（キャッシュファイル名）を設定
        request = findCachedTrack(request);
        // The play rate must not be null here. Rate "0" always downloads again into the medley
        // folder, whatever the cache lookup found.
        if (request.getPlayRate().equals("0")) {
            // メドレー
            downloadMedleyTrack(request);
        } else {
            if (request.getCacheFileName() == null) {
                // キャッシュが無ければ
                downloadTrack(request);

            } else {
                // キャッシュファイルが存在したら
                if (request.isChunked() && request.getPlayKind() == 17) {
                    // Online, the exclusion request must succeed before playback; offline, the
                    // cached file is played directly. trackdata comes from the same record
                    // findCachedTrack just validated.
                    if (!AppUtils.isOffline(this)) {
                        Track trackdata = CacheDataManager.getTrackData(this, request.getTrackId());
                        int duration = 0;
                        if (request.getPlayRate().equals(String.valueOf(0))) {
                            duration = trackdata.getAuditionDuration();
                        } else {
                            duration = trackdata.getDuration();
                        }
                        new StartPlayExclusionRequest(
                                getApplicationContext(),
                                request,
                                duration,
                                new StartPlayExclusionRequest.StartPlayCallback() {
                                    @Override
                                    public void onResult(PlayRequest request, ApiError error) {
                                        // A non-zero API error is only posted to the bus as an
                                        // IndexedText event; the track is not played and the cache
                                        // listener is not called.
                                        if (error.getCode() != 0) {
                                            BusProvider.post(new Events.IndexedText(
                                                    error.getCode(),
                                                    error.getMessage()
                                            ));
                                        } else {
                                            playDownloadedTrack(request);
                                        }
                                    }
                                }
                        ).execute();
                    } else {
                        playDownloadedTrack(request);
                    }
                }
            }
        }
    }

    /**
     * メドレーのダウンロード結果を評価し、再生またはエラー通知します
     * @param request 処理リクエスト
     */
    private void handleCachedTrack(PlayRequest request) {
        // Evaluates the medley download path using the database state. With no file name, the
        // message code defaults to 2 (retry path); error codes ending "203" or "202" switch to 4,
        // "027000" switches to 9 with arg1 11776, and any other code is blanked. For example,
        // "100202" gives code 4.
        PlayRequest data = findDownloadedTrack(request);
        if (data.getCacheFileName() == null) {
            DebugLog.logEvent(TAG, "Requested music file could not get.");
            String s = data.getErrorCode();
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = 0;
            if (s != null) {
                if ("203".equals(AppUtils.getLastThreeChars(s)) || "202".equals(AppUtils.getLastThreeChars(s))) {
                    msg.what = 4;
                    msg.arg1 = 0;
                } else if (s.equals("027000")) {
                    msg.what = 9;
                    msg.arg1 = 11776;
                } else {
                    data.setErrorCode("");
                }
            }
            msg.obj = data;
            handler.sendMessage(msg);
            return;
        }

        // キャッシュファイルが存在したら
        if (data.getPlayKind() == 17 && data.isCached()) {
            // Playback here needs the cached flag. On its success path the medley download clears
            // that flag just before calling, so there this call ends without playing.
            playMusicTrack(data);
        }
    }

    /**
     * マスター状態の音楽トラックをダウンロードします
     * @param request ダウンロードリクエスト
     */
    private void downloadTrack(PlayRequest request) {
        // Offline requests fail at once with code 4 and the offline message; the handler then sets
        // error code "999" unless the code ends in "202" or "203".
        request.setCached(false);
        // 通信可否をチェック
        if (AppUtils.isOffline(getApplicationContext())) {
            // オフラインならエラー
            DebugLog.logEvent(TAG, "Offline mode Requested music file could not get.");
            Message msg = Message.obtain();
            msg.what = 4;
            msg.arg1 = R.string.player_error_offline;
            request.setStatus("NG");
            msg.obj = request;
            handler.sendMessage(msg);
            return;
        }

        // DB登録、API起動、DL開始
        DebugLog.logEvent(TAG, "downloadMusicTrack() starts.");
        // Clears any file name left by the cache lookup, so only the name derived from the new
        // media URL is used.
        request.setCacheFileName(null);
        downloadTrackFromApi(request);
    }

    /**
     * ダウンロード結果を評価し、再生またはエラー通知します
     * @param request ダウンロードリクエスト
     */
    private void retryDownload(PlayRequest request) {
        // Like handleCachedTrack, but also maps specific server codes to a cancel. With no file
        // name the message defaults to code 2; codes ending "203" or "202" give 4, "027000" gives
        // 9 with arg1 11776, and other unlisted codes are blanked.
        PlayRequest data = findDownloadedTrack(request);
        if (data.getCacheFileName() == null) {
            DebugLog.logEvent(TAG, "Requested music file could not get.");
            String s = data.getErrorCode();
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = 0;
            if (s != null) {
                if ("203".equals(AppUtils.getLastThreeChars(s)) || "202".equals(AppUtils.getLastThreeChars(s))) {
                    msg.what = 4;
                    msg.arg1 = 0;
                } else {
                    if (s.equals("027000")) {
                        msg.what = 9;
                        msg.arg1 = 11776;
                    } else if (s.equals("100")
                            || s.equals("101")
                            || s.equals("200")
                            || s.equals("201")
                            || s.equals("202")
                            || s.equals("203")
                            || s.equals("400")
                            || s.equals("402")) {
                        // Handler code 5 calls no listener, so for these codes the IndexedText bus
                        // event is the only notice. The code is parsed with Integer.valueOf, which
                        // the listed numeric strings satisfy.
                        msg.what = 5;
                        msg.arg1 = R.string.player_download_canceled;
                        BusProvider.post(new Events.IndexedText(Integer.valueOf(data.getErrorCode()).intValue(),
                                data.getErrorMessage()));
                    } else {
                        data.setErrorCode("");
                    }
                }
            }
            msg.obj = data;
            handler.sendMessage(msg);
            return;
        }

        // Marking the track as recent keeps deleteOldestCacheData from removing the file that is
        // about to be used.
        markRecentTrack(data);

        // キャッシュファイルが存在したら
        if (data.getPlayKind() == 17 && data.isCached()) {
            playMusicTrack(data);
        }
    }

    /**
     * DBに保存済みの音楽トラックを再生します
     * @param request ダウンロードリクエスト
     */
    private void playDownloadedTrack(PlayRequest request) {
        // Revalidates the cache on disk. findCachedTrack may delete a stale or mismatched file and
        // clear the name, in which case this returns without any message.
        request = findCachedTrack(request);
        if (request.getCacheFileName() == null) {
            return;
        }

        markRecentTrack(request);
        request.setCached(true);

        Message msg = Message.obtain();
        msg.what = 6;

        request.setStatus("OK");
        request.setErrorCode("");

        msg.obj = request;
        msg.arg1 = R.string.player_cached;
        handler.sendMessage(msg);
        // The already-cached notice (code 6) is always queued first. Playback follows only for
        // requests that are not cache-only, not play kind 18, of play kind 17 and flagged cached,
        // which the line above guarantees.
        if (!request.isCacheOnly() && request.getPlayKind() != 18) {
            if (request.getPlayKind() == 17 && request.isCached()) {
                playMusicTrack(request);
            }
        }
    }

    /**
     * キャッシュ済みトラックを検索します
     * @param request リクエストデータ
     */
    private PlayRequest findDownloadedTrack(PlayRequest request) {
        // Maps the database state onto the request without checking the file on disk. States 1, 2
        // and 3 copy the name, folder and size, state 4 clears the name, and any other state
        // leaves the request as it was. The same object is changed and returned.
        PlayRequest data = request;
        Track track = CacheDataManager.getTrackData(this, request.getTrackId());
        if (track == null) {
            data.setCacheFileName(null);
            DebugLog.logEvent(TAG, "findDownloadedTrack() Music track is not cached(null cursor).");
            return data;
        }

        int state = track.getCacheState();
        String fileName = track.getCacheFileName();
        String downloadDir = cacheDir.getAbsolutePath();
        String digestDownloadDir = digestCacheDir.getAbsolutePath();
        int size = track.getMediaUrlFileBytes();

        switch (state) {
            case 1: {
                DebugLog.logEvent(TAG, "findDownloadedTrack() Music track has START status.");
                data.setCacheFileName(fileName);
                // Play rate "0" selects the medley folder; every other rate uses the normal cache
                // folder.
                data.setDownloadDir(data.getPlayRate().equals("0") ? digestDownloadDir : downloadDir);
                data.setFileSize(size);
                break;
            }
            case 2:
            case 3: {
                DebugLog.logEvent(TAG, "findDownloadedTrack() Music track is cached.");
                data.setCacheFileName(fileName);
                data.setDownloadDir(data.getPlayRate().equals("0") ? digestDownloadDir : downloadDir);
                data.setFileSize(size);
                break;
            }
            case 4: {
                DebugLog.logEvent(TAG, "findDownloadedTrack() Music track has CANCELED status.");
                data.setCacheFileName(null);
                break;
            }
            default: {
                DebugLog.logEvent(TAG, "findDownloadedTrack() Music track has illegal status.");
                break;
            }
        }
        return data;
    }

    /**
     * キャッシュ済みトラックを検索して有効性を検証します
     * @param request リクエストデータ
     */
    private PlayRequest findCachedTrack(PlayRequest request) {
        // Only state 2 is accepted, and only after the file and its length are checked. States 3
        // and 4 delete the cache, and any other state, including 0 after resetInterruptedCaches,
        // leaves the request and any file name it already had untouched.
        Track track = CacheDataManager.getTrackData(this, request.getTrackId());
        if (track == null) {
            DebugLog.logEvent(TAG, "Music track is not cached(null cursor).");
            return request;
        }

        int state = track.getCacheState();
        String fileName = track.getCacheFileName();
        String downloadDir = cacheDir.getAbsolutePath();
        String digestDownloadDir = digestCacheDir.getAbsolutePath();
        switch (state) {
            case 2: {
                int size = track.getMediaUrlFileBytes();
                String streamType = track.getCacheStreamType();
                int contentLen = track.getCacheContentLength();
                DebugLog.logEvent(TAG, "Music track is cached .");

                // ファイル存在チェック
                File f = new File(downloadDir + "/" + fileName);
                File fd = new File(digestDownloadDir + "/" + fileName);

                DebugLog.log(fileName + "mediaFile: " + f.exists());

                // 音楽のルートフォルダをチェック
                if (!f.exists() && !fd.exists()) {
                    // ファイルが存在しない
                    DebugLog.logEvent(TAG, "findCachedTrack() mediafile is not found. cache will be deleted .");
                    deleteCacheData(request, fileName);
                    request = updateCacheStatus(request, 4);
                    request.setCacheFileName(null);
                    break;
                }
                // ファイルが存在したらサイズチェック
                if (f.length() != contentLen && fd.length() != contentLen) {
                    // サイズが一致しない
                    DebugLog.logEvent(TAG, "findCachedTrack() mediafile length is mismatch. cache will be deleted .");
                    deleteCacheData(request, fileName);
                    request = updateCacheStatus(request, 4);
                    request.setCacheFileName(null);
                    break;
                }
                // サイズが一致したらこのファイルを再生指定
                request.setCacheFileName(fileName);
                // When both copies exist, the normal cache folder wins.
                request.setDownloadDir(f.exists() ? downloadDir : digestDownloadDir);
                request.setFileSize(size);
                request.setCached(true); // キャッシュ済みフラグ
                request.setStreamType(streamType);

                // キャッシュの最終アクセス日時を更新
                CacheDataManager.updateAccessDate(this, request);
                break;
            }
            case 3:
            case 4: {
                // deleteCacheData removes the file from the normal cache folder only, along with
                // its database data.
                deleteCacheData(request, fileName);
                request.setCacheFileName(null);
                DebugLog.logEvent(TAG, "Canceled music track is deleted .");
                break;
            }
            default: {
                DebugLog.logEvent(TAG, "Music track has illegal status.");
                break;
            }
        }
        return request;
    }

    /**
     * メドレーの音楽トラックをダウンロードします
     * @param request ダウンロードリクエスト
     */
    private void downloadMedleyTrack(PlayRequest request) {
        // Always fetches a new media URL for a medley. The file name is the MD5 name plus "_d" in
        // the digest folder, with stream type "0". The name is added to the medley list and the
        // list trimmed, the record is stored, the key is registered and the download started.
        // handleCachedTrack then evaluates the result, even when an exception was swallowed on the
        // way.
        DebugLog.logEvent(TAG, "downloadMusicTrackForMedley() starts");
        ensureCacheDirs();
        // ダウンロードフォルダを設定
        request.setDownloadDir(digestCacheDir.getAbsolutePath());
        new MediaUrlRequest(
                getApplicationContext(),
                request,
                new MediaUrlRequest.MediaUrlListener() {
                    @Override
                    public void onMediaUrl(MediaUrl mediaUrl, PlayRequest requestData) {
                        String ret = requestData.getStatus();
                        if (!"OK".equals(ret)) {
                            DebugLog.logEvent(TAG, "downloadMusicTrackForMedley() api detected error.");

                            handleCachedTrack(requestData);
                            return;
                        }

                        if (mediaUrl == null) {
                            DebugLog.logEvent(TAG, "downloadMusicTrack() media file url is illegal.");
                            requestData = updateCacheStatus(requestData, 4);
                            requestData.setStatus("NG");
                            requestData.setErrorCode("");
                            handleCachedTrack(requestData);
                        } else {
                            // 成功したらファイル名(MD5)＋拡張子(_d)を登録
                            if (mediaUrl.getMediaURL() == null) {
                                DebugLog.logEvent(TAG, "downloadMusicTrackForMedley() media file url is illegal.");
                                requestData.setStatus("NG");
                                requestData.setErrorCode("");
                                handleCachedTrack(requestData);
                            } else {
                                try {
                                    // The "_d" suffix keeps a medley file's name apart from a
                                    // normal cache file built from the same URL.
                                    String fileName = md5Hex(mediaUrl.getMediaURL()) + "_d";
                                    requestData.setCacheFileName(fileName);
                                    requestData.setStreamType(String.valueOf(0));
                                    String szStr = null;
                                    szStr = String.valueOf(mediaUrl.getSize());
                                    int size = Integer.valueOf(szStr == null ? "0"
                                            : szStr).intValue();
                                    requestData.setFileSize(size);

                                    // clearMedleyCache synchronizes on the same list; Java
                                    // monitors are reentrant, so the nested lock does not block.
                                    synchronized (medleyFiles) {
                                        // メドレーキャッシュファイルは直近の３ファイルのみ保持
                                        medleyFiles.add(fileName);
                                        // 古いファイルを削除
                                        clearMedleyCache(false);
                                    }

                                    // キャッシュＤＢに追加
                                    CacheDataManager.updateTrackCacheData(CacheManagerService.this, requestData);

                                    String token = "";
                                    token = UserPrefs.getAccessToken(CacheManagerService.this);

                                    AppSetting appSetting = AppSettingRepository.getInstance().getSetting();
                                    String base = "";
                                    int expire = 0;
                                    expire = appSetting.getExpire();
                                    Uri baseUri = null;
                                    // 日本ユーザーか？
                                    boolean isJapan = UserPrefs.isJapanUser(getBaseContext());
                                    // The key server base URL depends on whether the user is a
                                    // Japan user.
                                    base = isJapan ? appSetting.getBaseUrl() : appSetting.getBaseUrlEn();

                                    // DRMライブラリに鍵登録と復号準備依頼
                                    baseUri = Uri.parse(base + "media_key");
                                    // The key id is trackId + ":" + playRate, for example
                                    // "123:128", and playMusicTrack uses the same id format for
                                    // startPlay. The expiry is in epoch seconds: now in seconds
                                    // plus the setting's expire, so T plus 3600 when expire is
                                    // 3600.
                                    DrmLib.getInstance().registerKey(
                                            requestData.getTrackId() + ":" + requestData.getPlayRate(),
                                            baseUri.toString(),
                                            token,
                                            (System.currentTimeMillis() / 1000L) + expire);

                                    requestData.setCached(false);

                                    // Resetting the progress state makes the first onProgress call
                                    // of the new download log.
                                    lastTrackId = "dummy";
                                    lastPercent = 0;
                                    startHttpDownload(mediaUrl, fileName, requestData);
                                } catch (Exception ex) {
                                    // ignore
                                }

                                // Runs after the download has started and also after any swallowed
                                // exception, so each medley request is always evaluated once.
                                handleCachedTrack(requestData);
                            }
                        }
                    }
                }
        ).execute();
    }

    /**
     * 一般の音楽トラックをメタＡＰＩを使ってダウンロードします
     * @param request ダウンロードリクエスト
     */
    private void downloadTrackFromApi(PlayRequest request) {
        // Downloads a normal track into cacheDir. Every failure marks state 4 and goes through
        // retryDownload; a good URL gets an MD5 file name, a database record, a key registration
        // and a download thread.
        ensureCacheDirs();
        // ダウンロードフォルダを設定
        request.setDownloadDir(cacheDir.getAbsolutePath());
        new MediaUrlRequest(
                getApplicationContext(),
                request,
                new MediaUrlRequest.MediaUrlListener() {
                    @Override
                    public void onMediaUrl(MediaUrl mediaUrl, PlayRequest requestData) {
                        String ret = requestData.getStatus();
                        if (!"OK".equals(ret)) {
                            DebugLog.logEvent(TAG, "downloadMusicTrack() api detected error.");
                            requestData = updateCacheStatus(requestData, 4);
                            retryDownload(requestData);
                            return;
                        }

                        if (mediaUrl == null) {
                            DebugLog.logEvent(TAG, "downloadMusicTrack() media file url is illegal.");
                            requestData = updateCacheStatus(requestData, 4);
                            // Keeps a status and error code the API response already set, and
                            // fills in "NG" and an empty code only when they are missing.
                            if (TextUtils.isEmpty(requestData.getStatus())) {
                                requestData.setStatus("NG");
                            }
                            if (TextUtils.isEmpty(requestData.getErrorCode())) {
                                requestData.setErrorCode("");
                            }
                            retryDownload(requestData);
                        } else {
                            if (mediaUrl.getMediaURL() == null) {
                                DebugLog.logEvent(TAG, "downloadMusicTrack() media file url is illegal.");
                                requestData = updateCacheStatus(requestData, 4);
                                retryDownload(requestData);
                            } else {
                                try {
                                    // 成功したらファイル名（キャッシュ名）を生成
                                    String fileName = md5Hex(mediaUrl.getMediaURL());
                                    // md5Hex returns null on any failure; then the track is marked
                                    // state 4 and evaluated without downloading.
                                    if (fileName != null) {
                                        requestData.setCacheFileName(fileName);

                                        String szStr = null;
                                        szStr = String.valueOf(mediaUrl.getSize());
                                        int size = Integer.valueOf(szStr == null ? "0"
                                                : szStr).intValue();
                                        requestData.setFileSize(size);

                                        // キャッシュＤＢに追加
                                        CacheDataManager.updateTrackCacheData(CacheManagerService.this, requestData);
                                        String token = UserPrefs.getAccessToken(CacheManagerService.this);
                                        AppSetting appSetting = AppSettingRepository.getInstance().getSetting();
                                        String base = "";
                                        int expire = appSetting.getExpire();
                                        boolean isJapan = UserPrefs.isJapanUser(getBaseContext());
                                        base = isJapan ? appSetting.getBaseUrl() : appSetting.getBaseUrlEn();
                                        Uri baseUri = null;
                                        // DRMライブラリに鍵登録と復号準備依頼
                                        baseUri = Uri.parse(base + "media_key");

                                        DrmLib.getInstance().registerKey(
                                                requestData.getTrackId() + ":" + requestData.getPlayRate(),
                                                baseUri.toString(),
                                                token,
                                                (System.currentTimeMillis() / 1000L) + expire);

                                        lastTrackId = "dummy";
                                        lastPercent = 0;
                                        startHttpDownload(mediaUrl, fileName, requestData);
                                    } else {
                                        DebugLog.logEvent(TAG, "downloadMusicTrack() media file name is illegal.");
                                        requestData = updateCacheStatus(requestData, 4);
                                        retryDownload(requestData);
                                        return;
                                    }
                                } catch (Exception ex) {
                                    // ignore
                                }

                                // Reached after the download thread starts and after a swallowed
                                // exception; retryDownload then judges the request by the state
                                // stored in the database.
                                retryDownload(requestData);
                            }
                        }
                    }
                }
        ).execute();
    }

    /**
     * メッセージダイジェストファイル名生成
     * @param url
     * @return
     * @throws NoSuchAlgorithmException
     */
    private String md5Hex (String url) throws NoSuchAlgorithmException {
        // Hashes the URL's bytes in the platform default charset with MD5. %x writes each byte as
        // one or two lowercase hex digits with no padding, so 0x0a gives "a" and 0xff gives "ff"
        // and names differ in length; changing the format would rename every cache file and leave
        // existing records pointing at missing files. Any exception returns null, so the declared
        // exception never leaves the method.
        String s = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] b = url.getBytes();
            messageDigest.update(b, 0, b.length);
            // 結果を受け取る
            byte[] hash = messageDigest.digest();
            for (int i = 0; i < hash.length; i++) {
                s += String.format("%x", hash[i]);
            }

            return s;
        } catch (NoSuchAlgorithmException ex) {
            DebugLog.logEvent(TAG, "makeFileName() md5 error. " + ex.toString());
            return null;
        } catch (Exception ex1) {
            DebugLog.logEvent(TAG, "makeFileName() unknown error. " + ex1.toString());
            return null;
        }
    }

    /**
     * ＨＴＴＰダウンロードを開始します
     * @param data ＭＥＴＡ返信データ
     * @param fName 暗号ファイル名
     * @param request リクエストデータ
     */
    private void startHttpDownload(MediaUrl data, String fName, PlayRequest request) {
        // 保存先
        String folder = request.getDownloadDir();
        // The download URL is the repository's dat base joined with the media URL path, and the
        // file goes into the folder the request was given.
        String filePath = folder + "/" + fName;

        String url = AppSettingRepository.getInstance().getBaseDat() + data.getMediaURL();

        // Only one download runs at a time: the previous one is cancelled before its reference is
        // replaced.
        if (downloader != null) {
            downloader.stopDownload();
        }

        downloader = new HttpDownloader();
        downloader.start(getApplicationContext(), request, url, filePath);
    }

    /**
     * 音楽トラックの再生をスタートします
     * @param request リクエストデータ
     */
    private void playMusicTrack(PlayRequest request) {
        // Prepares decryption of a downloaded file and reports through the handler. A missing
        // DrmLib or play rate gives code 2. A failed registerKey gives code 3 with its return
        // value as the error code. A missing file gives code 2 with player_error_file_not_found. A
        // successful startPlay gives code 8 with the play URL.
        if (DrmLib.getInstance() == null) {
            DebugLog.logEvent(TAG, "Application not initialized.");
            request.setStatus("NG");
            request.setErrorCode("");
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = R.string.player_error_prepare;
            msg.obj = request;
            handler.sendMessage(msg);
            return;
        }

        // パラメータチェック状態評価
        String rate = request.getPlayRate();

        if (rate == null || rate.length() == 0) {
            // ＮＧ
            DebugLog.logEvent(TAG, "Media play rate is illegal.");
            request.setStatus("NG");
            request.setErrorCode("");
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = R.string.player_error_prepare;
            msg.obj = request;
            handler.sendMessage(msg);
            return;
        }

        // ファイルチェック
        String folder = request.getDownloadDir();
        String fName = request.getCacheFileName();
        String filePath = folder + "/" + fName;
        File f = new File(filePath);

        String token = "";
        token = UserPrefs.getAccessToken(this);
        AppSetting appSetting = AppSettingRepository.getInstance().getSetting();
        String base = "";
        int expire = appSetting.getExpire();
        boolean isJapan = UserPrefs.isJapanUser(getBaseContext());
        base = isJapan ? appSetting.getBaseUrl() : appSetting.getBaseUrlEn();
        Uri baseUri = null;
        // DRMライブラリに鍵登録と復号準備依頼
        baseUri = Uri.parse(base + "media_key");

        int ret2 = 0;
        ret2 = DrmLib.getInstance().registerKey(
                request.getTrackId() + ":" + request.getPlayRate(),
                baseUri.toString(),
                token,
                (System.currentTimeMillis() / 1000L) + expire);

        // 鍵登録の結果を評価
        if (ret2 != 0) {
            // エラー
            DebugLog.logEvent(TAG, "registerKey(2) error:"+ ret2);
            request.setStatus("NG");
            request.setErrorCode(Integer.toString(ret2));
            Message msg = Message.obtain();
            msg.what = 3;
            msg.arg1 = R.string.player_error_prepare;
            msg.obj = request;
            handler.sendMessage(msg);
            return;
        }

        // The key is registered before the file check, so a missing file is reported only after
        // registration succeeded.
        if (!f.exists()) {
            // ファイルがない
            DebugLog.logEvent(TAG, "playMusicTrack() mediafile is not found. ");
            request.setStatus("NG");
            request.setErrorCode("");
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = R.string.player_error_file_not_found;
            msg.obj = request;
            handler.sendMessage(msg);
            return;
        } else {
            // 復号を開始
            StringBuffer sb = new StringBuffer();
            // The start offset lets decryption begin part way into the file; startPlay writes the
            // play URL into sb.
            long offset = request.getStartOffset();
            int ret;
            ret = DrmLib.getInstance().startPlay(
                    request.getTrackId() + ":" + request.getPlayRate(),
                    "file://" + filePath,
                    sb, offset);
            // 戻り値を処理します。

            if (ret == 0) {
                // 復号準備完了成功
                request.setPlayUrl(sb.toString());
                DebugLog.logEvent(TAG, "playMusicTrack() ready to play is complete. " + request.getTrackId());

                // UIスレッドに渡す
                Message msg = Message.obtain();
                msg.what = 8;
                msg.arg1 = 0;
                msg.obj = request;
                handler.sendMessage(msg);
            } else {
                // 復号準備エラー
                DebugLog.logEvent(TAG, "playMusicTrack() error occured duaring ready to play. " + request.getTrackId());
                request.setStatus("NG");
                request.setErrorCode("");
                Message msg = Message.obtain();
                msg.what = 2;
                msg.arg1 = R.string.player_error_prepare;
                msg.obj = request;
                // Return value 31 changes the play kind to 19, marks state 4 and queues the track
                // id with the app's service binder. Because the kind is no longer 17 when code 10
                // is handled, the handler takes its other branch and calls no listener.
                if (ret == 31) {
                    msg.what = 10;
                    request.setPlayKind(19);
                    PlayRequest canceled = updateCacheStatus(request, 4);
                    CutleryApp.getInstance().getServiceBinder().enqueue(canceled.getTrackId());
                } else {
                    msg.what = 2;
                }
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Sets the request's downloading flag (true only for state 3) and writes the state to the
     * database. State 2 also trims the cache to its limit. The same request object is returned.
     */
    public PlayRequest updateCacheStatus(PlayRequest requestData, int status) {
        DebugLog.log("CacheManagerService.updateCacheStatus()");
        switch (status) {
            case 1: {
                requestData.setDownloading(false);
                break;
            }
            case 2: {
                // キャッシュが完全に取得できたらキャッシュ調整
                requestData.setDownloading(false);
                // キャッシュ状態を更新
                CacheDataManager.updateTrackForCacheStatus(CacheManagerService.this, requestData.getTrackId(), status);

                // 上限を超えた古いキャッシュを削除
                deleteOldestCacheData();
                return requestData;
            }
            case 3: {
                requestData.setDownloading(true);
                break;
            }
            case 4: {
                requestData.setDownloading(false);
                break;
            }
            default: {
                break;
            }
        }
        CacheDataManager.updateTrackForCacheStatus(CacheManagerService.this, requestData.getTrackId(), status);
        return requestData;
    }

    /**
     * Starts a thread named "CacheDbSynchronize" that deletes every file in cacheDir whose name no
     * database record holds. The lock covers only the thread start, not the scan, and the digest
     * folder is not scanned.
     */
    public void syncCacheDb() {
        synchronized (syncObj) {
            new Thread(
                    new Runnable() {

                        @Override
                        public void run() {
                            // ＤＢから全データ取得
                            ArrayList<TrackCacheData> data = CacheDataManager.getAllCacheData(CacheManagerService.this);
                            // An empty database calls release, which deletes all cache files and
                            // folders and recreates the folders.
                            if (data.size() <= 0) {
                                DebugLog.logEvent(TAG, "CacheDB has no data (null).");
                                release();
                                return;
                            }
                            // ＤＢのファイル名一覧を作成
                            HashMap<String, String> map = new HashMap<>();
                            File f = null;
                            for (TrackCacheData cacheData : data) {
                                String path = cacheData.getCacheFileName();
                                map.put(path, path);
                            }
                            // ファイル走査
                            f = new File(cacheDir.getAbsolutePath());
                            if (f.exists()) {
                                File[] files = f.listFiles();
                                if (files != null) {
                                    for (File file : files) {
                                        // ＤＢに存在しないファイルは削除
                                        if (map.get(file.getName()) == null) {
                                            file.delete();
                                        }
                                    }
                                }
                            }
                        }
                    }, "CacheDbSynchronize"
            ).start();
        }
    }

    /**
     * キャッシュ状態が 2 のトラックのキャッシュ情報を保存し、トラック側のキャッシュ状態を初期化します
     */
    private void resetInterruptedCaches() {
        // Tracks still in cache state 2 when the service starts have their cache data saved
        // through CacheDataManager and their track cache fields cleared to state 0, all in one
        // transaction.
        Realm realm = RealmManager.getDefaultRealm();
        RealmResults<Track> interruptedCaches = realm.where(Track.class).equalTo(
                "cacheState",
                Integer.valueOf(2)
        ).findAll();
        if (interruptedCaches != null && interruptedCaches.size() > 0) {
            realm.beginTransaction();
            for (Track track : interruptedCaches) {
                CacheDataManager.saveCacheDataWithTrack(this, track);

                track.setCacheState(0);
                track.setCacheContentLength(0);
                track.setCacheReceiveLength(0);
                track.setCacheFileName(null);
                track.setCacheStreamType(null);
                track.setCacheTimeStamp(0L);

                realm.copyFromRealm(track);
            }
            realm.commitTransaction();

            realm.close();
        }
    }

    /**
     * キャッシュを削除します
     * @param reqData リクエストデータ
     * @param fileName ファイル名
     */
    private void deleteCacheData(PlayRequest reqData, String fileName) {
        // ターゲットデータ取得
        if (reqData == null) {
            // Does nothing when the request, its track id or the track record is missing;
            // exceptions are swallowed.
            DebugLog.logEvent(TAG, "deleteCacheData() RequestData is null. do nothing.");
            return;
        }

        if (reqData.getTrackId() == null) {
            DebugLog.logEvent(TAG, "deleteCacheData() trackId is null. do nothing.");
            return;
        }
        try {
            Track mstr = CacheDataManager.getTrackData(this, reqData.getTrackId());
            if (mstr == null) {
                DebugLog.logEvent(TAG, "deleteCacheData() query error. id = " + reqData.getTrackId());
                return;
            } else {
                // 管理データを取得して再生ファイルを削除
                String downloadDir = cacheDir.getAbsolutePath();
                File f = new File(downloadDir + "/" + fileName);

                // Only the normal cache folder is searched; a copy in the digest folder stays.
                f.delete();

                // メタデータから関連情報を消す
                CacheDataManager.clearCacheData(this, mstr.getTrackId());
                DebugLog.logEvent(TAG, "deleteCacheData() data deleted." + mstr.getTrackId());
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * キャッシュデータのＬＲＵ管理と最大サイズ超えたら削除を行います
     */
    @SuppressLint("DefaultLocale")
    private void deleteOldestCacheData() {
        // Rereads the limit, storing "1" when the preference is "0". It walks the database entries
        // oldest first, skipping the two recent tracks, and clears each record even when no file
        // exists. Each deleted file lowers currentSize by its length divided by 1000, so a
        // 3,000,000-byte file counts as 3000. Running past the end of the list throws, and the
        // catch ends the loop.
        DebugLog.logEvent(TAG, "deleteOldestCacheData() ");
        // キャッシュサイズ上限取得
        String ms = PreferenceStore.getString(getApplicationContext(), "cache_max_size", "0");
        if ("0".equals(ms))
        {
            PreferenceStore.putString(getApplicationContext(), "cache_max_size", "1");
            maxCacheSize = Integer.parseInt("1");
        }
        else
        {
            maxCacheSize = Integer.parseInt(ms);
        }

        long currentSize = AppUtils.getCacheSize(getApplicationContext(), 2);
        float sizeMb = currentSize / 1000.0F;
        String sn = String.format("%4.1f", sizeMb / 1000.0F);
        String sn1 = String.format("%4.1f", sizeMb);
        DebugLog.logEvent(TAG, "CacheFile size is " + sn + " GB / " + sn1 + " MB");
        DebugLog.logEvent(TAG, "CacheFile Limit size is " + maxCacheSize + ".0 GB / " + (maxCacheSize * 1000) + "MB / ");
        int i = 0;
        try {
            ArrayList<TrackCacheData> dataList = CacheDataManager.getOldOrderCacheData(this);
            if (dataList.size() <= 0) {
                return;
            }

            // With maxCacheSize 1 the limit is 1,000,000, compared with the value
            // AppUtils.getCacheSize returns for mode 2.
            long limit = maxCacheSize * 1000 * 1000;
            while (currentSize > limit) {
                TrackCacheData data = dataList.get(i);
                // 直近のトラックは残す
                if (!isRecentTrack(data.getTrackId())) {
                    File f = new File(cacheDir.getAbsolutePath() + "/" + data.getCacheFileName());

                    CacheDataManager.clearCacheData(this, data.getTrackId());
                    if (f.exists() && f.isFile()) {
                        currentSize -= f.length() / 1000L;
                        f.delete();
                    }
                }
                i++;
            }
        } catch (Exception ex) {
            // ignore
        }
    }


    /**
     * Deletes the file and record for a track id; a download already running for it is not
     * stopped.
     */
    @Override
    public void cancelCaching(String trackId) {
        Track data = CacheDataManager.getTrackData(this, trackId);

        if (data == null) {
            DebugLog.logEvent(TAG, "Music track is not cached(null cursor).");
            return;
        } else {
            PlayRequest req = new PlayRequest();
            req.setTrackId(trackId);
            deleteCacheData(req, data.getCacheFileName());
        }
    }

    /**
     * Cancels the download before taking syncObj. The download thread holds that lock while
     * fetching, so the wipe starts only after the fetch returns. The wipe deletes the normal cache
     * files, all cache data in the database and the medley files, then both folders, and recreates
     * them so later calls still find them.
     */
    @Override
    public void release() {
        // ダウンロードを停止
        if (downloader != null) {
            downloader.stopDownload();
        }
        synchronized (syncObj) {
            // キャッシュファイルを削除
            File f = new File(cacheDir.getAbsolutePath());
            int cnt = 0;
            if (f.exists()) {
                File[] files = f.listFiles();
                if (files != null) {
                    cnt += files.length;
                    for (File file : files) {
                        file.delete();
                    }
                }
            }

            CacheDataManager.clearAllCacheData(this);

            DebugLog.logEvent(TAG, "deleteAllCacheData() " + String.valueOf(cnt) + " files are deleted.");
            clearMedleyCache(true);
            // DB初期化＆ファイル削除＆フォルダ再設定
            AppUtils.deleteFiles(getApplicationContext(), cacheDir, digestCacheDir);
            ensureCacheDirs();
        }
    }

    /**
     * 暗号化メドレーファイルをクリーンアップします
     * @param force 強制削除フラグ
     */
    @Deprecated
    public void clearMedleyCache(boolean force) {
        // With force, the list is cleared and every file in the digest folder is deleted.
        // Otherwise, once the list has more than three names, the oldest name is dropped and its
        // file deleted; only one is removed per call. For example, with a, b and c stored, adding
        // d removes and deletes a.
        int cnt = 0;
        String targetFile = null;
        synchronized (medleyFiles) {
            if (force) {
                // 強制初期化
                medleyFiles.clear();
            } else {
                if (medleyFiles.size() > 3) {
                    // ４世代以上なら一番古いキャッシュを消す
                    targetFile = medleyFiles.get(0);
                    medleyFiles.remove(0);
                }
            }
        }

        // 音楽のルートフォルダを走査
        File f = null;
        f = new File(digestCacheDir.getAbsolutePath());
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (force) {
                        // 全破棄
                        file.delete();
                        cnt++;
                    } else {
                        if (targetFile != null) {
                            if (targetFile.equals(file.getName())) {
                                file.delete();
                                cnt++;
                                break;
                            }
                        }
                    }
                }
            }
        }

        DebugLog.logEvent(TAG, "deleteMedleyCacheData() " + String.valueOf(cnt) + " files are deleted.");
    }

    /**
     * Logs once when the cache key changes and then each time the percent has risen by 20 or more
     * since the last log, never for the last chunk. For example, after a log at 20, 39 is skipped
     * and 40 logs and becomes the new mark. The received length is added to the database on every
     * call.
     */
    @Override
    public void onProgress(int percent, int receiveLen, String cacheKey, boolean last) {
        // 同一トラックIDなら２０パーセントずつ出力
        // 他のトラックIDなら新規に更新表示
        boolean output = false;
        if (lastTrackId.equals(cacheKey)) {
            if ((percent - lastPercent) > 19) {
                lastPercent = percent;
                output = true;
            }
        } else {
            lastTrackId = cacheKey;
            lastPercent = percent;
            output = true;
        }
        if (last) {
            output = false;
        }
        if (output) {
            DebugLog.logEvent(TAG, "percent : " + percent);
        }
        // キャッシュの継続状態更新
        CacheDataManager.addTrackReceiveLength(this, cacheKey, receiveLen);
    }

    @Override
    public void onDownloadStarted(String cacheKey, long contentLength) {
        // The stored content length is what findCachedTrack later compares with the file length on
        // disk.
        CacheDataManager.addTrackContentLength(this, cacheKey, contentLength);
    }

    /**
     * Posts code 7 so that playMusicTrack runs on the handler's thread and not on the caller's.
     */
    @Override
    public void onPlayerChanged(PlayRequest request) {
        DebugLog.logEvent(TAG, "OnContentsIsPlayable(). " + request.getTrackId());
        // ＵＩスレッドにコンテントを返す
        Message msg = Message.obtain();
        msg.what = 7;
        msg.arg1 = 0;
        msg.obj = request;
        handler.sendMessage(msg);
    }

    /**
     * 現在の設定からビットレートを取得します
     * @return ビットレート
     */
    private int currentBitRate() {
        // Free users always get 0; others get the "bit_rate" preference, 128 by default.
        // getPurchaseType must not return null.
        DebugLog.log("CacheManagerService.currentMediaFormat()");
        String pType = UserPrefs.getPurchaseType(this);
        if (pType.equals("FREE")) {
            return 0;
        }

        int rate = PreferenceStore.getInt(
                getApplicationContext(),
                "bit_rate",
                128
        );
        return rate;
    }

    private void markRecentTrack(PlayRequest request) {
        int kind = request.getPlayKind();
        // Only play kinds 17 and 18 protect their track from cache trimming.
        if (kind == 17
                || kind == 18) {
            addRecentTrack(request.getTrackId());
        }
    }

    private void addRecentTrack(String id) {
        synchronized (trackLock) {
            if (!recentTrackIds.contains(id)) {
                // A duplicate is ignored without changing the order; a new id pushes out the
                // oldest. For example, [A, B] plus C gives [B, C], and then adding B leaves [B, C]
                // unchanged.
                while (recentTrackIds.size() >= 2) {
                    recentTrackIds.remove(0);
                }
                recentTrackIds.add(id);
            }
        }
    }

    private boolean isRecentTrack(String id) {
        synchronized (trackLock) {
            return recentTrackIds.contains(id);
        }
    }

    /**
     * バックグランドＨＴＴＰダウンローダ
     */
    private class HttpDownloader {
        /** リクエストデータ*/
        PlayRequest request = null;

        /** ＵＲＬ*/
        String url = null;

        /** ファイルパス*/
        String filePath = null;

        /** ダウンロードエンジン*/
        FileDownloader fetcher = null;

        /** ダウンロードスレッド*/
        Thread t = null;

        /** アプリケーションコンテキスト*/
        Context cnt = null;

        /** ダウンロードを停止します。*/
        public void stopDownload() {
            // Has an effect only once the download thread has created its FileDownloader; before
            // that there is nothing to cancel.
            if (fetcher != null) {

                DebugLog.logEvent(TAG, "HttpDownloader accepted stop request.");
                fetcher.cancel();
            }
        }

        /**
         * True before start and after the thread ends; the handler uses this to drop the
         * downloader.
         */
        public boolean isFinished() {
            if (t == null) {
                return true;
            }

            return t.getState() == Thread.State.TERMINATED;
        }

        /**
         * ＨＴＴＰ非同期ダウンローダを開始します
         * @param context アプリケーションコンテキスト
         * @param r リクエストデータ
         * @param fileUrl ファイルＵＲＬ
         * @param filePath ファイルパス
         */
        public void start(Context context,
                       PlayRequest r,
                       String fileUrl,
                       String filePath) {
            // Stores the download parameters in fields that the thread reads; the thread marks
            // state 3 and defaults to code 2 before fetching.
            request = r;
            url = fileUrl;
            this.filePath = filePath;
            cnt = context;
            // Holding syncObj while FileDownloader.download runs makes downloads run one at a
            // time, and makes release and setCacheListener wait for the fetch to return.
            synchronized (syncObj) {
                // The user id is read on the calling thread, before the download thread starts.
                String uid = UserPrefs.getUserId(CacheManagerService.this);
                t = new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // ダウンロード開始、停止、エラー、キャッシュ済みはＵＩを更新
                                // ダウンロード
                                PlayRequest data = updateCacheStatus(request, 3);

                                Message msg = Message.obtain();
                                msg.what = 2;
                                synchronized (syncObj) {
                                    DebugLog.logEvent(TAG, "HttpDownloader() try to download( " + String.valueOf(data.getRetryCount()) + " ).");
                                    try {
                                        fetcher = null;
                                        fetcher = new FileDownloader();
                                        fetcher.setListener(CacheManagerService.this);
                                        String result = fetcher.download(cnt, url, filePath, data.getTrackId(), data, uid);
                                        // A null result means the download was stopped and gives
                                        // code 5; "404" gives code 9 with error_code_format; any
                                        // other result gives code 1, completed; an exception gives
                                        // code 2 with player_error_download.
                                        if (result == null) {
                                            DebugLog.logEvent(TAG, "HttpDownloader() is canceled.");
                                            // nullは中止などで中断
                                            msg.what = 5;
                                            msg.arg1 = R.string.player_download_canceled;
                                        } else {
                                            if (result.equals("404")) {
                                                DebugLog.logEvent(TAG, "HttpDownloader() is canceled. 404 error.");
                                                msg.what = 9;
                                                msg.arg1 = R.string.error_code_format;
                                            } else {
                                                msg.what = 1;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        msg.what = 2;
                                        msg.arg1 = R.string.player_error_download;
                                    }
                                }

                                DebugLog.logEvent(TAG, "HttpDownloader() finished.");
                                // The field is cleared, but the message still carries the same
                                // request object through data.
                                request = null;
                                msg.obj = data;
                                handler.sendMessage(msg);
                            }
                        }, "HttpDownloader");
                t.start();
            }
        }
    }
}
