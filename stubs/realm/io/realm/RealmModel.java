/*
 * Stand-in for Realm's native engine (which runs only on devices): the marker interface of the
 * model classes.
 */
package io.realm;

public interface RealmModel {
}
