/*
 * Holds one artist's package list as Jackson parses it and Realm stores it. The row holds the
 * packages, the server's total count and a timestamp that callers set.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * アーティストのパッケージ一覧. Keyed by the artist ID from the response, so the pages of one
 * artist collect in one row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtistPackage extends RealmObject {

    @PrimaryKey
    @JsonProperty("artist_id")
    private String artistId;

    /**
     * Each Package is itself keyed by its ID, so the same package in two artists' lists is one
     * shared row.
     */
    private RealmList<Package> list;

    /**
     * The count the server reports; it is held apart from the list's size.
     */
    private int total;

    private long timeStamp;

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
