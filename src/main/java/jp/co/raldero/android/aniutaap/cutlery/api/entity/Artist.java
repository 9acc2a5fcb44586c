/*
 * Holds an artist as Jackson parses it from the API's artist_* fields. Because the artist ID is
 * the Realm primary key, saving the same artist again replaces the stored row. Every field also
 * has a setter, so callers can fill in an artist by hand. type and timeStamp carry no JSON name
 * and are set through their setters.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * アーティスト. Keyed by its server ID, so an artist found in several lists is one row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Artist extends RealmObject {

    @PrimaryKey
    @JsonProperty("artist_id")
    private String artistId;

    @JsonProperty("artist_name")
    private String artistName;

    @JsonProperty("artist_name_en")
    private String artistNameEn;

    @JsonProperty("artist_thumb")
    private String artistThumb;

    /**
     * Write-only here: there is no getter.
     */
    private String type;

    /**
     * Set through setTimeStamp; no getter reads it back in this class.
     */
    private long timeStamp;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * Falls back to artistName when artistNameEn is null or empty.
     */
    public String getArtistNameEn() {
        // TextUtils.isEmpty treats null and an empty string alike, so an artist with a Japanese
        // name and an empty English name shows the Japanese name.
        if (TextUtils.isEmpty(artistNameEn)) {
            return artistName;
        }
        return artistNameEn;
    }

    public void setArtistNameEn(String artistNameEn) {
        this.artistNameEn = artistNameEn;
    }

    public String getArtistThumb() {
        return artistThumb;
    }

    public void setArtistThumb(String artistThumb) {
        this.artistThumb = artistThumb;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
