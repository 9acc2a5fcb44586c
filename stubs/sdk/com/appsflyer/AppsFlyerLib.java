// Stand-in for AppsFlyer's AppsFlyerLib, an outside SDK that can't be had here (see the class comment).
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib (com.appsflyer): there is no attribution server, so
 * nothing is tracked or sent. The UID is made on this device once per process, and a registered
 * conversion listener is told that no attribution data can be had.
 */
public class AppsFlyerLib {
    private static AppsFlyerLib instance;

    private final String uid = UUID.randomUUID().toString();

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void startTracking(Application application, String key) {
    }

    public void setCustomerUserId(String id) {
    }

    /**
     * The context is ignored, and the UID is new in each process, while AppsFlyer keeps one UID
     * across launches of an install.
     */
    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        if (listener != null) {
            listener.onInstallConversionFailure("attribution service unavailable");
        }
    }

    public void sendDeepLinkData(Activity activity) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
