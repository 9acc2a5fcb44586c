/*
 * Wraps an HttpURLConnection whose status line has already been read, with the code and message
 * copied in at construction. Callers check the status, then read the body once, either through a
 * ResponseParser with parse or as text with readBody. Each of those closes the stream it opened,
 * and close then disconnects the connection.
 */
package com.valvotia.android.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * An HTTP reply whose status has arrived; the body is read by parse or readBody. Must be closed.
 */
final class Response {
    private final HttpURLConnection connection;
    private final int statusCode;
    private final String statusMessage;

    Response(HttpURLConnection connection, int statusCode, String statusMessage) {
        this.connection = connection;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    boolean isSuccessful() {
        // Half-open 2xx range: 200 and 299 count, 199 and 300 do not, so a 204 is a success and a
        // 304 is not.
        return 200 <= statusCode && statusCode < 300;
    }

    int getStatusCode() {
        return statusCode;
    }

    String getStatusMessage() {
        return statusMessage;
    }

    <T> T parse(ResponseParser<T> parser) throws IOException {
        // This is always the success stream; with an error status, HttpURLConnection's
        // getInputStream throws an IOException, so check isSuccessful before calling parse.
        InputStream in = connection.getInputStream();
        try {
            return parser.parse(in);
        } finally {
            // Runs even when the parser throws, so the stream is closed on every path.
            in.close();
        }
    }

    /**
     * The body as UTF-8 text; for an error status, the error body (null when there is none).
     */
    String readBody() throws IOException {
        // An error status reads getErrorStream, which gives null when the server sent no body;
        // that null is returned as is.
        InputStream in = isSuccessful() ? connection.getInputStream() : connection.getErrorStream();
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies up to 4096 bytes at a time until read returns -1; decoding waits until all
            // bytes are in, so a multi-byte character split across two reads stays whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    void close() {
        // Only releases the connection; the body streams are closed by parse and readBody
        // themselves.
        connection.disconnect();
    }
}
