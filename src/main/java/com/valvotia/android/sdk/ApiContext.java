/*
 * Gives each API request the caller's identity: an application id, and an access key that may be
 * absent.
 */
package com.valvotia.android.sdk;

/**
 * Who calls the API: sent with every request.
 */
interface ApiContext {

    String getApplicationId();

    /**
     * Null when no access key is set; the request then carries none.
     */
    String getAccessKey();
}
