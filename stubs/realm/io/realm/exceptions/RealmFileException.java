/*
 * Stand-in for Realm's native engine (which runs only on devices): the realm file can't be read or
 * written.
 */
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
