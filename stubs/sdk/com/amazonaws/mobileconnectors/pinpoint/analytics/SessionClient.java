// Stand-in for Amazon Pinpoint's SessionClient, an outside SDK that can't be had here (see the class comment).
package com.amazonaws.mobileconnectors.pinpoint.analytics;

/**
 * Stand-in for Amazon Pinpoint's SessionClient
 * (com.amazonaws.mobileconnectors.pinpoint.analytics): only whether a session is running.
 */
public class SessionClient {
    private boolean active;

    public synchronized void startSession() {
        active = true;
    }

    public synchronized void stopSession() {
        active = false;
    }
}
