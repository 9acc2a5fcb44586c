/*
 * Holds one category entry, a playlist or a folder, as a Realm row that Jackson fills from JSON,
 * mapping snake_case keys to fields and skipping unknown keys. The primary key contentId is copied
 * from whichever id setter ran last, so the row is keyed by a playlist id or a folder id. The
 * English title getters fall back to the plain title when no English title is stored.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryContent extends RealmObject {
    private String type;
    /**
     * Realm keeps primary keys unique, so two entries with the same id are the same row;
     * setPlaylistId and setFolderId both overwrite this value.
     */
    @PrimaryKey
    private String contentId;

    @JsonProperty("playlist_id")
    private String playlistId;
    @JsonProperty("playlist_title")
    private String playlistTitle;
    @JsonProperty("playlist_title_en")
    private String playlistTitleEn;
    @JsonProperty("playlist_description")
    private String playlistDescription;
    private String thumb;

    @JsonProperty("folder_id")
    private String folderId;
    @JsonProperty("folder_title")
    private String folderTitle;
    @JsonProperty("folder_title_en")
    private String folderTitleEn;

    public CategoryContent() {
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(final String contentId) {
        this.contentId = contentId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(final String playlistId) {
        this.playlistId = playlistId;
        // Keeps the key in step with the id; if both id setters are called, the later one decides
        // contentId.
        setContentId(playlistId);
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistTitle(final String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public String getPlaylistTitleEn() {
        // TextUtils.isEmpty is true for null or a zero-length string, so an English title of ""
        // with playlistTitle "X" returns "X".
        return TextUtils.isEmpty(playlistTitleEn) ? playlistTitle : playlistTitleEn;
    }

    public void setPlaylistTitleEn(final String playlistTitleEn) {
        this.playlistTitleEn = playlistTitleEn;
    }

    public String getPlaylistDescription() {
        return playlistDescription;
    }

    public void setPlaylistDescription(final String playlistDescription) {
        this.playlistDescription = playlistDescription;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(final String thumb) {
        this.thumb = thumb;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(final String folderId) {
        this.folderId = folderId;
        // Same key rule as setPlaylistId: a folder entry is keyed by its folder id.
        setContentId(folderId);
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(final String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public String getFolderTitleEn() {
        // Falls back the same way as getPlaylistTitleEn, so this returns null only when both
        // titles are null, or "" when the stored titles give nothing better.
        return TextUtils.isEmpty(folderTitleEn) ? folderTitle : folderTitleEn;
    }

    public void setFolderTitleEn(final String folderTitleEn) {
        this.folderTitleEn = folderTitleEn;
    }
}
