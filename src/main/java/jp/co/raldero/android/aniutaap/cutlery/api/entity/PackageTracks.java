/*
 * Holds one package's details and its track list as Jackson parses them and Realm stores them. The
 * English getters fall back to the Japanese values when the English ones are empty. The list
 * setter accepts a RealmList or a plain list, and the timestamp is set by callers.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * パッケージ（トラックリスト）. The request sets the key to the package it asked for, so each
 * package has at most one stored row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackageTracks extends RealmObject {

    /**
     * Filled from package_id by Jackson; setPackageId lets callers overwrite it with the requested
     * ID.
     */
    @PrimaryKey
    @JsonProperty("package_id")
    private String packageId;

    @JsonProperty("package_title")
    private String packageTitle;

    @JsonProperty("package_title_en")
    private String packageTitleEn;

    @JsonProperty("artist_name")
    private String artistName;

    @JsonProperty("artist_name_en")
    private String artistNameEn;

    @JsonProperty("release_date")
    private String releaseDate;

    private String copyright;

    private String thumb;

    /**
     * The tracks are linked Realm rows.
     */
    private RealmList<Track> list;

    private long timeStamp;

    /**
     * Changing the key makes a later save write a different row.
     */
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    /**
     * Falls back to packageTitle when packageTitleEn is null or empty.
     */
    public String getPackageTitleEn() {
        // Null or empty both return packageTitle, so an absent package_title_en shows the Japanese
        // title.
        if (TextUtils.isEmpty(packageTitleEn)) {
            return packageTitle;
        }
        return packageTitleEn;
    }

    public String getArtistName() {
        return artistName;
    }

    /**
     * Falls back to artistName when artistNameEn is null or empty.
     */
    public String getArtistNameEn() {
        // The same fallback for the artist name: an empty artist_name_en returns artistName.
        if (TextUtils.isEmpty(artistNameEn)) {
            return artistName;
        }
        return artistNameEn;
    }

    /**
     * The raw string from the JSON, not parsed.
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getThumb() {
        return thumb;
    }

    public RealmList<Track> getList() {
        return list;
    }

    /**
     * Callers hand back the list they read from getList, which is a RealmList; Jackson hands in a
     * plain list, which is copied into one.
     */
    public void setList(List<Track> list) {
        // A null or a RealmList is kept as it is, with no copy, so it still refers to the caller's
        // list.
        if (list == null || list instanceof RealmList) {
            this.list = (RealmList<Track>) list;
        } else {
            // A plain list is copied element by element into a new RealmList: a two-track
            // ArrayList yields a RealmList holding those same two Track objects.
            this.list = new RealmList<>();
            this.list.addAll(list);
        }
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
