/*
 * Stand-in for Realm's native engine (which runs only on devices): live query results. They run
 * their query again when read after a write, and are no longer valid once their Realm is closed.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Supplier<List<E>> query;
    /** The class whose commits notify the listeners. */
    final Class<?> clazz;
    private List<E> rows;
    private long version;

    RealmResults(Realm realm, Supplier<List<E>> query, Class<?> clazz) {
        this.realm = realm;
        this.query = query;
        this.clazz = clazz;
    }

    private synchronized List<E> rows() {
        long current = Store.version;
        if (rows == null || version != current) {
            rows = query.get();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows as they are now, so deleting while iterating skips none. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        List<E> list = rows();
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return list.get(0);
    }

    public E last() {
        List<E> list = rows();
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return list.get(list.size() - 1);
    }

    public boolean isValid() {
        return realm == null || !realm.closed;
    }

    /**
     * This always gives true because the query runs as soon as it is read; Realm returns false for
     * an async query that has not finished, and load then waits for it.
     */
    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, (Class<E>) clazz, () -> new ArrayList<>(rows()));
    }

    public boolean deleteAllFromRealm() {
        List<E> list = new ArrayList<>(rows());
        Store.delete(list);
        return !list.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Store.addListener(this, listener, realm);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        Store.removeListeners(this);
    }
}
