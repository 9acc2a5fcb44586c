package jp.co.raldero.android.aniutaap.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import io.realm.Realm;

import java.time.Duration;
import java.util.concurrent.Callable;

import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.AccessTokenRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.InitializeRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.cache.CacheDataManager;

/** Set-up shared by the player services' tests: state that outlives a test is cleared here. */
public final class ServiceTestSupport {

    private ServiceTestSupport() {
    }

    /** Empties the Realm store, the preferences and the cache records. */
    public static void reset(Context context) {
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        PreferenceStore.clear(context);
        UserPrefs.clearPreferences(context);
        CacheDataManager.clearAllCacheDataSync(context);
    }

    /** Fetches the app settings and, with newUser, signs a new (free) user in, as the first start does. */
    public static void start(Context context, boolean newUser) throws Exception {
        final ApiError[] result = new ApiError[2];
        new AccessTokenRequest(context, error -> result[0] = error).execute();
        waitFor(() -> result[0] != null);
        if (newUser) {
            new InitializeRequest(context, error -> result[1] = error).execute();
            waitFor(() -> result[1] != null);
        }
    }

    public static Track addTrack(String trackId) {
        Track track = new Track();
        track.setTrackId(trackId);
        track.setEnableAudition("true");
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.insertOrUpdate(track);
        realm.commitTransaction();
        realm.close();
        return track;
    }

    /** Runs the main looper, with real time for the app's threads, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
