/*
 * Wraps one thumbnail string in a RealmObject so it can be stored or held in a RealmList. There is
 * no primary key, so duplicate values are allowed.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Thumb extends RealmObject {

    private String thumb;

    public Thumb() {
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
