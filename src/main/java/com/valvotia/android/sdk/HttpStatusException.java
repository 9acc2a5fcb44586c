/*
 * Carries a reply whose HTTP status was outside 2xx, with its code, reason phrase and body.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

/**
 * The server answered with an HTTP status outside 2xx.
 */
public class HttpStatusException extends IOException {
    private final int statusCode;
    private final String statusMessage;
    private final String body;

    public HttpStatusException(int statusCode, String statusMessage, String body) {
        // Example: status 404 with the message "Not Found" gives "HTTP 404 Not Found", and a null
        // message shows as "null".
        super("HTTP " + statusCode + " " + statusMessage);
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /** The error body, or null when it could not be read. */
    public String getBody() {
        return body;
    }
}
