/*
 * Decides on each track play whether to show an offer, only for the "FREE" purchase type. It does
 * this by bumping a persisted play count and picking plays 3, 10, 17 and so on.
 */
package jp.co.raldero.android.aniutaap.application;

import android.content.Context;

import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

/**
 *  プレイトラック時のオファー管理
 *
 */

public class PlayTrackOffer {

    private final String key = "KEY_PLAY_TRACK_COUNT_OFFER";

    private final int offset = 3;
    private final int interval = 7;

    private static class InstanceHolder {
        private static final PlayTrackOffer instance = new PlayTrackOffer();
    }

    public static PlayTrackOffer getInstance() {
        return InstanceHolder.instance;
    }

    private PlayTrackOffer() {
    }

    public boolean shouldShowOffer(final Context context) {

        String purchaseType = UserPrefs.getPurchaseType(context);
        if (!purchaseType.equals("FREE")) {
            return false;
        }

        int trackCount = PreferenceStore.getInt(context, key, 0);
        trackCount++;
        PreferenceStore.putInt(context, key, trackCount);

        boolean shouldShow = false;

        // Counts 1 and 2 give remainders -2 and -1, so nothing shows before the third play. From
        // then on, every seventh count leaves remainder zero.
        if ((trackCount - offset) % interval == 0) {
            shouldShow = true;
        }
        return shouldShow;
    }
}
