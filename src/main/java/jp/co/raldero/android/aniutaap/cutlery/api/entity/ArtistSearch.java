/*
 * Holds one stored result of an artist search: the matched artists, the server's total and a
 * timestamp that callers set.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtistSearch extends RealmObject {

    /**
     * Like TrackSearch, the key has no default: callers set it before storing, and searches stored
     * under the same key share one row.
     */
    @PrimaryKey
    private String primaryKey;

    /**
     * Set by callers through setTimeStamp, not from the JSON field name.
     */
    private long timeStamp;

    private RealmList<Artist> list;

    /**
     * Stored as a String, unlike the int total of ArtistPackage and ArtistTracks.
     */
    private String total;

    public RealmList<Artist> getList() {
        return list;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
