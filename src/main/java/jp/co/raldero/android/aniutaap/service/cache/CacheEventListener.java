package jp.co.raldero.android.aniutaap.service.cache;

import java.util.EventListener;

import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

/**
 * Callbacks for a caching run. Each one names the PlayRequest it concerns. The cache manager
 * reports through onPlayable, onError and onStatusChanged, which reach the listener's
 * onDataReady, onErrorOccurred2 and onDataDownloadFinished2.
 */
public interface CacheEventListener extends EventListener {

    void onDataReady(PlayRequest playRequest);

    void onErrorOccurred2(PlayRequest playRequest, int errorCause);

    void onDataDownloadFinished2(PlayRequest playRequest, int status);

    default void onPlayable(PlayRequest playRequest) {
        onDataReady(playRequest);
    }

    default void onError(PlayRequest playRequest, int errorCause) {
        onErrorOccurred2(playRequest, errorCause);
    }

    default void onStatusChanged(PlayRequest playRequest, int status) {
        onDataDownloadFinished2(playRequest, status);
    }
}
