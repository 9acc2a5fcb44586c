/*
 * Holds the new-track list as one Realm row under a fixed key, together with its modified value,
 * the server's total and a timestamp that callers set. Its setter accepts either a RealmList or a
 * plain list.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * 新着トラック一覧
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewTrackList extends RealmObject {

    @PrimaryKey
    private String primaryKey;

    /**
     * Kept as a raw string; setModified lets callers overwrite it.
     */
    private String modified;

    private RealmList<Track> list;

    private int total;

    private long timeStamp;

    /**
     * A fixed key, so the new tracks are one stored row that each fetched page updates.
     */
    public NewTrackList() {
        primaryKey = "ID_NEW_TRACK_LIST";
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public RealmList<Track> getList() {
        return list;
    }

    /**
     * Callers hand back the list they read from getList, which is a RealmList; Jackson hands in a
     * plain list, which is copied into one.
     */
    public void setList(List<Track> list) {
        // A null or a RealmList is stored as it is, with no copy, so later changes to that list
        // show here.
        if (list == null || list instanceof RealmList) {
            // An unchecked cast, which the instanceof test above makes hold.
            this.list = (RealmList<Track>) list;
        } else {
            // For a plain list, a new RealmList of the same elements is made: a three-track
            // ArrayList yields a RealmList holding the same three Track objects.
            this.list = new RealmList<>();
            this.list.addAll(list);
        }
    }

    public int getTotal() {
        return total;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Set by callers through setTimeStamp.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
