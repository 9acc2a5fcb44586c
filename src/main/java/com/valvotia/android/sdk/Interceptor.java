/*
 * Lets code inspect or act on each request before it is sent, or on each response before it is
 * parsed.
 */
package com.valvotia.android.sdk;

/**
 * Sees each request before it is sent, or each response before it is checked and parsed.
 */
interface Interceptor<T> {
    void intercept(T target) throws Exception;
}
