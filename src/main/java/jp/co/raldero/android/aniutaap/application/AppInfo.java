/*
 * Lists the countries the app serves. The order of the constants fixes each country's id, so
 * adding or reordering them renumbers the ids that lists and fromIndex rely on.
 */
package jp.co.raldero.android.aniutaap.application;

import java.util.Locale;

/**
 * 利用国
 *
 * The countries the app serves. name() is the ISO country code that is stored as the user's
 * country code; the id (ordinal) is the number the country list and fromIndex share.
 */
public enum AppInfo {
    JP, US, CA, GB, IE, FR, DE, IT, ES, AU, NZ, SG;

    /** 国番号 (リストとfromIndexで共通) */
    public int getId() {
        // The ordinal, so JP is 0 and SG is 11.
        return ordinal();
    }

    public int getCount() {
        return getId();
    }

    /** 端末の言語での国名 */
    public String getDisplayName() {
        // A Locale with an empty language and this country code. The name therefore follows the
        // device's default locale: JP in an English locale reads Japan.
        return new Locale("", name()).getDisplayCountry();
    }

    public String getName() {
        return getDisplayName();
    }

    public String getTitle() {
        return getDisplayName();
    }

    /** 国番号から国を得る (範囲外は null) */
    public static AppInfo fromIndex(int index) {
        AppInfo[] values = values();
        // The bounds check makes -1 or 12 yield null instead of throwing.
        return index >= 0 && index < values.length ? values[index] : null;
    }
}
