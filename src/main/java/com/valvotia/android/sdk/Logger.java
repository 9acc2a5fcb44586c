/*
 * Writes SDK errors to the Android log under one tag, and a null message is logged as "null".
 */
package com.valvotia.android.sdk;

import android.util.Log;

/**
 * The SDK's log output.
 */
final class Logger {
    private static final String TAG = "Valvotia";

    private Logger() {
    }

    static void error(Throwable t, String message) {
        Log.e(TAG, String.valueOf(message), t);
    }
}
