/*
 * Holds argument checks for the SDK: a null check that returns its value, so it can be used inline
 * in assignments.
 */
package com.valvotia.android.sdk;

/**
 * Argument checks.
 */
final class Checks {

    private Checks() {
    }

    /**
     * Throws NullPointerException when the value is null, and returns it otherwise.
     */
    static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
