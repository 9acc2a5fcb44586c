/*
 * Carries one track request and its outcome between the player, queue and cache services. Callers
 * fill in the ids, request type, track type and stream type, call prepareRequest before each
 * hand-off, and then read the status, codes, cache file name and play URL. Several accessor pairs
 * write one shared field: status and resultStatus, errorCode and resultCode, errorMessage and
 * resultMessage, streamType and cacheStreamType, fileSize and mediaUrlFileBytes, and playKind and
 * playMode. A value set under one name is therefore read under the other. The derived getters
 * compute from requestType, trackType and streamType on every call, so they follow later setter
 * changes.
 */
package jp.co.raldero.android.aniutaap.service.player;

/**
 * One request that travels from MusicPlayerService through QueueManagerService and
 * CacheManagerService and back: which track to fetch, how to play it, and the outcome (status,
 * codes, the cache file and the URL to play).
 *
 * Request types: 17 plays now, 18 fetches the next track ahead, 33 to 36 are offline downloads.
 * Play kinds: 17 play, 18 cache only, 19 key invalid. Track type 2 is an audition.
 */
public class PlayRequest {

    private String requestId;
    private String trackId;
    private String playlistId;
    private String packageId;
    /**
     * Set this before prepareRequest, because the play kind is derived from it only there, while
     * isStartPlay and isCacheOnly read it on each call.
     */
    private int requestType;
    private int itemType;
    private int trackType;
    /**
     * Every prepareRequest call overwrites this, so a value from setPlayKind lasts only until the
     * next prepare.
     */
    private int playKind;
    private boolean processing;
    /**
     * isChunked returns this same flag, so the two always answer together.
     */
    private boolean cached;
    private boolean downloading;
    /**
     * prepareRequest leaves this alone, so it keeps counting across resubmissions until
     * setRetryCount resets it.
     */
    private int retryCount;
    private long retryDelay;
    /** Read and written as status and as resultStatus ("OK" / "NG"). */
    private String status;
    /** Read and written as errorCode and as resultCode. */
    private String errorCode;
    /** Read and written as errorMessage and as resultMessage. */
    private String errorMessage;
    private String cacheFileName;
    /** The bit rate asked for ("0", "128", "320"); the cache records it as its stream type. */
    private String streamType;
    /** The media file's size from media_url; the cache records it as mediaUrlFileBytes. */
    private int fileSize;
    private String downloadDir;
    private long startOffset;
    private String playUrl;
    private String filePath;
    private String downloadUrl;

    /**
     * Resets the outcome of an earlier run and derives the play kind from the request type, so
     * a request can be handed to the cache manager again.
     */
    public void prepareRequest() {
        // Only request type 17 yields play kind 17, and every other type, including 18 and the
        // downloads 33 to 36, yields 18. Kind 19 never comes from here, only from setPlayKind.
        switch (requestType) {
            case 17:
                playKind = 17;
                break;
            default:
                playKind = 18;
                break;
        }
        // Clears the earlier outcome so a status or play URL from a failed attempt is not read as
        // this attempt's result, while cacheFileName, cached and retryCount are kept.
        status = null;
        errorCode = null;
        errorMessage = null;
        playUrl = null;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public int getPlayKind() {
        return playKind;
    }

    public void setPlayKind(int playKind) {
        this.playKind = playKind;
    }

    /** The play kind, as media_url reads it. */
    public int getPlayMode() {
        return playKind;
    }

    /** True for a request that starts playback now (request type 17). */
    public boolean isStartPlay() {
        return requestType == 17;
    }

    /** True for an offline download (request types 33 to 36): it is cached, never played. */
    public boolean isCacheOnly() {
        // Both ends count: 33 and 36 return true, while 32 and 37 return false.
        return requestType >= 33 && requestType <= 36;
    }

    /** True once the whole file is in the cache and can be played from it. */
    public boolean isChunked() {
        return cached;
    }

    /** "0" for an audition (digest) play, otherwise the stream type (bit rate) asked for. */
    public String getPlayRate() {
        // Audition tracks report "0" whatever stream type was set, so track type 2 with stream
        // type "320" gives "0".
        if (trackType == 2) {
            return "0";
        }
        // A missing stream type gives an empty string rather than null, so getMediaType and the
        // media_id built from it never carry null.
        return streamType == null ? "" : streamType;
    }

    /** The first part of media_url's media_id ("type:key"): the play rate. */
    public String getMediaType() {
        return getPlayRate();
    }

    /** The second part of media_url's media_id ("type:key"): the track id. */
    public String getMediaKey() {
        // Returns the raw track id, which, unlike the type part, is not defaulted, so it is null
        // until setTrackId is called.
        return trackId;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void incrementRetryCount() {
        // Counts up from the last value set, and nothing here caps it, so the caller must check
        // any retry limit.
        retryCount++;
    }

    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResultStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getResultCode() {
        return errorCode;
    }

    public void setResultCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResultMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCacheFileName() {
        return cacheFileName;
    }

    public void setCacheFileName(String cacheFileName) {
        this.cacheFileName = cacheFileName;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getCacheStreamType() {
        return streamType;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getMediaUrlFileBytes() {
        return fileSize;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    /** Where playback starts in the file, in milliseconds. */
    public long getStartOffset() {
        return startOffset;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
