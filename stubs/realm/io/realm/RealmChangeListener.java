/*
 * Stand-in for Realm's native engine (which runs only on devices): called on the looper it was
 * added on after a commit that touched what it watches.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
