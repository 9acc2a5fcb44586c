/*
 * Pairs a Track with its position in a list. On click it posts a NamedIndex event with the track
 * id and that position.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

public class IndexedTrackItem {
    /**
     * Position supplied by the caller. It is not checked against any list and is never changed
     * after construction.
     */
    private int index;

    private Track track;

    public IndexedTrackItem(int index, Track track) {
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
                BusProvider.post(new Events.NamedIndex(
                        track.getTrackId(), index));
            }
        };
    }
}
