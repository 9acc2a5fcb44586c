/*
 * Callback for queue events, told when the current PlayRequest changes or fails, with an error
 * message in the failure case.
 */
package jp.co.raldero.android.aniutaap.service.queue;

import java.util.EventListener;

import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

public interface QueueListener extends EventListener {
	
	public void onTrackChanged(PlayRequest request);
    public void onTrackError(PlayRequest request, String message);

}
