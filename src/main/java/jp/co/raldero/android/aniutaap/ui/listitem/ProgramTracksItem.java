/*
 * Formats header text for a program's track list and offers three click actions. The title uses
 * the Japanese or English playlist title, chosen through UserPrefs.isJapanUser on every call.
 * Count and duration get unit strings from resources. The play, info and detail listeners each
 * post a different event with no data: SyncEvent, RetryEvent and LoginEvent.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

public class ProgramTracksItem {

    private Context context;

    private ProgramTracks tracks;

    private int trackCount;

    /**
     * Already-formatted minutes text; may be null or empty.
     */
    private String duration;

    public ProgramTracksItem(
            Context context,
            ProgramTracks tracks,
            int trackCount,
            String duration) {
        this.context = context;
        this.tracks = tracks;
        this.trackCount = trackCount;
        this.duration = duration;
    }

    public String getTrackCountText() {
        // Example: a count of 3 becomes "3" followed by the tracks resource string.
        return String.valueOf(trackCount)
               + context.getString(R.string.tracks);
    }

    public String getDurationText() {
        // A null or empty duration returns "", so the minute unit never appears on its own.
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        return duration + context.getString(R.string.minute);
    }

    public String getTitle() {
        return UserPrefs.isJapanUser(context)
               ? tracks.getPlaylistTitle()
               : tracks.getPlaylistTitleEn();
    }

    /**
     * This listener and the two below are new instances on each call and carry no item data.
     */
    public View.OnClickListener getPlayClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.SyncEvent());
            }
        };
    }

    public View.OnClickListener getInfoClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.RetryEvent());
            }
        };
    }

    public View.OnClickListener getDetailClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.LoginEvent());
            }
        };
    }
}
