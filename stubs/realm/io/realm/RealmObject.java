/*
 * Stand-in for Realm's native engine (which runs only on devices): the base of the model classes.
 * A stored (managed) object is the table's own instance, so its setters change the stored row; a
 * deleted one is no longer valid.
 */
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    transient boolean managed;
    transient boolean deleted;
    /** Set on what findFirstAsync returns when no row matched yet. */
    transient RealmQuery<?> pending;

    public final boolean isValid() {
        if (pending != null) {
            return pending.findFirst() != null;
        }
        return !deleted;
    }

    public final boolean isLoaded() {
        return true;
    }

    public final void deleteFromRealm() {
        if (!managed) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Store.delete(Collections.singletonList(this));
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        Store.addListener(this, listener, Realm.current());
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        Store.removeListener(this, listener);
    }

    public final void removeAllChangeListeners() {
        Store.removeListeners(this);
    }
}
