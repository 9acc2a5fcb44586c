/*
 * Base for share helpers that write bitmaps to files in an "image" folder under the app directory
 * and show a share confirmation dialog. Subclasses call saveBitmap to get a path to pass on, and
 * deleteImages empties the folder later. Both go through getImageDir, which creates the folder on
 * first use.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;

public abstract class ImageShareBase
{
    protected Context context;

    public ImageShareBase(Context context) {
        this.context = context;
    }

    /**
     * Deletes the entries listed directly in the folder; the folder itself is kept.
     */
    public void deleteImages() {
        for (File item: getImageDir().listFiles()) {
            item.delete();
        }
    }

    private File getImageDir() {
        final File directory = new File(AppUtils.getAppDirectory(context).getAbsolutePath(), "image");
        if (!directory.exists()) {
            // mkdir creates only the last level, so the app directory returned by AppUtils must
            // already exist.
            directory.mkdir();
        }
        return directory;
    }

    Uri saveBitmap(Bitmap bitmap) {
        final UUID uuid = UUID.randomUUID();
        // Each save uses a random UUID as the file name, with no extension, so saves never
        // overwrite earlier files until deleteImages runs.
        final File file = new File(getImageDir().getAbsolutePath(), uuid.toString());
        try {
            // The bitmap is redrawn over a white fill, so transparent pixels come out white in the
            // PNG instead of transparent.
            final Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            final FileOutputStream fos = new FileOutputStream(file);
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            newBitmap.recycle();
        } catch (IOException e) {
        }
        // The Uri is parsed from the bare file path, so it carries no file scheme, and callers use
        // its string form as a path.
        return Uri.parse(file.toString());
    }

    public boolean isTweetRuleEnabled(MainActivity activity) {
        // Reads as false until the preference has been stored.
        return PreferenceStore.getBoolean(activity, "PREF_KEY_TWEET_RULE", false);
    }

    public void showConfirmDialog(MainActivity activity, String tweetText, Bitmap bitmap, String shareUrl) {
        DialogHelper.ShareDialog.newInstance(
                activity.getString(R.string.twitter_message),
                true,
                true,
                activity.getString(R.string.denger_title),
                activity.getString(R.string.twitter_title),
                1,
                tweetText,
                bitmap,
                shareUrl
        ).show(activity.getSupportFragmentManager(), null);
    }
}
