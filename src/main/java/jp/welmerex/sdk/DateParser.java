/*
 * Parses "yyyy-MM-dd HH:mm:ss" text into Date values with one formatter shared by all callers. The
 * method is synchronized because SimpleDateFormat and the reused ParsePosition both hold mutable
 * state between calls.
 */
package jp.welmerex.sdk;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class DateParser {

    private static final StringBuilder builder = new StringBuilder();
    private static final SimpleDateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final ParsePosition dateTimePosition = new ParsePosition(0);
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final ParsePosition datePosition = new ParsePosition(0);

    static synchronized Date parseDateTime(final String source) {
        // The shared position still holds the end index of the previous parse, so it must go back
        // to 0. If the text does not match the pattern, parse returns null.
        dateTimePosition.setIndex(0);
        return dateTimeFormat.parse(source, dateTimePosition);
    }
}
