/*
 * Builds a Picasso callback tied to one ImageView. On success it makes the view's background
 * transparent so the placeholder colour no longer shows, and on error it repaints the base colour.
 * The adapters pass getCallback() into Picasso's into call.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import jp.co.raldero.android.aniutaap.R;

public class ThumbCallbackHolder {
    /**
     * Created once in the constructor, so every getCallback call returns the same instance.
     */
    private Callback callback;

    public ThumbCallbackHolder(Context context, ImageView imageView) {
        callback = new Callback() {
            @Override
            public void onSuccess() {
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onError() {
                imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.base1));
            }
        };
    }

    public Callback getCallback() {
        return callback;
    }
}
