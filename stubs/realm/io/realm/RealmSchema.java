/*
 * Stand-in for Realm's native engine (which runs only on devices): class schemas by name. The file
 * holds no tables, so a class is known from its first mention.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    /**
     * An unknown class is created here, while Realm's get returns null for a class the schema does
     * not hold.
     */
    public RealmObjectSchema get(String className) {
        RealmObjectSchema schema = classes.get(className);
        return schema != null ? schema : create(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema();
        classes.put(className, schema);
        return schema;
    }
}
