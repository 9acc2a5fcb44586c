/*
 * Stand-in for Realm's native engine (which runs only on devices): the untyped view a migration
 * gets. Rows live in memory only, so a migration changes the recorded schema, not data.
 */
package io.realm;

/**
 * Only getSchema is offered; Realm's DynamicRealm also queries, creates and deletes rows.
 */
public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
