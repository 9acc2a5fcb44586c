/*
 * Formats header text for a package's track listing and exposes one click action. Title and artist
 * come from the Japanese or English fields, depending on UserPrefs.isJapanUser, which is checked
 * on every call. Release date, track count and duration are joined with unit strings from
 * resources. The click posts a SyncEvent that carries no item data.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

public class PackageTracksItem {

    private final PackageTracks packageTracks;

    /**
     * Needed both for the user preference lookup and for the unit string resources.
     */
    private Context context;

    private int trackCount;

    /**
     * Already-formatted minutes text, appended as is.
     */
    private String duration;

    public PackageTracksItem(Context context, PackageTracks packageTracks,
            int trackCount, String duration) {
        this.packageTracks = packageTracks;
        this.context = context;
        this.trackCount = trackCount;
        this.duration = duration;
    }

    public PackageTracks getPackageTracks() {
        return packageTracks;
    }

    public String getTitle() {
        return UserPrefs.isJapanUser(context)
               ? packageTracks.getPackageTitle()
               : packageTracks.getPackageTitleEn();
    }

    public String getArtist() {
        return UserPrefs.isJapanUser(context)
               ? packageTracks.getArtistName()
               : packageTracks.getArtistNameEn();
    }

    public String getReleaseDateText() {
        // A null or empty date returns "", so no unit labels appear.
        if (TextUtils.isEmpty(packageTracks.getReleaseDate())) {
            return "";
        }

        // Expects at least eight digits laid out as year, month and day. Shorter text throws
        // StringIndexOutOfBoundsException, and non-digits in the month or day throw
        // NumberFormatException. Month and day go through parseInt to drop a leading zero, so
        // "12340506" gives 1234, 5 and 6, each followed by its unit string.
        String year = packageTracks.getReleaseDate().substring(0, 4);

        String month = String.valueOf(
                Integer.parseInt(packageTracks.getReleaseDate().substring(4, 6)));
        String day = String.valueOf(
                Integer.parseInt(packageTracks.getReleaseDate().substring(6, 8)));

        return year
               + context.getString(R.string.year)
               + month
               + context.getString(R.string.month)
               + day
               + context.getString(R.string.day);
    }

    public String getTrackCountText() {
        // Example: a count of 12 becomes "12" followed by the tracks resource string.
        return String.valueOf(trackCount) + context.getString(R.string.tracks);
    }

    public String getDurationText() {
        // Unlike ProgramTracksItem, an empty or null duration still gets the minute unit appended.
        return duration + context.getString(R.string.minute);
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.SyncEvent());
            }
        };
    }
}
