/*
 * Adds Mastodon handling to the image share base. It keeps the access token in preferences, builds
 * post text capped at 500 characters, and opens the login or post dialog. share checks the token
 * first: without one it opens the login dialog, and with one it posts a DialogCancel event on the
 * bus. showShareDialog saves the bitmap through the base class and hands the file path and the
 * built text to the post dialog.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.dialog.MastodonLoginDialog;
import jp.co.raldero.android.aniutaap.ui.dialog.MastodonPostDialog;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.SnsShareFragment;

public class MastodonShare extends ImageShareBase
{
    public MastodonShare(Context context) {
        super(context);
    }

    /**
     * Opens the login dialog; share calls this when no token is stored.
     */
    public void showPostDialog(MainActivity activity) {
        final MastodonLoginDialog dialog = MastodonLoginDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    public void clearToken(Context context) {
        // Storing null here makes hasToken report false afterwards.
        PreferenceStore.putString(context, "PREF_KEY_MASTODON_TOKEN", null);
    }

    public boolean hasToken(Context context) {
        final String token = PreferenceStore.getString(context, "PREF_KEY_MASTODON_TOKEN", null);
        // A null or empty token counts as absent, so a blank saved value does not count as logged
        // in.
        return !TextUtils.isEmpty(token);
    }

    public void saveToken(Context context, String token) {
        PreferenceStore.putString(context, "PREF_KEY_MASTODON_TOKEN", token);
    }

    public String getToken(Context context) {
        return PreferenceStore.getString(context, "PREF_KEY_MASTODON_TOKEN", null);
    }

    public void showShareDialog(final MainActivity activity, String tweetText, final String trackInfo, final Bitmap bitmap) {
        // With no bitmap the dialog gets an empty path instead of a saved file.
        final String path = bitmap != null ? saveBitmap(bitmap).toString() : "";
        final String text = buildPostText(tweetText, trackInfo);
        final MastodonPostDialog dialog = MastodonPostDialog.newInstance(text, trackInfo, path);
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    public String buildPostText(String trackName, String trackInfo) {
        // 500文字を超える間、曲名を末尾から切り詰める
        String text = context.getString(R.string.tweet_text_format, trackName, trackInfo);
        // Each pass drops the last two characters of the track name and appends one ellipsis, so
        // the name shrinks by one character per pass: "ABCDE" becomes "ABC…", then "AB…". After
        // the first pass the second format string is used, and the loop ends once the text is 500
        // characters or fewer.
        while (text.length() > 500) {
            trackName = trackName.substring(0, Math.max(0, trackName.length() - 2)) + '…';
            text = context.getString(R.string.tweet_text_format2, trackName, trackInfo);
        }
        return text;
    }

    public void share(MainActivity activity, String tweetText, Bitmap bitmap) {
        // With a stored token the login step is skipped and a DialogCancel event is posted instead
        // of opening a dialog.
        if (hasToken(activity)) {
            Events.post(new Events.DialogCancel());
        }
        else {
            showPostDialog(activity);
        }
    }

    public String getSnsName() {
        return SnsShareFragment.SnsType.MASTODON.getLabel();
    }
}
