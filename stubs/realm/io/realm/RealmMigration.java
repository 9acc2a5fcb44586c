/*
 * Stand-in for Realm's native engine (which runs only on devices): run when the realm file records
 * an older schema version than the configuration.
 */
package io.realm;

/**
 * No change listener will ever see isLoaded return false here, since this stub runs every query at
 * once; Realm reports false until an async query has finished.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
