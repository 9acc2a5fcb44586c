/*
 * Stand-in for Realm's native engine (which runs only on devices): sort order.
 */
package io.realm;

public enum Sort {
    /**
     * Only ASCENDING is defined here, while Realm's Sort also has DESCENDING.
     */
    ASCENDING
}
