/*
 * Receives AppsFlyer's install-conversion and app-open attribution callbacks and only writes each
 * one to DebugLog under a single tag. Nothing is stored or passed on.
 */
package jp.co.raldero.android.aniutaap.application;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

/**
 * AppsFlyer のコンバージョン通知を受け取り、ログに残す
 */
public class AppsFlyerListener implements AppsFlyerConversionListener {
    private static final String TAG = "AppsFlyer";

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        // The map is logged through its toString, so every key and value appears in the log.
        DebugLog.logEvent(TAG, "conversion data: " + conversionData);
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        DebugLog.logEvent(TAG, "conversion failure: " + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        DebugLog.logEvent(TAG, "open attribution: " + attributionData);
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        DebugLog.logEvent(TAG, "attribution failure: " + errorMessage);
    }
}
