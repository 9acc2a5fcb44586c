// Stand-in for Twitter Kit's TweetComposer, an outside SDK that can't be had here (see the class comment).
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android.tweetcomposer): its Builder
 * makes a plain share Intent (ACTION_SEND) with the tweet text and, when given, the image.
 */
public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private Uri imageUri;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder text(String text) {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            this.text = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            if (imageUri == null) {
                throw new IllegalArgumentException("imageUri must not be null.");
            }
            this.imageUri = imageUri;
            return this;
        }

        /**
         * Twitter Kit aims its intent at the installed Twitter app and otherwise falls back to a
         * web compose link, but this intent names no package, so any share target can take it.
         */
        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text != null ? text : "");
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/png");
            } else {
                intent.setType("text/plain");
            }
            return intent;
        }
    }
}
