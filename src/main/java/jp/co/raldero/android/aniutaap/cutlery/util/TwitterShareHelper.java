/*
 * Opens the Twitter composer with a tweet built either from a track title and item id or from
 * given text. It attaches the bitmap saved to storage through the inherited saveBitmap, and starts
 * the composer for a result with request code 1002 or 1003, depending on the entry point.
 * shareTweetToActivity either shows the confirmation dialog or goes straight to the composer,
 * based on isTweetRuleEnabled.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.SnsShareFragment;

public class TwitterShareHelper extends ImageShareBase {

    public TwitterShareHelper(Context context) {
        super(context);
    }

    public void shareTweet(final Activity activity, String trackTitle, String itemId, Bitmap image) {
        // Only this entry point clears previously saved images before it saves a new one.
        deleteImages(); // 古い画像を削除

        TweetComposer.Builder intentBuilder = new TweetComposer.Builder(context)
                .text(buildTweetText(trackTitle, String.format(AppConfig.playTrackUrlFormat, itemId)));

        if (image != null) intentBuilder.image(saveBitmap(image));

        Intent tweetIntent = intentBuilder.createIntent();
        activity.startActivityForResult(tweetIntent, 1002);
    }

    public void shareTweetToActivity(MainActivity activity, String trackTitle, String itemId, Bitmap image) {

        // When the rule check fails, the dialog receives the default text, the image and the
        // Twitter image directory label, and the composer does not open directly.
        if (!isTweetRuleEnabled(activity)) {
            showConfirmDialog(activity, buildDefaultTweetText(trackTitle, itemId), image, getImageDir());
        } else {
            shareTweetFromFragment(activity, buildDefaultTweetText(trackTitle, itemId), image);
        }
    }

    public void shareTweetFromFragment(android.support.v4.app.FragmentActivity activity, String tweetText, Bitmap image) {
        TweetComposer.Builder intentBuilder = new TweetComposer.Builder(context).text(tweetText);

        if (image != null) intentBuilder.image(saveBitmap(image));

        Intent tweetIntent = intentBuilder.createIntent();
        activity.startActivityForResult(tweetIntent, 1003);
    }

    private String buildTweetText(String trackTitle, String url) {
        String tempTitle = trackTitle;
        // Titles of 96 or more characters keep their first 96 and gain an ellipsis. A
        // 120-character title becomes 97 characters, and a 96-character title only gains the
        // ellipsis.
        if (trackTitle.length() >= 96) {
            tempTitle = tempTitle.substring(0, 96) + "…";
        }

        return context.getString(R.string.msg_send_image_url, tempTitle, url);
    }

    private String buildDefaultTweetText(String trackTitle, String itemId) {
        String tempTitle = trackTitle;
        if (trackTitle.length() >= 96) {
            tempTitle = tempTitle.substring(0, 96) + "…";
        }

        return context.getString(R.string.audio_share_default_text_twitter, tempTitle, itemId);
    }

    public void shareTweetWithImage(MainActivity activity, String tweetText, Bitmap image) {
        shareTweetFromFragment(activity, tweetText, image);
    }

    public String getImageDir() {
        return SnsShareFragment.SnsType.TWITTER.getLabel();
    }
}
