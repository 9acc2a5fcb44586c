/*
 * Holds the popular-track ranking as a RealmList of Track, together with total, modified and
 * timeStamp values. The constructor sets the same fixed primary key on every instance, so each new
 * ranking stored in Realm takes the place of the one before.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 人気トラックランキング
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class RankTrackList extends RealmObject {

    @PrimaryKey
    private String primaryKey;
    private long timeStamp;
    private int total;
    private RealmList<Track> list;
    private String modified;

    public RankTrackList() {
        // Every instance shares this key, so Realm keeps at most one stored ranking.
        primaryKey = "ID_RANKING_TRACKS";
    }

    public RealmList<Track> getList() {
        return list;
    }

    public void setList(RealmList<Track> list){
        this.list = list;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified){
        this.modified = modified;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp){
        this.timeStamp = timeStamp;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
