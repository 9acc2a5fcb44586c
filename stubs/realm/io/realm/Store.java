/*
 * Stand-in for Realm's native engine (which runs only on devices): the in-memory tables, kept for
 * the life of the process, with the primary-key upserts, detached copies, deletes and the change
 * listeners fired after commits. Model fields are reached by reflection.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class Store {
    static final Object LOCK = Store.class;
    /** Held from beginTransaction to commitTransaction, so one thread writes at a time. */
    static final ReentrantLock WRITE = new ReentrantLock();
    /** Advanced by every write, so results re-run their query when read after one. */
    static volatile long version;
    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private static final Set<Class<?>> touched = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();
    private static final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private Store() {
    }

    /** The instance fields of a model class, backlinks included. */
    static List<Field> fields(Class<?> c) {
        List<Field> list = fieldCache.get(c);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    // Transient and @Ignore fields count as stored fields here, although Realm
                    // leaves both out of the schema.
                    if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            fieldCache.put(c, list);
        }
        return list;
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + c.getSimpleName());
    }

    private static boolean isBacklink(Field f) {
        return f.isAnnotationPresent(LinkingObjects.class);
    }

    /** The fields that link to other objects: lists and single objects, backlinks aside. */
    private static List<Field> links(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Field f : fields(c)) {
            if (!isBacklink(f) && (RealmList.class.isAssignableFrom(f.getType())
                    || RealmObject.class.isAssignableFrom(f.getType()))) {
                list.add(f);
            }
        }
        return list;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> c) {
        try {
            Constructor<E> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(c.getName() + " needs a constructor without arguments", e);
        }
    }

    private static List<RealmObject> table(Class<?> c) {
        return tables.computeIfAbsent(c, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> c) {
        synchronized (LOCK) {
            List<RealmObject> table = tables.get(c);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        }
    }

    static void touch(Class<?> c) {
        synchronized (LOCK) {
            touched.add(c);
            version++;
        }
    }

    /**
     * Stores a copy of an unmanaged object, or updates the row with the same @PrimaryKey value, and
     * does the same for the objects it links to. Returns the stored row; managed objects and plain
     * values come back as they are. done maps each object already handled to its row.
     * It holds LOCK throughout, so no other thread reads a new row before its fields are filled.
     */
    @SuppressWarnings("unchecked")
    static synchronized <E> E upsert(E object, Map<Object, Object> done) {
        if (!(object instanceof RealmObject) || ((RealmObject) object).managed) {
            return object;
        }
        Object handled = done.get(object);
        if (handled != null) {
            return (E) handled;
        }
        Class<?> c = object.getClass();
        RealmObject row = null;
        synchronized (LOCK) {
            for (Field f : fields(c)) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    Object key = get(f, object);
                    for (RealmObject r : table(c)) {
                        if (Objects.equals(get(f, r), key)) {
                            row = r;
                            break;
                        }
                    }
                }
            }
            if (row == null) {
                row = (RealmObject) newInstance(c);
                row.managed = true;
                table(c).add(row);
                linkBacklinks(row);
            }
        }
        touch(c);
        done.put(object, row);
        for (Field f : fields(c)) {
            if (isBacklink(f)) {
                continue;
            }
            Object value = get(f, object);
            if (RealmList.class.isAssignableFrom(f.getType())) {
                // The row keeps its list instance (holders of it see the new items); null stores
                // an empty list.
                List<Object> items = new ArrayList<>();
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        items.add(upsert(item, done));
                    }
                }
                RealmList<Object> list = (RealmList<Object>) get(f, row);
                if (list == null) {
                    list = new RealmList<>();
                    list.owner = row;
                }
                list.items.clear();
                list.items.addAll(items);
                value = list;
            } else {
                value = upsert(value, done);
            }
            set(f, row, value);
        }
        return (E) row;
    }

    /** Fills each @LinkingObjects field of a new row with the live rows that link to it. */
    private static void linkBacklinks(RealmObject row) {
        for (Field f : fields(row.getClass())) {
            if (!isBacklink(f)) {
                continue;
            }
            Class<?> origin = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
            Field link = field(origin, f.getAnnotation(LinkingObjects.class).value());
            set(f, row, new RealmResults<Object>(null, () -> {
                List<Object> owners = new ArrayList<>();
                for (Object o : rows(origin)) {
                    Object value = get(link, o);
                    if (value == row || value instanceof RealmList && containsSame(((RealmList<?>) value).items, row)) {
                        owners.add(o);
                    }
                }
                return owners;
            }, origin));
        }
    }

    private static boolean containsSame(List<?> items, Object o) {
        for (Object item : items) {
            if (item == o) {
                return true;
            }
        }
        return false;
    }

    /** A deep copy that no table holds; objects met twice are copied once. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, Map<Object, Object> done) {
        if (!(object instanceof RealmObject)) {
            return object;
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        RealmObject copy = (RealmObject) newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : fields(object.getClass())) {
            if (isBacklink(f)) {
                continue;
            }
            Object value = get(f, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : ((RealmList<?>) value).items) {
                    list.items.add(detach(item, done));
                }
                value = list;
            } else {
                value = detach(value, done);
            }
            set(f, copy, value);
        }
        return (E) copy;
    }

    /** Removes the rows from their tables and from every list or field that links to them. */
    static void delete(Collection<?> rows) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        synchronized (LOCK) {
            for (Object o : rows) {
                RealmObject row = (RealmObject) o;
                if (row.managed && !row.deleted) {
                    table(row.getClass()).removeIf(r -> r == row);
                    row.deleted = true;
                    gone.add(row);
                    touched.add(row.getClass());
                }
            }
            if (gone.isEmpty()) {
                return;
            }
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                for (Field f : links(table.getKey())) {
                    for (RealmObject row : table.getValue()) {
                        Object value = get(f, row);
                        if (value instanceof RealmList ? ((RealmList<?>) value).items.removeIf(gone::contains)
                                : gone.contains(value)) {
                            if (!(value instanceof RealmList)) {
                                set(f, row, null);
                            }
                            touched.add(table.getKey());
                        }
                    }
                }
            }
            version++;
        }
    }

    static void deleteAll() {
        synchronized (LOCK) {
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                for (RealmObject row : table.getValue()) {
                    row.deleted = true;
                }
                touched.add(table.getKey());
            }
            tables.clear();
            version++;
        }
    }

    private static final class Registration {
        final Object target;
        final RealmChangeListener<Object> listener;
        final Handler handler;
        final Realm realm;
        int print;

        Registration(Object target, RealmChangeListener<Object> listener, Realm realm) {
            this.target = target;
            this.listener = listener;
            this.realm = realm;
            Looper looper = Looper.myLooper();
            // On a thread without a looper Realm refuses the listener with an
            // IllegalStateException. Here it is kept and called synchronously from commit instead.
            handler = looper == null ? null : new Handler(looper);
        }
    }

    /**
     * The listener runs on this thread's looper (at once where there is none) after each commit
     * that touches the target's class or changes what it holds, until it is removed or realm is
     * closed.
     */
    @SuppressWarnings("unchecked")
    static void addListener(Object target, RealmChangeListener<?> listener, Realm realm) {
        // A null listener is accepted here and fails only when it is delivered, whereas Realm
        // throws IllegalArgumentException when it is added or removed.
        Registration registration = new Registration(target, (RealmChangeListener<Object>) listener, realm);
        registration.print = print(target);
        registrations.add(registration);
    }

    static void removeListener(Object target, RealmChangeListener<?> listener) {
        registrations.removeIf(r -> (r.target == target || value(r.target) == target) && r.listener.equals(listener));
    }

    static void removeListeners(Object target) {
        registrations.removeIf(r -> r.target == target || value(r.target) == target);
    }

    static void dropListeners(Realm realm) {
        registrations.removeIf(r -> r.realm == realm);
    }

    /**
     * Stores what setters linked stored rows to (Realm copies such objects in when the link is
     * set), so each stored row links only to stored rows and holds its own lists.
     */
    @SuppressWarnings("unchecked")
    private static void adopt() {
        Map<Object, Object> done = new IdentityHashMap<>();
        synchronized (LOCK) {
            for (Map.Entry<Class<?>, List<RealmObject>> table : new ArrayList<>(tables.entrySet())) {
                for (Field f : links(table.getKey())) {
                    for (RealmObject row : new ArrayList<>(table.getValue())) {
                        Object value = get(f, row);
                        if (RealmList.class.isAssignableFrom(f.getType())) {
                            RealmList<Object> list = (RealmList<Object>) value;
                            if (list == null || list.owner != null && list.owner != row) {
                                list = new RealmList<>();
                                if (value != null) {
                                    list.items.addAll(((RealmList<Object>) value).items);
                                }
                                set(f, row, list);
                            }
                            list.owner = row;
                            list.items.replaceAll(item -> upsert(item, done));
                        } else if (value != null && !((RealmObject) value).managed) {
                            set(f, row, upsert(value, done));
                        }
                    }
                }
            }
        }
    }

    static void commit() {
        adopt();
        Set<Class<?>> changed;
        synchronized (LOCK) {
            changed = new HashSet<>(touched);
            touched.clear();
            version++;
        }
        for (Registration r : registrations) {
            int print = print(r.target);
            if (print != r.print || changed.contains(targetClass(r.target))) {
                r.print = print;
                deliver(r);
            }
        }
    }

    private static void deliver(Registration r) {
        Runnable call = () -> {
            if (registrations.contains(r)) {
                r.listener.onChange(value(r.target));
            }
        };
        if (r.handler == null) {
            call.run();
        } else {
            r.handler.post(call);
        }
    }

    /** An async findFirst stand-in stands for the first row its query now finds. */
    private static Object value(Object target) {
        if (target instanceof RealmObject && ((RealmObject) target).pending != null) {
            Object row = ((RealmObject) target).pending.findFirst();
            return row != null ? row : target;
        }
        return target;
    }

    private static Class<?> targetClass(Object target) {
        if (target instanceof RealmResults) {
            return ((RealmResults<?>) target).clazz;
        }
        return target instanceof RealmObject && ((RealmObject) target).pending != null
                ? ((RealmObject) target).pending.clazz : target.getClass();
    }

    /** A hash of what the target holds, followed through links, to see whether a commit changed it. */
    private static int print(Object target) {
        return print(value(target), Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    private static int print(Object o, Set<Object> seen) {
        if (o instanceof RealmObject) {
            if (!seen.add(o)) {
                return System.identityHashCode(o);
            }
            int h = System.identityHashCode(o) * 31 + (((RealmObject) o).deleted ? 1 : 0);
            for (Field f : fields(o.getClass())) {
                if (!isBacklink(f)) {
                    h = h * 31 + print(get(f, o), seen);
                }
            }
            return h;
        }
        if (o instanceof List) {
            int h = 1;
            for (Object item : ((List<?>) o).toArray()) {
                h = h * 31 + print(item, seen);
            }
            return h;
        }
        return Objects.hashCode(o);
    }
}
