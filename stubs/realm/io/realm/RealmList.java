/*
 * Stand-in for Realm's native engine (which runs only on devices): a list of model objects. Kept
 * by a stored object, it stores what is added to it; a plain one (as Jackson fills it) is a list.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    final List<E> items = new ArrayList<>();
    /** The stored object holding this list, or null. */
    RealmObject owner;

    public RealmList() {
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        // Changing a managed list needs no write transaction here; Realm throws
        // IllegalStateException outside one.
        E old = items.set(index, stored(element));
        changed();
        return old;
    }

    @Override
    public void add(int index, E element) {
        items.add(index, stored(element));
        modCount++;
        changed();
    }

    @Override
    public E remove(int index) {
        E old = items.remove(index);
        modCount++;
        changed();
        return old;
    }

    private E stored(E element) {
        return owner == null ? element : Store.upsert(element, new IdentityHashMap<>());
    }

    private void changed() {
        if (owner != null) {
            Store.touch(owner.getClass());
        }
    }

    public boolean isValid() {
        return owner == null || owner.isValid();
    }

    public boolean isManaged() {
        return owner != null;
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    /** Live results holding this list's items ordered by the field; nulls sort first. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        // This also sorts a list with no owner; Realm's RealmList.sort throws
        // UnsupportedOperationException on an unmanaged list.
        return new RealmResults<>(null, () -> {
            List<E> sorted = new ArrayList<>(items);
            if (!sorted.isEmpty()) {
                java.lang.reflect.Field f = Store.field(sorted.get(0).getClass(), fieldName);
                Comparator<E> order = Comparator.comparing(e -> (Comparable<Object>) Store.get(f, e),
                        Comparator.nullsFirst(Comparator.naturalOrder()));
                sorted.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
            }
            return sorted;
        }, owner == null ? null : owner.getClass());
    }
}
