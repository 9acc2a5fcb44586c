/*
 * Declares the operations that feed PlayRequest items into a request queue and register listeners
 * on it.
 */
package jp.co.raldero.android.aniutaap.service.queue;

import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

public interface QueueCallback {
	
	void addListener(final QueueListener l);

	void enqueueTrack(final PlayRequest request);

	void removeRequest(final String requestId);

	void clear();

	void setEnabled(final boolean enabled);

}
