/*
 * Callbacks a downloader uses to report the start of a download with its total length, percent
 * progress, and the hand-off of a play request to the player.
 */
package jp.co.raldero.android.aniutaap.service.download;

import java.util.EventListener;

import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

public interface PlayerEventListener extends EventListener {
    public void onDownloadStarted(String name, long totalLength);
    public void onProgress(int percent, int total, String name, boolean resumed);
    public void onPlayerChanged(PlayRequest playRequest);
}
