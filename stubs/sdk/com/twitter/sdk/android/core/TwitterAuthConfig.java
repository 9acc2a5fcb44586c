// Stand-in for Twitter Kit's TwitterAuthConfig, an outside SDK that can't be had here (see the class comment).
package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterAuthConfig (com.twitter.sdk.android.core): the consumer key
 * and secret that the app hands to TwitterConfig.
 */
public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    /**
     * A null key or secret is accepted here, while Twitter Kit throws IllegalArgumentException.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
