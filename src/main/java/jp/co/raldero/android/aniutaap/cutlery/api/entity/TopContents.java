/*
 * Holds the top-screen payload that Jackson parses and Realm stores as a single record: six lists
 * of packages, tracks, banners and playlists, plus a modified string and a timeStamp. The
 * constructor gives every instance the same primary key. Under Realm's primary-key rule, every
 * save of this type therefore targets one and the same row. The lists link to Track, Package,
 * Banner and Playlist rows.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * JSON keys with no matching property are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopContents extends RealmObject {

    /**
     * Has no setter and no JSON name, so the constructor alone gives it its value.
     */
    @PrimaryKey
    private String primaryKey;

    private String modified;

    private long timeStamp;

    /**
     * Each annotation binds a snake_case JSON key to a camel-case field. modified and timeStamp
     * have no annotation and are matched by their setter names.
     */
    @JsonProperty("new_package_list")
    private RealmList<Package> newPackageList;

    @JsonProperty("new_track_list")
    private RealmList<Track> newTrackList;

    @JsonProperty("banner_list")
    private RealmList<Banner> bannerList;

    @JsonProperty("title_program_list")
    private RealmList<Playlist> titleProgramList;

    @JsonProperty("provider_program_list")
    private RealmList<Playlist> providerProgramList;

    @JsonProperty("rank_track_list")
    private RealmList<Track> rankTrackList;

    /**
     * A freshly parsed instance already carries the fixed key, so storing it needs no extra step.
     */
    public TopContents() {
        primaryKey = "TOP_CONTENTS";
    }

    public RealmList<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(RealmList<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public RealmList<Package> getNewPackageList() {
        return newPackageList;
    }

    public void setNewPackageList(RealmList<Package> newPackageList) {
        this.newPackageList = newPackageList;
    }

    public RealmList<Track> getNewTrackList() {
        return newTrackList;
    }

    public void setNewTrackList(RealmList<Track> newTrackList) {
        this.newTrackList = newTrackList;
    }

    public RealmList<Playlist> getProviderProgramList() {
        return providerProgramList;
    }

    public void setProviderProgramList(RealmList<Playlist> providerProgramList) {
        this.providerProgramList = providerProgramList;
    }

    public RealmList<Track> getRankTrackList() {
        return rankTrackList;
    }

    public void setRankTrackList(RealmList<Track> rankTrackList) {
        this.rankTrackList = rankTrackList;
    }

    public RealmList<Playlist> getTitleProgramList() {
        return titleProgramList;
    }

    public void setTitleProgramList(RealmList<Playlist> titleProgramList) {
        this.titleProgramList = titleProgramList;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
