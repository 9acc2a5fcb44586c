/*
 * Stand-in for Realm's native engine (which runs only on devices): attributes of a field added in
 * a migration.
 */
package io.realm;

/**
 * Only PRIMARY_KEY exists here; Realm's FieldAttribute also has INDEXED and REQUIRED.
 */
public enum FieldAttribute {
    PRIMARY_KEY
}
