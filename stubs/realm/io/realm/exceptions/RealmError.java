/*
 * Stand-in for Realm's native engine (which runs only on devices): an unrecoverable engine error.
 */
package io.realm.exceptions;

public class RealmError extends Error {
    public RealmError(String message) {
        super(message);
    }
}
