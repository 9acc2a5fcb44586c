/*
 * Stores one track search result in Realm: the matched tracks, the total kept as the string
 * received, and a timeStamp.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackSearch extends RealmObject {

    @PrimaryKey
    private String primaryKey;

    private long timeStamp;

    private RealmList<Track> list;

    private String total;

    /**
     * Unlike TopContents, the constructor sets no key, so callers must call setPrimaryKey before
     * storing. Each distinct key gets its own row.
     */
    public TrackSearch() {
    }

    public RealmList<Track> getList() {
        return list;
    }

    public void setList(RealmList<Track> list) {
        this.list = list;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPrimaryKey() {
        return primaryKey;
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
