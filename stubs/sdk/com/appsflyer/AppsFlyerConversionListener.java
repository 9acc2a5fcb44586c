// Stand-in for AppsFlyer's AppsFlyerConversionListener, an outside SDK that can't be had here (see the class comment).
package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's AppsFlyerConversionListener (com.appsflyer): the attribution callbacks
 * that AppsFlyerLib.registerConversionListener takes.
 */
public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
