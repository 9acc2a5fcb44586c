/*
 * Stand-in for Realm's native engine (which runs only on devices): rows are kept in memory for the
 * life of the process (see Store). Instances are counted per thread as Realm does: getDefaultInstance
 * on a thread returns its open instance, and the last close() closes it (extra closes do nothing),
 * dropping the listeners added through it. The realm file only records the schema version, so an
 * older file runs the configured migration.
 */
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmFileException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm implements Closeable {
    static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static final Set<String> checkedFiles = new HashSet<>();
    private static final ThreadLocal<Realm> threadInstance = new ThreadLocal<>();

    private final RealmConfiguration configuration;
    private int count;
    volatile boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        Realm realm = threadInstance.get();
        if (realm == null || realm.closed) {
            RealmConfiguration configuration;
            synchronized (Realm.class) {
                configuration = defaultConfiguration;
            }
            // With no configuration set, no file is checked and the instance keeps null; Realm's
            // init sets a default configuration, and without init getDefaultInstance throws
            // IllegalStateException.
            checkFile(configuration);
            realm = new Realm(configuration);
            threadInstance.set(realm);
        }
        realm.count++;
        return realm;
    }

    /** This thread's open instance, or null. */
    static Realm current() {
        Realm realm = threadInstance.get();
        return realm == null || realm.closed ? null : realm;
    }

    private static synchronized void checkFile(RealmConfiguration configuration) {
        if (configuration == null) {
            return;
        }
        File file = new File(configuration.getRealmDirectory(), configuration.getRealmFileName());
        if (checkedFiles.contains(file.getPath())) {
            return;
        }
        long version = -1;
        if (file.exists()) {
            try {
                version = Long.parseLong(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
            } catch (IOException | NumberFormatException e) {
                throw new RealmFileException("Can't read the realm file " + file, e);
            }
            // Without a migration only the version is rewritten; Realm throws
            // RealmMigrationNeededException when the schema changed and no migration is set.
            if (version < configuration.schemaVersion && configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(), version, configuration.schemaVersion);
            }
        }
        // A file newer than the configured version is rewritten down to it; Realm refuses such a
        // downgrade with IllegalArgumentException.
        if (version != configuration.schemaVersion) {
            writeFile(file, configuration.schemaVersion);
        }
        checkedFiles.add(file.getPath());
    }

    private static void writeFile(File file, long schemaVersion) {
        try {
            Files.write(file.toPath(), (schemaVersion + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RealmFileException("Can't write the realm file " + file, e);
        }
    }

    public void close() {
        if (count == 0) {
            return;
        }
        if (--count == 0) {
            closed = true;
            if (threadInstance.get() == this) {
                threadInstance.remove();
            }
            Store.dropListeners(this);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, () -> Store.rows(clazz));
    }

    public void beginTransaction() {
        Store.WRITE.lock();
    }

    /** Notifies the listeners whose class the transaction touched or whose content it changed. */
    public void commitTransaction() {
        try {
            Store.commit();
        } finally {
            if (Store.WRITE.isHeldByCurrentThread()) {
                Store.WRITE.unlock();
            }
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /** Runs the transaction at once on this thread. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    /**
     * No write transaction is checked here or in the other writes below; Realm throws
     * IllegalStateException when they run outside one.
     */
    public void insertOrUpdate(RealmModel object) {
        Store.upsert(object, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            Store.upsert(object, done);
        }
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        // A row with the same primary key is updated here; Realm's copyToRealm throws
        // RealmPrimaryKeyConstraintException for it.
        return copyToRealmOrUpdate(objects);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            rows.add(Store.upsert(object, done));
        }
        return rows;
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return Store.detach(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(Store.detach(object, done));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        Store.delete(Store.rows(clazz));
    }

    public void deleteAll() {
        Store.deleteAll();
    }

    /** Writes the file a new instance would find; an existing destination is refused. */
    public void writeCopyTo(File destination) {
        if (destination.exists()) {
            throw new RealmFileException("File already exists: " + destination, null);
        }
        writeFile(destination, configuration == null ? 0 : configuration.schemaVersion);
    }
}
