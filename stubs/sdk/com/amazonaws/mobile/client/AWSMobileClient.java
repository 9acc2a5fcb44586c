// Stand-in for the AWS Mobile Client, an outside SDK that can't be had here (see the class comment).
package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

/**
 * Stand-in for the AWS Mobile Client (com.amazonaws.mobile.client.AWSMobileClient): initialize
 * builds the configuration once; the client is its own (empty) credentials provider. No AWS
 * service is contacted.
 */
public class AWSMobileClient implements AWSCredentialsProvider {
    private static AWSMobileClient instance;

    private AWSConfiguration configuration;

    private AWSMobileClient() {
    }

    public static synchronized AWSMobileClient getInstance() {
        if (instance == null) {
            instance = new AWSMobileClient();
        }
        return instance;
    }

    public InitializeBuilder initialize(Context context) {
        return new InitializeBuilder(context);
    }

    public AWSConfiguration getConfiguration() {
        return configuration;
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        // This returns the client itself, which holds no credentials, while the SDK returns a
        // Cognito credentials provider.
        return this;
    }

    public class InitializeBuilder {
        private final Context context;

        InitializeBuilder(Context context) {
            this.context = context;
        }

        public void execute() {
            synchronized (AWSMobileClient.this) {
                if (configuration == null) {
                    // Only the context is kept, while the SDK's execute reads
                    // awsconfiguration.json.
                    configuration = new AWSConfiguration(context);
                }
            }
        }
    }
}
