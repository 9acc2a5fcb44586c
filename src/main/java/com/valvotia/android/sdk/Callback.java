/*
 * Lets an asynchronous call hand back exactly one outcome: a result, a failure, or cancellation.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

/**
 * Receives the outcome of an asynchronous API call (see ApiClient.executeAsync). Exactly one of
 * the methods is called, on the thread that completes or cancels the call.
 */
interface Callback<T> {

    /**
     * An IOException thrown here is reported to onFailure.
     */
    void onSuccess(T result) throws IOException;

    void onFailure(IOException e);

    void onCancelled();
}
