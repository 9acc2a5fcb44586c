/*
 * Stand-in for Realm's native engine (which runs only on devices): a backlink field, filled on
 * stored objects with the rows of the field's element class whose field named by value links here.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {
    String value();
}
