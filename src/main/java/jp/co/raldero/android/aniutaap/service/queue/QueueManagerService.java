/*
 * Keeps two in-memory request queues, one for playing tracks and one for downloads, and hands
 * their requests one at a time to a bound cache service that does the fetching. Callers add play
 * requests through enqueueTrack. The cache service reports back through the CacheEventListener
 * callbacks, which drop finished requests and post a "process next" message to the handler.
 * processNextRequest then takes the head of the play queue before any download and marks it
 * processing. Both queues and the processing flags of their entries are guarded by the static
 * lock. Pending download requests are restored from the request content provider on creation, and
 * a watchdog thread re-posts "process next" when the queue has been idle for 30 s.
 */
package jp.co.raldero.android.aniutaap.service.queue;

import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.service.cache.CacheEventListener;
import jp.co.raldero.android.aniutaap.service.cache.CacheManagerService;
import jp.co.raldero.android.aniutaap.service.cache.CacheService;
import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

public class QueueManagerService extends Service implements ServiceConnection, CacheEventListener, QueueCallback {

    /**
     * Static, so the queue outlives a single service instance in the same process. Index 0 is the
     * request being played or about to be played, and a type 17 request clears the list and takes
     * that slot.
     */
    private static ArrayList<PlayRequest> playQueue = new ArrayList<PlayRequest>();

    /**
     * Holds download requests (types 33 to 36), including those restored from the request table in
     * onCreate. Each onCreate appends to whatever an earlier instance in the same process left
     * here.
     */
    private static ArrayList<PlayRequest> downloadQueue = new ArrayList<PlayRequest>();

    /**
     * Single monitor for both queues and their entries' processing flags. Blocks on it nest, for
     * example cancelDownloading and getProcessingRequest called while it is already held, which
     * Java's reentrant monitors allow.
     */
    private static final Object lock = new Object();

    /**
     * Only one listener is kept, and addListener replaces it. While it is null, every notification
     * is dropped.
     */
    private QueueListener listener = null;

    /**
     * Null until onServiceConnected runs, and null again after a disconnect. The play, download
     * and cancel paths check it and back out, while removeRequest and the 444 retry call it
     * without a check.
     */
    private CacheService cacheManager;

    /**
     * "noid" means there is no current play request. A 444 error is retried only for the request
     * whose id equals this value, so resetting it stops later retries.
     */
    private String currentRequestId = "noid";

    /**
     * Single thread, so the queue changes made by enqueueTrack are applied in the order the calls
     * arrived.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service. Queue
     * passes and listener error callbacks therefore run on that thread, not on the cache or worker
     * threads that post here.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message;
            switch (msg.what) {
                // Passes the PlayRequest carried in obj to the listener's onTrackChanged. A null
                // request or a missing listener drops the message.
                case 3:
                    PlayRequest requrestData = (PlayRequest) msg.obj;
                    if (requrestData == null || listener == null) {
                        return;
                    }
                    listener.onTrackChanged(requrestData);
                    break;

                // Posted by enqueueTrack for play-now requests, by onDataDownloadFinished2 after
                // each result, and by the watchdog.
                case 1:
                    processNextRequest();
                    break;

                case 2:
                    PlayRequest data = (PlayRequest) msg.obj;
                    if (data == null || listener == null) {
                        return;
                    }
                    // arg1 is the error code from onErrorOccurred2. A value of 0 gives the
                    // listener no message text, and 11776 maps to the fixed code "027000". Any
                    // other value is read as a string resource id, so it must name an existing
                    // resource or getString throws.
                    if (msg.arg1 == 0) {
                        listener.onTrackError(data, null);
                    } else if (msg.arg1 == 11776) {
                        listener.onTrackError(data, "027000");
                    } else {
                        message = QueueManagerService.this.getString(msg.arg1);
                        listener.onTrackError(data, message);
                    }
                    break;
            }
        }
    };

    /**
     * Time of the last processNextRequest pass, also set in onCreate and by a 444 retry. The
     * watchdog compares its wake-up time against this value.
     */
    private long lastRequestTime = 0;

