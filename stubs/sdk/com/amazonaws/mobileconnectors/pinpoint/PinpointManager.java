// Stand-in for Amazon Pinpoint's PinpointManager, an outside SDK that can't be had here (see the class comment).
package com.amazonaws.mobileconnectors.pinpoint;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;
import com.amazonaws.mobileconnectors.pinpoint.analytics.SessionClient;
import com.amazonaws.mobileconnectors.pinpoint.targeting.TargetingClient;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient;

/**
 * Stand-in for Amazon Pinpoint's PinpointManager (com.amazonaws.mobileconnectors.pinpoint): holds
 * the session, analytics, targeting and notification clients. Nothing is sent to AWS.
 */
public class PinpointManager {
    private final AnalyticsClient analyticsClient = new AnalyticsClient();
    private final SessionClient sessionClient = new SessionClient();
    private final TargetingClient targetingClient = new TargetingClient();
    private final NotificationClient notificationClient;

    public PinpointManager(PinpointConfiguration config) {
        // Only the context is used here; the credentials and configuration are ignored, while the
        // SDK builds its clients from them.
        notificationClient = new NotificationClient(config.context);
    }

    public AnalyticsClient getAnalyticsClient() {
        return analyticsClient;
    }

    public SessionClient getSessionClient() {
        return sessionClient;
    }

    public TargetingClient getTargetingClient() {
        return targetingClient;
    }

    public NotificationClient getNotificationClient() {
        return notificationClient;
    }
}
