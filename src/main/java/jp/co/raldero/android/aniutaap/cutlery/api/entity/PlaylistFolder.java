/*
 * Describes a folder of playlists as a Realm object keyed by folder_id, holding its titles,
 * thumbnail, playlist list, count and modification text. Jackson can bind it from JSON, ignoring
 * unknown keys.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistFolder extends RealmObject {
    /**
     * Unannotated fields bind under their own names through their getters and setters. The total
     * is stored on its own and is not derived from the list's size.
     */
    private RealmList<Playlist> list;
    private String type;
    @PrimaryKey @JsonProperty("folder_id") private String folderId;
    @JsonProperty("folder_title") private String folderTitle;
    @JsonProperty("folder_title_en") private String folderTitleEn;
    private String thumb;
    private int total;
    private String modified;
    private long timeStamp;

    public PlaylistFolder() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public String getFolderTitleEn() {
        // Returns folder_title when the English title is null or empty; for example an empty
        // folder_title_en with folder_title set yields folder_title.
        return TextUtils.isEmpty(folderTitleEn) ? folderTitle : folderTitleEn;
    }

    public void setFolderTitleEn(String folderTitleEn) {
        this.folderTitleEn = folderTitleEn;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public RealmList<Playlist> getList() {
        return list;
    }

    public void setList(RealmList<Playlist> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
