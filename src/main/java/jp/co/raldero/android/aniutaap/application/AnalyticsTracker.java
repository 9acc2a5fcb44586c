/*
 * Sends screen views and events to Google Analytics through one Tracker and tags each hit with the
 * user's purchase type from UserPrefs. The methods are synchronized because they change the
 * tracker's screen name before sending. sendEventOnce is gated by a flag: setEnabled(true) arms
 * it, and the next call uses it up.
 */
package jp.co.raldero.android.aniutaap.application;

import android.content.Context;

import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

public class AnalyticsTracker {
    private com.google.android.gms.analytics.GoogleAnalytics analytics;
    private com.google.android.gms.analytics.Tracker tracker;
    private Context context;
    private boolean enabled = false;

    public AnalyticsTracker(Context context) {
        analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);
        tracker = analytics.newTracker(AppConfig.ANALYTICS_TRACKING_ID);
        this.context = context;
    }

    public synchronized void sendScreen(String name) {
        tracker.setScreenName(name);
        // The value set here stays on the tracker and so also goes with later hits, unlike the
        // per-hit custom dimension 1 that the event methods set.
        tracker.set("1", UserPrefs.getPurchaseType(context));
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    public synchronized void sendEvent(String screenName, String category, String action, String label) {
        com.google.android.gms.analytics.HitBuilders.EventBuilder b = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
        b.setCategory(category).setAction(action).setLabel(label).setCustomDimension(1, UserPrefs.getPurchaseType(context));
        // The screen name is stored on the tracker, so later hits, including those from
        // sendEventOnce, keep it until it is changed.
        tracker.setScreenName(screenName);
        tracker.send(b.build());
    }

    public synchronized void sendEventOnce(String category, String action, String label) {
        // The flag is cleared before sending, so each setEnabled(true) allows at most one event,
        // however many times this is called.
        if (!enabled) return;
        enabled = false;
        com.google.android.gms.analytics.HitBuilders.EventBuilder b = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
        b.setCategory(category).setAction(action).setLabel(label).setCustomDimension(1, UserPrefs.getPurchaseType(context));
        tracker.send(b.build());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
