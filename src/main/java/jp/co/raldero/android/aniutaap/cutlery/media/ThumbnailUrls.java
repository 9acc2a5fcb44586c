/*
 * Builds thumbnail image URLs by putting the configured thumbnail base in front of a relative path
 * and inserting a size suffix before the .png extension.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;

public class ThumbnailUrls {

    public static String thumbnailUrl(String url, ThumbnailSize thumbSize) {
        String baseThumb = AppSettingRepository.getInstance().getBaseThumb();
        // Every ".png" in the joined string gets the suffix; for example "a/b.png" with
        // THUMB_120_120 ends in "a/b_120_120.png", and a path without ".png" gets no suffix.
        return (baseThumb + url).replace(".png", thumbSize.getSuffix() + ".png");
    }

    public enum ThumbnailSize {
        THUMB_120_120("_120_120"),
        THUMB_240_240("_240_240"),
        THUMB_320_320("_320_320"),
        THUMB_640_640("_640_640"),
        THUMB_640_500("_640_500"),
        THUMB_720_572("_720_572"),
        THUMB_744_276("_744_276"),
        THUMB_780_500("_780_500"),
        THUMB_NO_RESIZE("");            // original size

        String suffix;

        ThumbnailSize(String suffix) {
            this.suffix = suffix;
        }

        public String getSuffix() {
            return suffix;
        }

    }

}
