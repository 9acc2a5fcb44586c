// Stand-in for the AWS SDK's AWSCredentialsProvider, an outside SDK that can't be had here (see the class comment).
package com.amazonaws.auth;

/**
 * Stand-in for the AWS SDK's AWSCredentialsProvider (com.amazonaws.auth): only passed from
 * AWSMobileClient to PinpointConfiguration; no credentials exist here.
 */
public interface AWSCredentialsProvider {
}
