/*
 * Checked IOException subtype whose message and cause come straight from the caller; it adds no
 * state.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

/**
 * The reply could not be read, or it carried an API error status (then the cause is an
 * ApiStatusException).
 */
public class ResponseParseException extends IOException {

    public ResponseParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
