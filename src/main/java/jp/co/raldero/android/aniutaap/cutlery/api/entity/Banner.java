/*
 * Holds a top-screen banner: the thumb image and the link_url it opens, both as plain strings.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

/**
 * A banner of the top screen: its image and the link it opens. With no primary key, each saved
 * instance is a separate row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Banner extends RealmObject {

    private String thumb;

    /**
     * Maps link_url in the JSON to this field.
     */
    @JsonProperty("link_url")
    private String linkUrl;

    public String getThumb() {
        return thumb;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