    /**
     * Cleared by onDestroy. The watchdog checks it only after each 30 s sleep, so the thread can
     * keep running for up to 30 s after the service is destroyed.
     */
    private boolean retryRunning = true;

    /**
     * Watchdog for a stalled queue. Every 30 s it posts a "process next" message if
     * processNextRequest has not run within the last 30 s. For example, a request processed at t
     * = 10 s gets no nudge at the t = 30 s wake-up (10 + 30 > 30) but does get one at t = 60 s.
     * Exceptions, including interrupts, are ignored so the loop keeps going.
     */
    private final Thread retryThread = new Thread(new Runnable() {
        @Override
        public void run() {
            DebugLog.logEvent("QueuManagerSarvice", "Retry thread started.");
            while (retryRunning) {
                try {
                    Thread.sleep(30000L);
                    if (lastRequestTime + 30000L < System.currentTimeMillis()) {
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            DebugLog.logEvent("QueuManagerSarvice", "Retry thread stoped.");
        }
    }, "SalvagingRequest");

    /**
     * Stops bindCacheManagerService from binding twice, and lets unbindCacheManagerService skip a
     * service that was never bound.
     */
    private boolean bound = false;

    /**
     * Registers this service as the cache listener. That is how the results of requestTrack come
     * back to onDataReady, onErrorOccurred2 and onDataDownloadFinished2.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DebugLog.log("Connected to CacheManagerService");
        cacheManager = ((CacheManagerService.LocalBinder) service).getService();
        if (cacheManager != null) {
            cacheManager.setCacheListener(this);
        }
    }

    /**
     * From here on, the cache-dependent paths back out until the next connection. Requests already
     * marked processing are not unmarked here.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        DebugLog.log("Disconnected from CacheManagerService");
        cacheManager = null;
    }

    /**
     * Binding only starts the cache service; the connection arrives later. Requests dequeued
     * before then find cacheManager null.
     */
    @Override
    public void onCreate() {
        DebugLog.log("QueueManager.onCreate()");

        // CacheManagerを起動させる
        bindCacheManagerService();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // 前回の起動時にキューに追加されて未処理のリクエストデータが存在しないかチェックする。
        Cursor c = null;
        Uri uri = RequestContract.RequestColumns.CONTENT_URI;
        ContentResolver cr = getContentResolver();
        try {
            // Rows come back ordered by request_time, so restored downloads keep their original
            // order in downloadQueue.
            c = cr.query(uri, null, null, null, "request_time");
            // A null cursor returns from onCreate right after the finally block. The table delete,
            // the lastRequestTime stamp and the watchdog start below are then skipped.
            if (c == null) {
                DebugLog.logEvent("QueuManagerSarvice", "RequestDB has no data(null cursor).");
                return;
            } else if (c.getCount() == 0) {
                DebugLog.logEvent("QueuManagerSarvice", "RequestDB has no data(not found).");
            } else {
                synchronized (lock) {

                    // Only the persisted id and type columns are read. Runtime fields such as file
                    // path, retry count, URL, error and processing are reset, so getNextRequest
                    // treats every restored entry as not yet started.
                    for (boolean hasNext = c.moveToFirst(); hasNext; hasNext = c.moveToNext()) {
                        PlayRequest requestData = new PlayRequest();
                        requestData.setRequestId(c.getString(c.getColumnIndex("request_id")));
                        requestData.setTrackId(c.getString(c.getColumnIndex("track_id")));
                        requestData.setPlaylistId(c.getString(c.getColumnIndex("playlist_id")));
                        requestData.setPackageId(c.getString(c.getColumnIndex("package_id")));
                        requestData.setRequestType(c.getInt(c.getColumnIndex("request_type")));
                        requestData.setItemType(c.getInt(c.getColumnIndex("item_type")));
                        requestData.setTrackType(c.getInt(c.getColumnIndex("track_type")));
                        requestData.setFilePath(null);
                        requestData.setRetryCount(0);
                        requestData.setDownloadUrl(null);
                        requestData.setErrorMessage(null);
                        requestData.setProcessing(false);
                        downloadQueue.add(requestData);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logEvent("QueuManagerSarvice", "RequestDB fetch error. " + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // The whole table is cleared once it has been read, so the restored requests exist only in
        // memory from here on. A failed delete is only logged.
        try {
            cr.delete(uri, null, null);
        } catch (Exception e) {
            DebugLog.logEvent("QueuManagerSarvice", "RequestDB delete error. " + e.toString());
        }

        lastRequestTime = System.currentTimeMillis();

        retryThread.start();
    }

    private void bindCacheManagerService() {
        DebugLog.log("QueueManager.bindCacheManagerService()");
        if (!bound) {
            Intent bindIntent = new Intent(this, CacheManagerService.class);
            bindService(bindIntent, this, Context.BIND_AUTO_CREATE);
            bound = true;
        }
    }

    /**
     * Stops the watchdog loop and unbinds, which cancels any in-flight request first. The static
     * queues keep their contents for a later instance.
     */
    @Override
    public void onDestroy() {
        DebugLog.log("QueueManager.onDestroy()");
        super.onDestroy();
        retryRunning = false;
        unbindCacheManagerService();
        DebugLog.logEvent("QueuManagerSarvice", "QueueManagerService is destoried.");

    }

    void unbindCacheManagerService() {
        DebugLog.log("QueueManager.unbindCacheManagerService()");
        if (bound) {

            // The in-flight request is cancelled before unbinding, while cacheManager is still
            // set.
            PlayRequest requrestData = getProcessingRequest();
            if (requrestData != null) {
                cancelDownloading(requrestData);
            }

            unbindService(this);
            bound = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.log("QueueManagerService started.");
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service by
        // itself.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        DebugLog.log("QueueManager.onBind()");
        return (new QueueBinder());
    }

    /**
     * Local binder: clients in the same process get the service instance itself and call its
     * QueueCallback methods directly.
     */
    public class QueueBinder extends Binder {
        public QueueManagerService getService() {
            return QueueManagerService.this;
        }
    }

    @Override
    public void addListener(QueueListener queueListener) {
        this.listener = queueListener;
    }

    /**
     * Validation runs on the caller's thread, and rejected requests go to onErrorOccurred2 with
     * code 0. Accepted requests are applied to the queue on the executor.
     */
    @Override
    public void enqueueTrack(final PlayRequest request) {
        DebugLog.log("QueueManagerSarvice.putPlayRequest()");

        if (request == null) {
            return;
        }

        // 17 is play now, and it becomes the current request immediately, before it is queued. 18
        // is play next. Every other type is rejected.
        if (request.getRequestType() == 17) {
            DebugLog.logEvent("QueuManagerSarvice", "Play request is accepted. trackid = " + request.getTrackId());
            currentRequestId = request.getRequestId();
        } else if (request.getRequestType() == 18) {
            DebugLog.logEvent("QueuManagerSarvice", "Next Play request is accepted. trackid = " + request.getTrackId());
        } else {
            DebugLog.logEvent("QueuManagerSarvice", "Play request has illeagl request type.");
            onErrorOccurred2(request, 0);
            return;
        }

        if (request.getTrackId() == null || request.getTrackId().length() == 0) {
            DebugLog.logEvent("QueuManagerSarvice", "Play request is rejected request has illegal TrackId.");
            onErrorOccurred2(request, 0);
            return;
        }

        // Track type 2 sets the isAudition flag that AppUtils.canAudition checks together with the
        // track id.
        boolean isAudition = (request.getTrackType() == 2);

        if (!AppUtils.canAudition(request.getTrackId(), isAudition)) {
            DebugLog.logEvent("QueuManagerSarvice", "Play request is rejected restricted contents.");
            // The NG result status is set on the request itself before the listener hears of the
            // rejection.
            request.setResultStatus("NG");
            onErrorOccurred2(request, 0);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    DebugLog.logEvent("QueuManagerSarvice", "RequestData RequestType: " + request.getRequestType());
                    // Play now cancels whatever is in flight, play or download, and empties the
                    // play queue. The new request then sits alone at index 0.
                    if (request.getRequestType() == 17) {

                        PlayRequest enqueuedRequest = getProcessingRequest();
                        if (enqueuedRequest != null) {
                            cancelDownloading(enqueuedRequest);
                        }

                        playQueue.clear();

                        DebugLog.logEvent("QueuManagerSarvice", "request added to PlayRequestQueue.");
                        playQueue.add(0, request);
                    } else {
                        // Play next is only appended. It starts after the current play request
                        // leaves the queue and a later pass reaches it.
                        if (playQueue.add(request)) {
                            DebugLog.logEvent("QueuManagerSarvice", "next play request added to PlayRequestQueue.");
                        } else {
                            DebugLog.logEvent("QueuManagerSarvice", "PlayRequestQueue next play request is not added.");
                            return;
                        }
                    }

                    DebugLog.logEvent("QueuManagerSarvice", "PlayRequestQueue has " + String.valueOf(playQueue.size()) + "request(s).");

                    // Only play-now requests trigger a pass immediately.
                    if (request.getRequestType() == 17) {
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        });

    }

    /**
     * Returns the request unchanged if the cache service is not connected. Otherwise it returns
     * the request the cache service hands back, and that object is what gets written into
     * downloadQueue.
     */
    private PlayRequest cancelDownloading(PlayRequest request) {
        DebugLog.log("QueueManager.cancelDownloading()");

        synchronized (lock) {
            if (cacheManager == null) {
                DebugLog.logEvent("QueuManagerSarvice", "cancelDownloading() CacheManagerInterface is null. ");
                return request;
            }

            PlayRequest requestData = cacheManager.cancelDownloading(request);

            // Play requests need no bookkeeping here, because enqueueTrack clears the play queue
            // right after. Download requests are unmarked in place so a later pass restarts them,
            // and their row's processing column is reset.
            switch (requestData.getRequestType()) {
                case 17:
                case 18:
                    break;
                case 33:
                case 34:
                case 35:
                case 36:

                    requestData.setProcessing(false);

                    int index = findRequestIndex(requestData.getRequestId(), downloadQueue);
                    if (index == -1) {
                        DebugLog.logEvent("QueuManagerSarvice", "cancelRequest processing request could not found. ");
                    } else {
                        requestData.setProcessing(false);
                        downloadQueue.set(index, requestData);
                        try {
                            updateRequestProcessing(requestData, false);
                        } catch (Exception e) {
                            DebugLog.logEvent("QueuManagerSarvice", "cancelRequest request db updating is failed. ");
                        }
                    }
                    break;
                default:
                    DebugLog.logEvent("QueuManagerSarvice", "cancelRequest has illeagal request type. " + String.valueOf(requestData.getRequestType()));
                    break;
            }

            return requestData;

        }
    }

    /**
     * Locks on the service instance rather than on lock; its callers here already hold lock.
     * Returns the index of the first entry with an equal request id, or -1. For ids [a, b, c], "b"
     * stops at index 1. "z" ends the loop at index 2 on c, fails the final check and returns -1.
     * An empty queue also returns -1.
     */
    private synchronized int findRequestIndex(String requestId, ArrayList<PlayRequest> queue) {
        if (requestId == null) {
            return -1;
        }

        PlayRequest enqueuedRequest = null;
        int index = -1;
        for (PlayRequest rd : queue) {
            index++;
            enqueuedRequest = rd;
            if (requestId.equals(enqueuedRequest.getRequestId())) {
                break;
            }
        }

        if (enqueuedRequest != null && requestId.equals(enqueuedRequest.getRequestId())) {
            return index;
        }

        return -1;
    }

    /**
     * Returns the first entry marked processing, searching the play queue first, so a processing
     * play request hides any processing download. Returns null when neither queue has one.
     */
    private PlayRequest getProcessingRequest() {
        DebugLog.log("QueueManager.getProcessingRequest()");

        PlayRequest requestData = null;

        synchronized (lock) {

            PlayRequest processingRequest = null;
            for (PlayRequest rd : playQueue) {
                processingRequest = rd;
                if (processingRequest.isProcessing()) {
                    break;
                }
            }

            // The last entry is checked again because each loop ends on it whether or not it
            // matched.
            if (processingRequest != null && processingRequest.isProcessing()) {
                requestData = processingRequest;
            } else {
                processingRequest = null;
                for (PlayRequest rd : downloadQueue) {
                    processingRequest = rd;
                    if (processingRequest.isProcessing()) {
                        break;
                    }
                }

                if (processingRequest != null && processingRequest.isProcessing()) {
                    requestData = processingRequest;
                }
            }

        }
        return requestData;

    }

    /**
     * Runs on the handler thread. Dequeuing happens under lock, but the cache request starts on a
     * new thread, so the lock and the handler are freed at once.
     */
    private void processNextRequest() {
        synchronized (lock) {
            // Stamping the time here, even when nothing is dequeued, restarts the watchdog's 30 s
            // idle window.
            lastRequestTime = System.currentTimeMillis();

            try {

                final PlayRequest requestData = getNextRequest();
                if (requestData == null) {
                    return;
                }

                switch (requestData.getRequestType()) {
                    case 17:
                    case 18:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                playServerMusicTrack(requestData);
                            }
                        }, "PlayMusic").start();

                        break;
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                downloadMusic(requestData);
                            }
                        }, "DownloadMusic").start();
                        break;
                    default:
                        DebugLog.logEvent("QueuManagerSarvice", "Queued request has illeagal request type. " + String.valueOf(requestData.getRequestType()));
                        break;
                }
            } catch (Exception e) {
                DebugLog.logEvent("QueuManagerSarvice", "processNextRequest() got unknown exception." + e.toString());
            }

        }
    }

    /**
     * Drops null heads and heads without a track id, then takes the play queue's head if there is
     * one, otherwise the download queue's head. It returns null if the chosen head is already
     * processing, so no second request starts from a busy queue. For example, with play head P
     * processing and download head D idle, the result is null: downloads wait until the play queue
     * is empty.
     */
    private PlayRequest getNextRequest() {
        synchronized (lock) {

            PlayRequest requestData = null;

            if (playQueue.size() > 0) {
                while (playQueue.size() > 0) {
                    requestData = playQueue.get(0);
                    if (requestData == null) {
                        DebugLog.logEvent("QueuManagerSarvice",
                                "getNextRequest: detect illegal play request. Request is removed(null)");
                        playQueue.remove(0);
                        continue;
                    } else if (requestData.getTrackId() == null || requestData.getTrackId().length() == 0) {
                        DebugLog.logEvent("QueuManagerSarvice",
                                "getNextRequest: detect illegal play request. Request is removed(TrackId is null or empty).");
                        playQueue.remove(0);
                        requestData = null;
                        continue;
                    } else {
                        break;
                    }
                }
            }

            // The entry stays at the head, marked processing; it is removed only by
            // onDataDownloadFinished2, onErrorOccurred2 or deleteDownloadRequest.
            if (requestData != null) {

                if (requestData.isProcessing()) {
                    return null;
                }

                requestData.setProcessing(true);
                playQueue.set(0, requestData);
                return requestData;
            }

            if (downloadQueue.size() == 0) {
                return null;
            }

            while (downloadQueue.size() > 0) {
                requestData = downloadQueue.get(0);
                if (requestData == null) {
                    DebugLog.logEvent("QueuManagerSarvice",
                            "getNextRequest: detect illegal download request. Request is removed(null)");
                    downloadQueue.remove(0);
                    continue;
                } else if (requestData.getTrackId() == null || requestData.getTrackId().length() == 0) {
                    DebugLog.logEvent("QueuManagerSarvice",
                            "getNextRequest: detect illegal download request. Request is removed(TrackId is null or empty).");
                    downloadQueue.remove(0);
                    requestData = null;
                    continue;
                } else {
                    break;
                }
            }

            if (requestData == null) {
                return null;
            }

            if (requestData.isProcessing()) {
                return null;
            }

            requestData.setProcessing(true);
            downloadQueue.set(0, requestData);

            return requestData;

        }
    }

    /**
     * Writes 1 or 0 to the processing column of the row with this request id. If no row matches or
     * the update fails, nothing in memory changes.
     */
    private void updateRequestProcessing(PlayRequest rd, boolean status) {
        try {
            Uri uri = RequestContract.RequestColumns.CONTENT_URI;
            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            values.put("processing", (status ? 1 : 0));
            cr.update(uri, values, "request_id = ? ",
                    new String[] { rd.getRequestId() });
            return;
        } catch (Exception e) {
            DebugLog.logEvent("QueuManagerSarvice", "DownloadRequest: DB update is failed.");
            return;
        }
    }

    /**
     * Status 1 or 6 removes the request from downloadQueue and deletes its row. Any other status,
     * including the 2 used for failures in this class, unmarks the request in place so a later
     * pass retries it and resets its row's processing column. The database work runs on its own
     * thread, outside the lock.
     */
    private void deleteDownloadRequest(PlayRequest rd, int status) {
        synchronized (lock) {

            int index = -1;
            Iterator<PlayRequest> iterator = downloadQueue.iterator();
            while (iterator.hasNext()) {
                // index follows the iterator's position, so set() writes back to the same slot.
                // set is not a structural change, so the iterator stays valid until the break.
                index++;
                final PlayRequest item = iterator.next();
                if (rd.getRequestId() != item.getRequestId()) {
                    continue;
                }

                if (status == 1 || status == 6) {
                    iterator.remove();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                deleteRequestFromDb(item);
                                DebugLog.logEvent("QueuManagerSarvice", "deleteDownloadRequest()  download request is deleted.");
                            } catch (Exception e) {
                                DebugLog.logEvent("QueuManagerSarvice", "deleteDownloadRequest()  download request in db is not deleted.");
                            }
                        }
                    }, "DeleteDownloadRequest").start();
                    break;
                }

                // リクエスト内容を更新する。
                item.setProcessing(false);
                downloadQueue.set(index, item);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateRequestProcessing(item, false);
                        } catch (Exception e) {
                            DebugLog.logEvent("QueuManagerSarvice", "deleteDownloadRequest()  download request in db is not updated.");
                        }
                    }
                }, "UpdateDownloadStatus").start();
                break;
            }
        }
    }

    /**
     * Deletes only the row with this request id. Any failure is logged and not rethrown.
     */
    public void deleteRequestFromDb(PlayRequest requestData) {
        try {

            Uri uri = RequestContract.RequestColumns.CONTENT_URI;
            ContentResolver cr = getContentResolver();
            cr.delete(uri, "request_id = ? ", new String[]{ requestData.getRequestId() });

        } catch (Exception e) {
            DebugLog.logEvent("QueuManagerSarvice", "DownloadRequest: DB delete is failed.");
        }

    }

    /**
     * Runs on its own thread. Without a cache service the request is unmarked but left at the head
     * of the play queue, so a later pass, such as a watchdog nudge, tries it again.
     */
    private void playServerMusicTrack(PlayRequest requestData) {
        DebugLog.logEvent("QueuManagerSarvice", "Play server music track. ");

        if (cacheManager == null) {
            DebugLog.logEvent("QueuManagerSarvice", "playServerMusicTrack() CacheManagerInterface is null. do nothing.");
            synchronized (lock) {
                requestData.setProcessing(false);
            }
            return;
        }

        // requestTrack returns nothing useful here; its outcome arrives later through the listener
        // callbacks.
        requestData.prepareRequest();

        cacheManager.requestTrack(requestData);
    }

    /**
     * Only item types 1 to 4 are sent to the cache service. A missing cache service or any
     * exception goes through deleteDownloadRequest with status 2, which keeps the request queued
     * and unmarked so it is tried again.
     */
    private void downloadMusic(PlayRequest requestData) {
        try {
            switch (requestData.getItemType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    DebugLog.logEvent("QueuManagerSarvice", "Download server music track. ");
                    if (cacheManager == null) {
                        DebugLog.logEvent("QueuManagerSarvice", "downloadMusic() CacheManagerInterface is null. do nothing.");
                        deleteDownloadRequest(requestData, 2);
                        return;
                    }

                    requestData.prepareRequest();
                    cacheManager.requestTrack(requestData);

                    break;
                default:
                    DebugLog.logEvent("QueuManagerSarvice", "Download request has illeagal item type. " + String.valueOf(requestData.getItemType()));
                    break;
            }
        } catch (Exception e) {
            deleteDownloadRequest(requestData, 2);
        }
    }

    /**
     * Unlike errors, this callback reaches the listener directly on the caller's thread, while
     * lock is held, rather than through the handler.
     */
    @Override
    public void onDataReady(PlayRequest rd) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
            DebugLog.logEvent("QueuManagerSarvice", "onDataReady is called.");
            listener.onTrackChanged(rd);
        }

    }

    /**
     * A 444 result on the current play request is retried. The retry count goes up and the same
     * request is sent again after 4 s, staying at the head of the play queue still marked
     * processing. Any other error removes a play request from the play queue and then notifies the
     * listener through the handler.
     */
    @Override
    public void onErrorOccurred2(final PlayRequest rd, int errorcode) {

        if (rd == null) {
            return;
        }

        if ("444".equals(rd.getResultCode())) {
            if (rd.getRequestId() != null && rd.getRequestId().equals(currentRequestId)) {
                rd.incrementRetryCount();

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Thread.sleep(4000L);
                        } catch (Exception e) {
                        }

                        DebugLog.logEvent("QueuManagerSarvice", "onErrorOccurred()  retry request " + rd.getTrackId()
                                + "( " + rd.getRetryCount() + " ).");

                        // Restarts the watchdog's 30 s idle window as the retry goes out.
                        lastRequestTime = System.currentTimeMillis();
                        cacheManager.requestTrack(rd);
                    }
                }, "Request Retry").start();

                return;
            }
        }

        // Also reached for requests that enqueueTrack rejected and never queued; the loop then
        // removes nothing.
        if (rd.getRequestType() == 17 || rd.getRequestType() == 18) {

            synchronized (lock) {
                Iterator<PlayRequest> iterator = playQueue.iterator();
                while (iterator.hasNext()) {
                    final PlayRequest item = iterator.next();
                    if (rd.getRequestId() == item.getRequestId()) {
                        iterator.remove();
                        DebugLog.logEvent("QueuManagerSarvice", "onErrorOccurred()  play request is deleted.");
                        break;
                    }
                }
            }

        }

        if (listener == null) {
            return;
        }
        // Play-now errors are always reported. A play-next error is reported only when its result
        // code is 888, and errors for other types always are. No process-next message is posted
        // here, so after an error the queue moves on at the next enqueue, finished callback or
        // watchdog nudge.
        if (rd.getRequestType() == 17) {
            DebugLog.logEvent("QueuManagerSarvice", "onErrorOccurred  is called.");

            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = errorcode;
            message.obj = rd;
            handler.sendMessage(message);
        } else if ("888".equals(rd.getResultCode())) {
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = errorcode;
            message.obj = rd;
            handler.sendMessage(message);
        } else if (rd.getRequestType() != 18) {
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = errorcode;
            message.obj = rd;
            handler.sendMessage(message);
        }
    }

    /**
     * Play requests leave the play queue, and download requests are removed or unmarked by
     * deleteDownloadRequest according to status. A process-next message is posted in every case,
     * after the lock is released.
     */
    @Override
    public void onDataDownloadFinished2(PlayRequest requestData, final int status) {
        synchronized (lock) {

            DebugLog.logEvent("QueuManagerSarvice", "onDataDownloadFinished()  TrackId = " + requestData.getTrackId());

            switch (requestData.getRequestType()) {
                case 17:
                case 18:
                    Iterator<PlayRequest> iterator = playQueue.iterator();
                    while (iterator.hasNext()) {
                        final PlayRequest item = iterator.next();
                        if (requestData.getRequestId() == item.getRequestId()) {
                            iterator.remove();
                            DebugLog.logEvent("QueuManagerSarvice", "onDataDownloadFinished()  play request is deleted.");
                            break;
                        }
                    }

                    break;
                case 33:
                case 34:
                case 35:
                case 36:
                    deleteDownloadRequest(requestData, status);
                    break;
                default:
                    DebugLog.logEvent("QueuManagerSarvice", "onDataDownloadFinished()  received unkown status." + String.valueOf(status));
                    break;

            }

        }

        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessage(message);

    }

    /**
     * Calls the cache service with no null check, so the cache service must already be connected.
     */
    @Override
    public void removeRequest(String songId) {
        cacheManager.cancelCaching(songId);
    }

    /**
     * Cancels the in-flight request and releases the cache service. With enable true it also wipes
     * the request table and both queues. It does nothing at all while the cache service is not
     * connected.
     */
    @Override
    public void setEnabled(boolean enable) {
        synchronized (lock) {
            if (cacheManager == null) {
                DebugLog.logEvent("QueuManagerSarvice", "deleteAllCacheData() CacheManagerInterface is null. do nothing.");
                return;
            }

            // After this reset, later 444 errors no longer match the current id and are not
            // retried.
            currentRequestId = "noid";

            PlayRequest requestData = getProcessingRequest();
            if (requestData != null) {
                // The request returned by the cache service is ignored; the bookkeeping below
                // works on the queued object itself.
                cacheManager.cancelDownloading(requestData);

                switch (requestData.getRequestType()) {
                    case 17:
                    case 18:
                        break;
                    case 33:
                    case 34:
                    case 35:
                    case 36:

                        requestData.setProcessing(false);

                        int index = findRequestIndex(requestData.getRequestId(), downloadQueue);
                        if (index == -1) {
                            DebugLog.logEvent("QueuManagerSarvice", "enqueueRequest processing request could not found. ");
                        } else {
                            requestData.setProcessing(false);
                            downloadQueue.set(index, requestData);
                            try {
                                updateRequestProcessing(requestData, false);
                            } catch (Exception e) {
                                DebugLog.logEvent("QueuManagerSarvice", "enqueueRequest request db updating is failed. ");
                            }
                        }
                        break;
                    default:
                        DebugLog.logEvent("QueuManagerSarvice", "enqueueRequest has illeagal request type. " + String.valueOf(requestData.getRequestType()));
                        break;
                }
            }

            cacheManager.release();

            if (enable) {
                deleteAllRequestsFromDb();
            }
        }
    }

    /**
     * Called from setEnabled with lock held. The queues are cleared only if the delete did not
     * throw.
     */
    private void deleteAllRequestsFromDb() {
        try {
            Uri uri = RequestContract.RequestColumns.CONTENT_URI;
            ContentResolver cr = getContentResolver();
            cr.delete(uri, null, null);

            playQueue.clear();
            downloadQueue.clear();

            return;
        } catch (Exception e) {
            DebugLog.logEvent("QueuManagerSarvice", "deleteAllCacheData: DB delete is failed.");
        }
    }

    /**
     * stopSelf destroys the service once no clients remain bound. onDestroy then stops the
     * watchdog and unbinds the cache service, while the static queues keep their contents.
     */
    @Override
    public void clear() {
        DebugLog.logEvent("QueuManagerSarvice", "finishService() called. QueueManager & CacheManager will be stoped.");
        currentRequestId = "noid";
        stopSelf();
    }
}
