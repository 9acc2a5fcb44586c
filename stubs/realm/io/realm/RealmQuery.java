/*
 * Stand-in for Realm's native engine (which runs only on devices): conditions on the fields of
 * one model class, checked against the stored rows in their stored order.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final Realm realm;
    final Class<E> clazz;
    private final Supplier<List<E>> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, Supplier<List<E>> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    /**
     * Only the field name is checked when a condition is added. A contains or beginsWith on a
     * non-string field fails with a ClassCastException only when rows are read, whereas Realm
     * rejects a field of the wrong type at once.
     */
    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        Field f = Store.field(clazz, fieldName);
        conditions.add(row -> test.test(Store.get(f, row)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return condition(fieldName, v -> v != null && ((String) v).contains(value));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return condition(fieldName, v -> v != null && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase(Locale.ROOT).startsWith(value.toLowerCase(Locale.ROOT))
                : ((String) v).startsWith(value)));
    }

    private List<E> matches() {
        List<E> out = new ArrayList<>();
        for (E row : source.get()) {
            boolean all = true;
            for (Predicate<Object> condition : conditions) {
                all &= condition.test(row);
            }
            if (all) {
                out.add(row);
            }
        }
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this::matches, clazz);
    }

    /** Loaded at once, like findAll. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        List<E> rows = matches();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The first row, or, while none matches, an invalid object whose listeners get the first row
     * once a commit stores one.
     */
    public E findFirstAsync() {
        E row = findFirst();
        if (row == null) {
            row = Store.newInstance(clazz);
            ((RealmObject) row).pending = this;
        }
        return row;
    }
}
