/*
 * Wraps one String in a RealmObject so that strings can be held in a RealmList, as in
 * SearchHistory's list. There is no primary key, so equal strings can exist as separate rows.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RealmString extends RealmObject {

    @SuppressWarnings("unused")
    private String string;

    public RealmString() {
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
