/*
 * Holds the new-package list as one Realm row under a fixed key, together with its modified value,
 * the server's total and a timestamp that callers set.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 新着パッケージ一覧
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewPackageList extends RealmObject {

    @PrimaryKey
    private String primaryKey;

    /**
     * Kept as a raw string; setModified lets callers overwrite it.
     */
    private String modified;

    /**
     * The packages are linked rows keyed by their own IDs, so they are shared with the other lists
     * that hold them.
     */
    private RealmList<Package> list;

    /**
     * The count from the response, held apart from the list's size.
     */
    private int total;

    private long timeStamp;

    /**
     * A fixed key, so the new packages are one stored row that each fetched page updates.
     */
    public NewPackageList() {
        primaryKey = "ID_NEW_PACKAGE_LIST";
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public RealmList<Package> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
