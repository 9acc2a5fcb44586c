package jp.co.raldero.android.aniutaap.application;

import android.content.Context;

import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

public class AnalyticsTracker {
    private com.google.android.gms.analytics.a_2 analytics;
    private com.google.android.gms.analytics.d tracker;
    private Context context;
    private boolean enabled = false;

    public AnalyticsTracker(Context context) {
        analytics = com.google.android.gms.analytics.a_2.a(context);
        tracker = analytics.a(AppConfig.ANALYTICS_TRACKING_ID);
        this.context = context;
    }

    public synchronized void sendScreen(String name) {
        tracker.a(name);
        tracker.a("1", UserPrefs.getPurchaseType(context));
        tracker.a(new com.google.android.gms.analytics.b_2.c_2().a());
    }

    public synchronized void sendEvent(String screenName, String category, String action, String label) {
        com.google.android.gms.analytics.b_2.a_2 b = new com.google.android.gms.analytics.b_2.a_2();
        b.a(category).b(action).c(label).a(1, UserPrefs.getPurchaseType(context));
        tracker.a(screenName);
        tracker.a(b.a());
    }

    public synchronized void sendEventOnce(String category, String action, String label) {
        if (!enabled) return;
        enabled = false;
        com.google.android.gms.analytics.b_2.a_2 b = new com.google.android.gms.analytics.b_2.a_2();
        b.a(category).b(action).c(label).a(1, UserPrefs.getPurchaseType(context));
        tracker.a(b.a());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
