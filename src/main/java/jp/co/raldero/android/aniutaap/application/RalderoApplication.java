/*
 * Sets up Crashlytics through Fabric, Twitter, the Realm database and CutleryApp once per process,
 * then migrates user info out of Realm. It also watches activity lifecycle events to record
 * whether MainActivity has saved its instance state since it last resumed, and isMainActivitySaved
 * exposes that. attachActivity and detachActivity connect a MainActivity to CutleryApp's player
 * controller and release it again.
 */
package jp.co.raldero.android.aniutaap.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import io.fabric.sdk.android.Fabric;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class RalderoApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private boolean mainActivitySaved;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fabric
        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build());
        // Twitter
        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        com.twitter.sdk.android.core.Twitter.initialize(
                new TwitterConfig.Builder(this)
                        .twitterAuthConfig(authConfig)
                        .debug(false)
                        .build());
        com.twitter.sdk.android.core.Twitter.initialize(this);
        // Realm is initialized and then compacted before CutleryApp.initialize and the user-info
        // migration run later in this method.
        RealmManager.init(this);
        RealmManager.compactRealm();
        CutleryApp.getInstance().initialize(this);
        UserPrefs.migrateUserInfoFromRealm(this);
        // Lifecycle callbacks are registered last, so they begin only after all setup above has
        // finished.
        registerActivityLifecycleCallbacks(this);
    }

    public void attachActivity(MainActivity activity) {
        // Binds the player controller to this activity; detachActivity releases it, so the two
        // calls should come in pairs.
        CutleryApp.getInstance().getPlayerController().bindPlayer(this, activity);
    }

    public void detachActivity() {
        CutleryApp.getInstance().getPlayerController().release();
    }

    @Override
    public void onTerminate() {
        CutleryApp.getInstance().release();
        super.onTerminate();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof MainActivity) {
            // Resuming clears the flag and saving state sets it, so the value is true only between
            // MainActivity's onSaveInstanceState and its next onResume.
            mainActivitySaved = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity instanceof MainActivity) {
            mainActivitySaved = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Starts false, and stays false until MainActivity first saves its state.
     */
    public boolean isMainActivitySaved() {
        return mainActivitySaved;
    }
}
