/*
 * Pairs a Track with its list position. On click it posts a TrackPosition event holding the Track
 * object itself and that position.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

public class TrackItem {

    private int index;

    private Track track;

    public TrackItem(int index, Track track) {
        this.index = index;
        this.track = track;
    }

    public Track getTrack() {
        return track;
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole Track, not just its id as IndexedTrackItem does.
                BusProvider.post(new Events.TrackPosition(track, index));
            }
        };
    }
}
