/*
 * Backs a numbered track row in a list: a track number label, play and library click actions, and
 * an error icon. Play posts BoolEntry with the row index, the source screen and the track's
 * audition flag. Library posts FinalText with the track id. It matches ThumbnailItem except that
 * it has no toggle action.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

public class TrackRowItem {
    private final Context context;

    private final Track track;

    /**
     * Row position supplied by the caller and sent in play events. It is separate from the track's
     * own number.
     */
    private final int index;

    private final String source;

    public TrackRowItem(Context context, Track track, int index, String source) {
        this.context = context;
        this.track = track;
        this.index = index;
        this.source = source;
    }

    public Track getTrack() {
        return track;
    }

    public String getTrackNumberText() {
        // Example: track number 7 gives "7.".
        return String.valueOf(track.getTrackNo()) + ".";
    }

    public View.OnClickListener getPlayClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(
                        new Events.BoolEntry(
                                index,
                                source,
                                track.getEnableAudition()));
            }
        };
    }

    public View.OnClickListener getLibraryClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(
                        new Events.FinalText(track.getTrackId()));
            }
        };
    }

    /**
     * The same fixed gray error icon for every row.
     */
    public Drawable getDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.ic_error_outline_gray);
    }

}
