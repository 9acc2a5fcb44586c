// Stand-in for Twitter Kit's TwitterConfig, an outside SDK that can't be had here (see the class comment).
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for Twitter Kit's TwitterConfig (com.twitter.sdk.android.core) and its Builder.
 */
public class TwitterConfig {
    final Context context;
    final TwitterAuthConfig twitterAuthConfig;
    final boolean debug;

    private TwitterConfig(Context context, TwitterAuthConfig twitterAuthConfig, boolean debug) {
        this.context = context;
        this.twitterAuthConfig = twitterAuthConfig;
        this.debug = debug;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig twitterAuthConfig;
        private boolean debug;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext();
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.twitterAuthConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, twitterAuthConfig, debug);
        }
    }
}
