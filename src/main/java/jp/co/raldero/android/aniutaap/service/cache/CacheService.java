package jp.co.raldero.android.aniutaap.service.cache;

import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

/**
 * Caching contract. requestTrack and cancelDownloading act on a request, while cancelCaching acts on
 * a track ID alone.
 */
public interface CacheService {

    void setCacheListener(CacheEventListener cacheEventListener);

    PlayRequest cancelDownloading(PlayRequest playRequest);

    /**
     * キャッシュ開始処理
     *
     * @param playRequest キャッシュ対象のリクエスト情報
     */
    void requestTrack(PlayRequest playRequest);

    /**
     * キャッシュキャンセル処理
     * @param trackId キャッシュキャンセル対象のトラックID
     */
    void cancelCaching(String trackId);

    void release();
}
