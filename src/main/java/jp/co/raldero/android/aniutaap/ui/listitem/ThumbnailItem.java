/*
 * Backs a track thumbnail row with three click actions and an error icon. Each listener is built
 * fresh on every call and reads the track, its list index and the source screen at click time.
 * Play and toggle post BoolEntry and ToggleEntry with the same index, source and audition flag.
 * The library action posts FinalText with the track id.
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

public class ThumbnailItem {
    /**
     * Used only to load the error drawable.
     */
    private final Context context;

    private final Track track;

    private final int index;

    /**
     * Screen identifier, passed through unchanged in the play and toggle events.
     */
    private final String source;

    public ThumbnailItem(Context context, Track track, int index,
            String source) {
        this.context = context;
        this.track = track;
        this.index = index;
        this.source = source;
    }

    public Track getTrack() {
        return track;
    }

    public View.OnClickListener getPlayClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the track's audition flag, read when the view is clicked.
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

    public View.OnClickListener getToggleClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same data as the play event; only the event type differs.
                BusProvider.post(
                        new Events.ToggleEntry(
                                index,
                                source,
                                track.getEnableAudition()));
            }
        };
    }

    public Drawable getDrawable() {
        // Always the same gray error-outline icon, whatever the track.
        return ContextCompat.getDrawable(context, R.drawable.ic_error_outline_gray);
    }

}
