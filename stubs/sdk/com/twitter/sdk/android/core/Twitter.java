// Stand-in for Twitter Kit's Twitter, an outside SDK that can't be had here (see the class comment).
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for Twitter Kit's Twitter (com.twitter.sdk.android.core): initialize keeps the first
 * configuration for the process; later calls leave it as it is. No session or API client exists.
 */
public class Twitter {
    private static Twitter instance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static void initialize(Context context) {
        initialize(new TwitterConfig.Builder(context).build());
    }

    public static synchronized void initialize(TwitterConfig config) {
        if (instance == null) {
            instance = new Twitter(config);
        }
    }
}
