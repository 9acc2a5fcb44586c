/*
 * Stand-in for Realm's native engine (which runs only on devices): where the realm file lies, its
 * schema version and the migration to run on an older file.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final long schemaVersion;
    final RealmMigration migration;
    private final File directory;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        directory = builder.directory;
    }

    public File getRealmDirectory() {
        return directory;
    }

    /**
     * Always default.realm: this Builder lacks Realm's name(), which chooses another file.
     */
    public String getRealmFileName() {
        return "default.realm";
    }

    public static class Builder {
        private final File directory;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            if (Realm.context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.context.getFilesDir();
        }

        public Builder schemaVersion(long schemaVersion) {
            // Negative values are kept as given; Realm's Builder throws IllegalArgumentException
            // for them.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
