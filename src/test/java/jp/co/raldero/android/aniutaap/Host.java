package jp.co.raldero.android.aniutaap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import io.realm.Realm;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

/** Test helper: the stores that live for the whole JVM, and waiting on the app's threads. */
public final class Host {

    private Host() {
    }

    /** Clears the stores before each test and has the test's @Subscribe methods on the app's bus while it runs. */
    public static TestRule stores(Object test) {
        return new ExternalResource() {
            @Override
            protected void before() {
                clearStores(RuntimeEnvironment.getApplication());
                BusProvider.getBus().register(test);
            }

            @Override
            protected void after() {
                BusProvider.getBus().unregister(test);
            }
        };
    }

    /** Empties Realm and both preference stores, as a fresh install has them. */
    public static void clearStores(Context context) {
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        UserPrefs.clearPreferences(context);
        PreferenceStore.clear(context);
    }

    /** Starts MainActivity as the launcher leaves it: the runtime permissions allowed. */
    public static ActivityController<MainActivity> startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper, with real time passing for the app's threads, until done holds (20 s at most). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
