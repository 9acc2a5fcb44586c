/*
 * Holds the library's artist list and a numeric timestamp as one Realm row. A fixed primary key
 * keeps one stored copy.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LibraryArtist extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    /**
     * A primitive long, so it reads 0 until setTimeStamp is called.
     */
    private long timeStamp;
    private String type;
    private RealmList<Artist> list;

    public LibraryArtist() {
        // Realm primary keys are unique, so this constant allows only one LibraryArtist row.
        primaryKey = "ID_LIBRARY_ARTIST";
    }

    public RealmList<Artist> getList() {
        return list;
    }

    public void setList(final RealmList<Artist> list) {
        this.list = list;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(final long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
