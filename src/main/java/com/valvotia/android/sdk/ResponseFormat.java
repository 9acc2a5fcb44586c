/*
 * Names reply formats with their MIME types; only the XML default exists.
 */
package com.valvotia.android.sdk;

/**
 * The reply format a request asks for (its Accept header).
 */
enum ResponseFormat {
    DEFAULT("application/xml");

    final String mimeType;

    ResponseFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
