/*
 * Holds one playlist's track listing, read from JSON by Jackson and stored locally by Realm as the
 * same object. @JsonProperty maps the snake_case keys to fields, and unknown keys are skipped, so
 * a fetched instance can be written straight to the database. Tracks sit in a RealmList.
 * getPlaylistTitleEn falls back to the plain title when no English title is present.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 番組（トラックリスト）
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgramTracks extends RealmObject {

    /**
     * Realm primary key, so Realm stores at most one row for each playlist_id.
     */
    @PrimaryKey
    @SuppressWarnings("unused")
    @JsonProperty("playlist_id")
    private String playlistId;
    private long timeStamp;
    @SuppressWarnings("unused")
    private int total;
    @SuppressWarnings("unused")
    private String type;
    @SuppressWarnings("unused")
    @JsonProperty("playlist_title")
    private String playlistTitle;
    @SuppressWarnings("unused")
    @JsonProperty("playlist_title_en")
    private String playlistTitleEn;
    @SuppressWarnings("unused")
    @JsonProperty("playlist_description")
    private String playlistDescription;
    @SuppressWarnings("unused")
    private String thumb;
    /**
     * Null until it is deserialized or setList is called, so callers must check for null before
     * iterating.
     */
    private RealmList<Track> list;
    @SuppressWarnings("unused")
    private String modified;

    public ProgramTracks() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    /**
     * TextUtils.isEmpty is true for null and for "". For example, an English title of "" with a
     * title of "X" returns "X". The result can still be null when both titles are null.
     */
    public String getPlaylistTitleEn() {
        if (TextUtils.isEmpty(playlistTitleEn)) {
            return playlistTitle;
        }
        return playlistTitleEn;
    }

    public void setPlaylistTitleEn(String playlistTitleEn) {
        this.playlistTitleEn = playlistTitleEn;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public RealmList<Track> getList() {
        return list;
    }

    public void setList(RealmList<Track> list) {
        this.list = list;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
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

    public String getPlaylistDescription() {
        return playlistDescription;
    }

    public void setPlaylistDescription(String playlistDescription) {
        this.playlistDescription = playlistDescription;
    }
}
