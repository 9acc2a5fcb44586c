/*
 * Describes one playlist as a Realm object keyed by playlist_id, holding its titles, description,
 * thumbnails and track list. Jackson can bind it from JSON, ignoring unknown keys. It also
 * supplies a click listener that posts the playlist id on the event bus.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;
import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Playlist extends RealmObject {
    /**
     * Primary key, so Realm stores at most one Playlist per id.
     */
    @PrimaryKey
    @JsonProperty("playlist_id") private String playlistId;
    @JsonProperty("playlist_title") private String playlistTitle;
    @JsonProperty("playlist_title_en") private String playlistTitleEn;
    @JsonProperty("playlist_description") private String playlistDescription;
    private String thumb;
    @JsonProperty("thumblist") private RealmList<Thumb> thumbList;
    private RealmList<Track> list;
    private String type;
    private long timeStamp;

    public Playlist() {
    }

    public RealmList<Track> getList() {
        return list;
    }

    public void setList(RealmList<Track> list) {
        this.list = list;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public String getPlaylistTitleEn() {
        // Falls back to the default title when the English one is null or empty, so a playlist
        // with only playlist_title still shows a name.
        return TextUtils.isEmpty(playlistTitleEn) ? playlistTitle : playlistTitleEn;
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

    public RealmList<Thumb> getThumbList() {
        return thumbList;
    }

    public void setThumbList(RealmList<Thumb> thumbList) {
        this.thumbList = thumbList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each call makes a new listener. The id is read when the view is clicked, not when the
     * listener is built, and is posted inside an Events.TrackInfo.
     */
    public View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.TrackInfo(getPlaylistId()));
            }
        };
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPlaylistDescription() {
        return playlistDescription;
    }

    public void setPlaylistDescription(String playlistDescription) {
        this.playlistDescription = playlistDescription;
    }
}
