/*
 * Holds one decoded cache entry. CacheDataManager writes these fields as encrypted JSON keyed by
 * track ID, and Jackson maps that JSON back into an instance through the setters.
 */
package jp.co.raldero.android.aniutaap.service.cache;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON fields are skipped instead of failing the read, so an entry with extra keys still
 * parses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackCacheData {

    /**
     * Not part of the stored JSON; getAllCacheData sets it from the preferences key, and it stays
     * null when read through getCacheData.
     */
    private String trackId;
    private int cacheState;
    /**
     * Milliseconds from System.currentTimeMillis at the last save, and the sort key for
     * oldest-first ordering.
     */
    private long cacheTimeStamp;
    private String cacheStreamType;
    /**
     * Both lengths are ints; CacheDataManager narrows long lengths to fit them.
     */
    private int cacheContentLength;
    private int cacheReceiveLength;
    private String cacheFileName;
    private int mediaUrlFileBytes;

    public String getTrackId() {

        return trackId;
    }

    public void setTrackId(String trackId) {

        this.trackId = trackId;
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

    public String getCacheStreamType() {

        return cacheStreamType;
    }

    public void setCacheStreamType(String cacheStreamType) {

        this.cacheStreamType = cacheStreamType;
    }

    public int getCacheContentLength() {

        return cacheContentLength;
    }

    public void setCacheContentLength(int cacheContentLength) {

        this.cacheContentLength = cacheContentLength;
    }

    public int getCacheReceiveLength() {

        return cacheReceiveLength;
    }

    public void setCacheReceiveLength(int cacheReceiveLength) {

        this.cacheReceiveLength = cacheReceiveLength;
    }

    public String getCacheFileName() {

        return cacheFileName;
    }

    public void setCacheFileName(String cacheFileName) {

        this.cacheFileName = cacheFileName;
    }

    public int getMediaUrlFileBytes() {

        return mediaUrlFileBytes;
    }

    public void setMediaUrlFileBytes(int mediaUrlFileBytes) {

        this.mediaUrlFileBytes = mediaUrlFileBytes;
    }
}
