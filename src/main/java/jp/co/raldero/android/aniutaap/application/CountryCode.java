/*
 * Maps each currency the subscription is sold in to the countries that pay in it. The countries
 * are derived from Java's Currency table, not listed by hand. A price's currency code can be
 * turned into an entry with fromCurrencyCode; a currency outside the list yields null.
 */
package jp.co.raldero.android.aniutaap.application;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * 通貨と利用国の対応
 *
 * One entry per currency in which the subscription is sold; its countries are the AppInfo
 * countries that pay in that currency. getCode() is the ISO currency code.
 */
public enum CountryCode {
    JPY, USD, CAD, GBP, EUR, AUD, NZD, SGD;

    public String getCode() {
        return name();
    }

    /** この通貨で支払う国 */
    public AppInfo[] getCountries() {
        List<AppInfo> countries = new ArrayList<>();
        // Recomputed on every call by scanning all AppInfo values in declaration order. EUR
        // collects IE, FR, DE, IT and ES, while USD collects only US.
        for (AppInfo country : AppInfo.values()) {
            if (name().equals(Currency.getInstance(new Locale("", country.name())).getCurrencyCode())) {
                countries.add(country);
            }
        }
        return countries.toArray(new AppInfo[0]);
    }

    /** 国選択リストの項目 */
    public AppInfo[] getEntries() {
        return getCountries();
    }

    /** getCode() の値から得る (不明なコードは null) */
    public static CountryCode fromCode(String code) {
        for (CountryCode value : values()) {
            // equals with a null code is false for every entry, so a null code falls through to
            // null.
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }

    /** 価格の通貨コードから得る (扱わない通貨は null) */
    public static CountryCode fromCurrencyCode(String currencyCode) {
        // Upper-cased with Locale.ROOT so that a lowercase code such as jpy still matches,
        // whatever the device locale.
        return currencyCode == null ? null : fromCode(currencyCode.toUpperCase(Locale.ROOT));
    }
}
