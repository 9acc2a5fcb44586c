/*
 * Stand-in for Realm's native engine (which runs only on devices): the field names of one class
 * schema.
 */
package io.realm;

import java.util.HashSet;
import java.util.Set;

public class RealmObjectSchema {
    private final Set<String> fields = new HashSet<>();

    RealmObjectSchema() {
    }

    /**
     * Only the name is recorded here and the type and attributes are ignored, unlike Realm, which
     * adds a typed column with those attributes.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (!fields.add(fieldName)) {
            throw new IllegalArgumentException("Field already exists: " + fieldName);
        }
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addField(fieldName, RealmList.class);
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }
}
