package jp.co.raldero.android.aniutaap.service.cache;

import java.util.EventListener;

import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

/**
 * Callbacks for a caching run. Each one names the PlayRequest it concerns.
 */
public interface CacheEventListener extends EventListener {

    void onCacheCompleted(PlayRequest playRequest);

    void onCacheError(PlayRequest playRequest, int errorCause);

    void onCacheProgress(PlayRequest playRequest, int bufferingPercentage);
}
