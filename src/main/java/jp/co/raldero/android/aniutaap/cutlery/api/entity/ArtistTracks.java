/*
 * Holds one artist's track list as Jackson parses it and Realm stores it, with the artist's names
 * in both languages. setList stores the list it is given without copying it.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * アーティストのトラック一覧. Keyed by the artist ID from the response, so the pages of one artist
 * collect in one row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtistTracks extends RealmObject {

    @PrimaryKey
    @JsonProperty("artist_id")
    private String artistId;

    @JsonProperty("artist_name")
    private String artistName;

    @JsonProperty("artist_name_en")
    private String artistNameEn;

    /**
     * Each Track in the list is a linked Realm object.
     */
    private RealmList<Track> list;

    private int total;

    private long timeStamp;

    /**
     * The Japanese name, and the fallback for getArtistNameEn.
     */
    public String getArtistName() {
        return artistName;
    }

    /**
     * Falls back to artistName when artistNameEn is null or empty.
     */
    public String getArtistNameEn() {
        // Null and empty strings both fall back, so an absent artist_name_en field shows
        // artistName.
        if (TextUtils.isEmpty(artistNameEn)) {
            return artistName;
        }
        return artistNameEn;
    }

    public RealmList<Track> getList() {
        return list;
    }

    /**
     * Takes a RealmList directly, unlike NewTrackList.setList, which also accepts a plain list.
     */
    public void setList(RealmList<Track> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Callers can overwrite the parsed count.
     */
    public void setTotal(int total) {
        this.total = total;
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
