// Stand-in for Amazon Pinpoint's PinpointConfiguration, an outside SDK that can't be had here (see the class comment).
package com.amazonaws.mobileconnectors.pinpoint;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

/**
 * Stand-in for Amazon Pinpoint's PinpointConfiguration
 * (com.amazonaws.mobileconnectors.pinpoint): the context, credentials and configuration a
 * PinpointManager is made from.
 */
public class PinpointConfiguration {
    final Context context;
    final AWSCredentialsProvider credentialsProvider;
    final AWSConfiguration awsConfiguration;

    public PinpointConfiguration(Context context, AWSCredentialsProvider credentialsProvider,
                                 AWSConfiguration awsConfiguration) {
        this.context = context.getApplicationContext();
        this.credentialsProvider = credentialsProvider;
        this.awsConfiguration = awsConfiguration;
    }
}
