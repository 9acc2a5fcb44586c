// Stand-in for the AWS Mobile SDK's AWSConfiguration, an outside SDK that can't be had here (see the class comment).
package com.amazonaws.mobile.config;

import android.content.Context;

/**
 * Stand-in for the AWS Mobile SDK's AWSConfiguration (com.amazonaws.mobile.config): the
 * configuration AWSMobileClient hands to Pinpoint. It reads no awsconfiguration.json.
 */
public class AWSConfiguration {
    private final Context context;

    public AWSConfiguration(Context context) {
        this.context = context.getApplicationContext();
    }
}
