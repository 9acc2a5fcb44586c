/*
 * Parse-only wrapper for a JSON object whose list key holds tracks; it is not a RealmObject, so
 * Realm cannot store it directly.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackList {

    private RealmList<Track> list;

    public RealmList<Track> getList() {
        return list;
    }

    public void setList(RealmList<Track> list) {
        this.list = list;
    }
}
