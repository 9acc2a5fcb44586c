package com.valvotia.android.sdk;

import java.util.Map;

/**
 * One API call: where it goes, what it sends and how its reply is read.
 */
interface ApiMethod<T> {

    /** "GET" or "POST". */
    String getHttpMethod();

    /** Relative to the client's base URL. */
    String getPath();

    /** Parameters always sent in the URL; may be null. */
    Map<String, String> getQuery();

    /** A raw request body, or null. */
    byte[] getBody();

    /** The body's content type; used only with a body. */
    String getContentType();

    /**
     * The call's parameters: in the URL for GET, form-encoded in the body for POST without a raw
     * body. May be null.
     */
    Map<String, String> getParameters();

    /** A new parser for each call, since parsers keep state. */
    ResponseParser<T> getParser();
}
