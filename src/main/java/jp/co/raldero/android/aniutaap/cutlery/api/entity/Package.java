/*
 * Holds a package as Jackson parses it from the API's package_* and artist_* fields, stored in
 * Realm keyed by the package ID. Every field has a setter, so callers can fill in a package by
 * hand as well. The English getters fall back to the Japanese values when the English ones are
 * empty.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * パッケージ（アルバム）. Keyed by its server ID like Track, so a package shown in several lists is
 * one row. sortTitle, releaseDate and sortArtistName are the library's sort fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Package extends RealmObject {

    @PrimaryKey
    @JsonProperty("package_id")
    private String packageId;

    @JsonProperty("package_title")
    private String packageTitle;

    @JsonProperty("package_title_en")
    private String packageTitleEn;

    /**
     * Write-only here: there is a setter but no getter.
     */
    @JsonProperty("package_title_ruby")
    private String packageTitleRuby;

    @JsonProperty("artist_id")
    private String artistId;

    @JsonProperty("artist_name")
    private String artistName;

    @JsonProperty("artist_name_en")
    private String artistNameEn;

    @JsonProperty("release_date")
    private String releaseDate;

    private String copyright;

    private String thumb;

    /**
     * type, sortTitle and sortArtistName carry no JSON name and are set through their setters.
     */
    private String type;

    /**
     * The sort fields have no getter in this class.
     */
    private String sortTitle;

    private String sortArtistName;

    private long timeStamp;

    /**
     * The primary key; giving a different ID to a saved package stores it as a separate row.
     */
    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    /**
     * Falls back to packageTitle when packageTitleEn is null or empty.
     */
    public String getPackageTitleEn() {
        // Null and empty strings both fall back, so a package with only a Japanese title returns
        // that title.
        if (TextUtils.isEmpty(packageTitleEn)) {
            return packageTitle;
        }
        return packageTitleEn;
    }

    public void setPackageTitleEn(String packageTitleEn) {
        this.packageTitleEn = packageTitleEn;
    }

    public void setPackageTitleRuby(String packageTitleRuby) {
        this.packageTitleRuby = packageTitleRuby;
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
        // The same fallback applies to the artist name: an empty artist_name_en returns
        // artistName.
        if (TextUtils.isEmpty(artistNameEn)) {
            return artistName;
        }
        return artistNameEn;
    }

    public void setArtistNameEn(String artistNameEn) {
        this.artistNameEn = artistNameEn;
    }

    /**
     * Kept as the raw release_date string, with no parsing.
     */
    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }

    public void setSortArtistName(String sortArtistName) {
        this.sortArtistName = sortArtistName;
    }

    /**
     * Set by callers through setTimeStamp.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
