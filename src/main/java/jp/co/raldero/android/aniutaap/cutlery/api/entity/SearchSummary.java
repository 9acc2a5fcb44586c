/*
 * Groups the artist, track, package and playlist search results into one object, read from JSON
 * and stored in Realm. The playlist result type comes from the appsetting package, unlike the
 * other three. There is no primary key, so each stored summary is its own row and old rows are not
 * replaced.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch;

/**
 * 検索サマリ
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchSummary extends RealmObject {

    /**
     * Each of the four result fields stays null when the JSON lacks its key, so readers must check
     * each one.
     */
    private ArtistSearch artistSearch;
    private TrackSearch trackSearch;
    private PackageSearch packageSearch;
    private PlayListSearch playListSearch;
    /**
     * Has no JSON key of its own here and stays 0 unless it is set or a timeStamp key is present.
     */
    private long timeStamp;

    public SearchSummary() {
    }

    public ArtistSearch getArtistSearch() {
        return artistSearch;
    }

    public void setArtistSearch(ArtistSearch artistSearch) {
        this.artistSearch = artistSearch;
    }

    public PackageSearch getPackageSearch() {
        return packageSearch;
    }

    public void setPackageSearch(PackageSearch packageSearch) {
        this.packageSearch = packageSearch;
    }

    public PlayListSearch getPlayListSearch() {
        return playListSearch;
    }

    public void setPlayListSearch(PlayListSearch playListSearch) {
        this.playListSearch = playListSearch;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public TrackSearch getTrackSearch() {
        return trackSearch;
    }

    public void setTrackSearch(TrackSearch trackSearch) {
        this.trackSearch = trackSearch;
    }

}
