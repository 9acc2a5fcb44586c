/*
 * Reports a reply whose "status" element was not success. It keeps that status text so callers can
 * tell failures apart.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

/**
 * The reply's "status" element was not the success status.
 */
final class ApiStatusException extends IOException {
    final String status;

    ApiStatusException(String status) {
        super("API status " + status);
        this.status = status;
    }
}
