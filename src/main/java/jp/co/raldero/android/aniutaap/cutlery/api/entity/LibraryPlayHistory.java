/*
 * Holds the play history as a list of tracks with a type and a timestamp in one Realm row. The
 * constructor's fixed key means each save replaces the same history row unless setPrimaryKey
 * changes it.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LibraryPlayHistory extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    /**
     * A primitive long, so it reads 0 until setTimeStamp is called.
     */
    private long timeStamp;
    private String type;
    private RealmList<Track> list;

    public LibraryPlayHistory() {
        // This key differs from LibraryList's, so the play history and the library track list are
        // stored as separate rows even though both hold Track lists.
        primaryKey = "ID_LIBRARY_PLAY_HISTORY";
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public RealmList<Track> getList() {
        return list;
    }

    public void setList(final RealmList<Track> list) {
        this.list = list;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(final String primaryKey) {
        // Changing the key makes Realm treat this as a different row from the default history.
        this.primaryKey = primaryKey;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(final long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
