package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * JSON keys this class does not map are skipped rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Track extends RealmObject {
    /**
     * Serves both as the JSON track_id and as the Realm primary key. Two payloads with the same id
     * map to one stored row, and inserting a second object with that id as a new row fails.
     */
    @JsonProperty("track_id")
    @PrimaryKey
    private String trackId;

    @JsonProperty("package_id")
    private String packageId;

    @JsonProperty("track_title_en")
    private String trackTitleEn;

    @JsonProperty("track_title_ruby")
    private String trackTitleRuby;

    /**
     * Primitive int: when track_no is absent the value stays 0, so a missing number looks the same
     * as 0. discNo and auditionDuration behave the same way.
     */
    @JsonProperty("track_no")
    private int trackNo;

    @JsonProperty("track_title")
    private String trackTitle;

    @JsonProperty("artist_name_en")
    private String artistNameEn;

    @JsonProperty("artist_name")
    private String artistName;

    /**
     * Kept as the raw JSON string; nothing here turns it into a boolean.
     */
    @JsonProperty("enable_audition")
    private String enableAudition;

    @JsonProperty("artist_thumb")
    private String artistThumb;

    @JsonProperty("package_title_ruby")
    private String packageTitleRuby;

    @JsonProperty("disc_no")
    private int discNo;

    @JsonProperty("package_title_en")
    private String packageTitleEn;

    @JsonProperty("audition_duration")
    private int auditionDuration;

    @JsonProperty("package_title")
    private String packageTitle;

    @JsonProperty("artist_id")
    private String artistId;

    @JsonProperty("release_date")
    private String releaseDate;

    @JsonProperty("visible_artist")
    private String visibleArtist;

    private String copyright;

    private String thumb;

    private String tieup;

    private String type;

    private String sortTitle;

    /**
     * 再生時間。
     */
    private int duration;

    /**
     * キャッシュ : 保存するファイル名
     */
    private String cacheFileName;

    /**
     * キャッシュ : コンテントの長さ
     */
    private int cacheContentLength;

    /**
     * キャッシュ : 保存するストリーム種類
     */
    private String cacheStreamType;

    /**
     * キャッシュ : 現在の受信長さ
     */
    private int cacheReceiveLength;

    /**
     * キャッシュ : 進捗状態
     */
    private int cacheState;

    /**
     * キャッシュ : タイムスタンプ
     */
    private long cacheTimeStamp;

    /**
     * ライブラリ登録フラグ。
     */
    private String libraryRegistered;

    /**
     * Like the fields above, timeStamp and mediaUrlFileBytes are matched only by these exact names
     * or set by code. mediaUrlFileBytes is an int, so it holds at most 2147483647.
     */
    private long timeStamp;

    private int mediaUrlFileBytes;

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
     * Returns artistName when artistNameEn is null or "", since TextUtils.isEmpty treats both as
     * empty. For example, artistNameEn "" with artistName "A" gives "A". When both are empty,
     * artistName comes back as it is, possibly null.
     */
    public String getArtistNameEn() {
        if (TextUtils.isEmpty(artistNameEn)) {
            return artistName;
        }
        return artistNameEn;
    }

    /**
     * Stores the raw value, but the getter may return artistName instead, so a set followed by a
     * get is not a plain round trip.
     */
    public void setArtistNameEn(String artistNameEn) {
        this.artistNameEn = artistNameEn;
    }

    public String getArtistThumb() {
        return artistThumb;
    }

    public void setArtistThumb(String artistThumb) {
        this.artistThumb = artistThumb;
    }

    public int getAuditionDuration() {
        return auditionDuration;
    }

    public void setAuditionDuration(int auditionDuration) {
        this.auditionDuration = auditionDuration;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getDiscNo() {
        return discNo;
    }

    public void setDiscNo(int discNo) {
        this.discNo = discNo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEnableAudition() {
        return enableAudition;
    }

    public void setEnableAudition(String enableAudition) {
        this.enableAudition = enableAudition;
    }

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
     * Same fallback as getArtistNameEn: an empty or null packageTitleEn yields packageTitle.
     */
    public String getPackageTitleEn() {
        if (TextUtils.isEmpty(packageTitleEn)) {
            return packageTitle;
        }
        return packageTitleEn;
    }

    public void setPackageTitleEn(String packageTitleEn) {
        this.packageTitleEn = packageTitleEn;
    }

    public String getPackageTitleRuby() {
        return packageTitleRuby;
    }

    public void setPackageTitleRuby(String packageTitleRuby) {
        this.packageTitleRuby = packageTitleRuby;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTieup() {
        return tieup;
    }

    public void setTieup(String tieup) {
        this.tieup = tieup;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public int getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    /**
     * Same fallback for titles. The result is non-empty whenever either trackTitleEn or trackTitle
     * is non-empty, with trackTitleEn taking precedence.
     */
    public String getTrackTitleEn() {
        if (TextUtils.isEmpty(trackTitleEn)) {
            return trackTitle;
        }
        return trackTitleEn;
    }

    public void setTrackTitleEn(String trackTitleEn) {
        this.trackTitleEn = trackTitleEn;
    }

    public String getTrackTitleRuby() {
        return trackTitleRuby;
    }

    public void setTrackTitleRuby(String trackTitleRuby) {
        this.trackTitleRuby = trackTitleRuby;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVisibleArtist() {
        return visibleArtist;
    }

    public void setVisibleArtist(String visibleArtist) {
        this.visibleArtist = visibleArtist;
    }

    public String getCacheFileName() {
        return cacheFileName;
    }

    public void setCacheFileName(String cacheFileName) {
        this.cacheFileName = cacheFileName;
    }

    /**
     * Cache lengths are int, so content above 2147483647 bytes cannot be recorded here.
     */
    public int getCacheContentLength() {
        return cacheContentLength;
    }

    public void setCacheContentLength(int cacheContentLength) {
        this.cacheContentLength = cacheContentLength;
    }

    public String getCacheStreamType() {
        return cacheStreamType;
    }

    public void setCacheStreamType(String cacheStreamType) {
        this.cacheStreamType = cacheStreamType;
    }

    public int getCacheReceiveLength() {
        return cacheReceiveLength;
    }

    public void setCacheReceiveLength(int cacheReceiveLength) {
        this.cacheReceiveLength = cacheReceiveLength;
    }

    public int getCacheState() {
        return cacheState;
    }

    public void setCacheState(int cacheState) {
        this.cacheState = cacheState;
    }

    public long getCacheTimeStamp() {
        return cacheTimeStamp;
    }

    public void setCacheTimeStamp(long cacheTimeStamp) {
        this.cacheTimeStamp = cacheTimeStamp;
    }

    /**
     * The library flag is stored as text rather than a boolean, so callers compare strings.
     */
    public String getLibraryRegistered() {
        return libraryRegistered;
    }

    public void setLibraryRegistered(String libraryRegistered) {
        this.libraryRegistered = libraryRegistered;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getMediaUrlFileBytes() {
        return mediaUrlFileBytes;
    }

    public void setMediaUrlFileBytes(int mediaUrlFileBytes) {
        this.mediaUrlFileBytes = mediaUrlFileBytes;
    }

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }
}
