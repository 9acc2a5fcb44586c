/*
 * Wraps any failure during text encryption and keeps its cause.
 */
package com.valvotia.android.sdk;

/**
 * Encryption failed.
 */
public class CryptoException extends Exception {

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
