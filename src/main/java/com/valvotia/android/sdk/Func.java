/*
 * Maps one value to another; ApiRequest uses it to make parsers from a key.
 */
package com.valvotia.android.sdk;

/**
 * A function from A to R.
 */
public interface Func<A, R> {
    R apply(A a);
}
