/*
 * Generic Realm row that stores one string value under a unique string key.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ASKeyValue extends RealmObject {

    @PrimaryKey
    private String key;

    private String value;

    /**
     * Realm needs this no-argument constructor.
     */
    public ASKeyValue() {
    }

    /**
     * Builds a complete pair in one step.
     */
    public ASKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
