/*
 * Holds the list of program providers as Playlist entries in one Realm object that can also be
 * deserialized by Jackson. The constructor gives every instance the same primary key, so storing a
 * newly fetched list replaces the single stored row instead of adding another.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 番組（番組配信元リスト）
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProviderProgramList extends RealmObject {

    @PrimaryKey
    private String primaryKey;
    private long timeStamp;
    @SuppressWarnings("unused")
    private int total;
    private RealmList<Playlist> list;
    @SuppressWarnings("unused")
    private String modified;

    public ProviderProgramList() {
        // The fixed key keeps one row of this type in Realm. JSON has no primaryKey field to
        // override it; only setPrimaryKey changes it.
        primaryKey = "ID_PROVIDER_PROGRAM_LIST";
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public RealmList<Playlist> getList() {
        return list;
    }

    public void setList(RealmList<Playlist> list) {
        this.list = list;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
