/*
 * Parses decimal int and long values, returning the caller's fallback for null, malformed or
 * out-of-range input.
 */
package com.valvotia.android.sdk;

/**
 * Number parsing with a fallback instead of an exception.
 */
final class NumberParser {

    private NumberParser() {
    }

    static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42, while "4.2" gives the
            // fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static long parseLong(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
