/*
 * Binds CacheManagerService and exercises the trimming it does when it ends. setUp binds through
 * the connection, waits for the LocalBinder's service, and points cacheDir at cache_files in the
 * app directory. cached() creates a file of the given size and records it as a fully cached track.
 * The test then plays three of four tracks offline through requestTrack. After it unbinds and
 * releases the app, it expects the least recently used files to be deleted and two cache records
 * to remain.
 */
package jp.co.raldero.android.aniutaap.service.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerServiceTest {

    @Rule
    public final Host host = new Host(this);

    private Application app;
    private CacheManagerService cache;
    private File cacheDir;

    /**
     * onServiceDisconnected does nothing, so the field keeps the last service it was given.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cache = ((CacheManagerService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.startUp();
        app.bindService(new Intent(app, CacheManagerService.class), connection, Context.BIND_AUTO_CREATE);
        // Binding completes asynchronously, so the test waits until onServiceConnected has filled
        // in cache.
        Host.runUntil(() -> cache != null);
        cacheDir = new File(AppUtils.getAppDirectory(app), "cache_files");
    }

    /**
     * A subscriber's cache holds 1.2 GB (limit 1 GB). Three cached tracks play offline; when the
     * cache service ends it trims the oldest tracks, but keeps the two played last although the
     * cache stays past its limit.
     */
    @Test
    public void trimKeepsTheTwoMostRecentTracks() throws Exception {
        UserInfo subscriber = new UserInfo();
        subscriber.setPurchaseType("IAB");
        UserPrefs.saveUserInfo(app, subscriber);
        // The sizes add up to 1,000,000 + 1,000,000 + 600,000,000 + 600,000,000 = 1,202,000,000
        // bytes, the 1.2 GB against the 1 GB limit. T002 is recorded first and never played, so it
        // is the oldest.
        String[] ids = {"T002", "T001", "T003", "T004"};
        long[] sizes = {1000000L, 1000000L, 600000000L, 600000000L};
        for (int i = 0; i < ids.length; i++) {
            cached(ids[i], sizes[i]);
        }
        // A null active network puts the device offline, so the requests are served from the cache
        // files.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (String id : new String[] {"T001", "T003", "T004"}) {
            PlayRequest request = new PlayRequest();
            request.setTrackId(id);
            request.setRequestType(17);
            request.setTrackType(1);
            request.prepareRequest();
            cache.requestTrack(request);
            // The 5 ms pauses keep each step's time apart, so the recorded order of use is T001,
            // then T003, then T004 last.
            Thread.sleep(5);
        }
        // Draining the main looper runs the work the requests posted, before the service is torn
        // down.
        shadowOf(Looper.getMainLooper()).idle();

        app.unbindService(connection);
        // Unbinding and releasing the app end the service, and the trim runs at that point. The
        // second drain lets the trim finish before the checks.
        CutleryApp.getInstance().release();
        shadowOf(Looper.getMainLooper()).idle();

        // The trim goes oldest first and removes T002 and T001. That still leaves 1,200,000,000
        // bytes, over the limit, yet T003 and T004 stay because they are the two played last.
        assertFalse(new File(cacheDir, "T002").exists());
        assertFalse(new File(cacheDir, "T001").exists());
        assertTrue(new File(cacheDir, "T003").exists());
        assertTrue(new File(cacheDir, "T004").exists());
        assertEquals(2, CacheDataManager.getAllCacheData(app).size());
    }

    /** A fully downloaded track as the download records it (file named after the track). */
    private void cached(String trackId, long size) throws Exception {
        Host.addTrack(trackId);
        try (RandomAccessFile file = new RandomAccessFile(new File(cacheDir, trackId), "rw")) {
            // setLength gives the file its full size without writing its bytes.
            file.setLength(size);
        }
        PlayRequest request = new PlayRequest();
        request.setTrackId(trackId);
        request.setCacheFileName(trackId);
        request.setStreamType("128");
        // The cast to int is lossless here, because the largest size, 600,000,000, fits in an int.
        request.setFileSize((int) size);
        CacheDataManager.updateTrackCacheData(app, request);
        CacheDataManager.addTrackContentLength(app, trackId, size);
        CacheDataManager.updateTrackForCacheStatus(app, trackId, 2);
        Thread.sleep(5);
    }
}
