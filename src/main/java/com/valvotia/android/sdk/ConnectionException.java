/*
 * Signals that a request failed at the network level, before any HTTP status arrived.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

/**
 * The server could not be reached, or the connection failed before a status arrived.
 */
public class ConnectionException extends IOException {

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
