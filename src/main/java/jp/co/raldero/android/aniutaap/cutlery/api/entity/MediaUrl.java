/*
 * Holds a track's media file address and its size. It is a plain Jackson object rather than a
 * RealmObject, so it is never stored.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The address of a track's media file and its size in bytes, as the media_url API returns them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaUrl {

    @JsonProperty("media_url")
    private String mediaURL;

    /**
     * An int, so sizes above 2,147,483,647 bytes do not fit.
     */
    private int size;

    public String getMediaURL() {
        return mediaURL;
    }

    public int getSize() {
        return size;
    }
}
