// Stand-in for Amazon Pinpoint's AnalyticsClient, an outside SDK that can't be had here (see the class comment).
package com.amazonaws.mobileconnectors.pinpoint.analytics;

/**
 * Stand-in for Amazon Pinpoint's AnalyticsClient
 * (com.amazonaws.mobileconnectors.pinpoint.analytics): there is no AWS endpoint to submit events
 * to, so submitEvents has nothing to do.
 */
public class AnalyticsClient {

    public void submitEvents() {
    }
}
