/*
 * Stand-in for Realm's native engine (which runs only on devices): case sensitivity of string
 * conditions.
 */
package io.realm;

/**
 * Only INSENSITIVE exists here; Realm's Case also has SENSITIVE.
 */
public enum Case {
    INSENSITIVE
}
