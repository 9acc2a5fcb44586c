/*
 * Single-method hook that receives a Request.Builder and changes its settings in place.
 */
package com.valvotia.android.sdk;

/**
 * Implemented by an ApiContext or ApiMethod that changes the request builder's settings.
 */
interface RequestCustomizer {
    void customize(Request.Builder builder);
}
