/*
 * Maps the lyrics format codes "1", "2" and "3" to TXT, LSY and WSY. Any other code, null
 * included, gives UNDEFINED. fromType converts a Lyrics.Type value to its decimal string and looks
 * it up the same way. getCode returns the code a constant was declared with.
 */
package jp.welmerex.sdk;

import com.valvotia.android.sdk.Lyrics;

public enum SpLyricsFormat {
    UNDEFINED("0"),
    TXT("1"),
    LSY("2"),
    WSY("3");

    public static SpLyricsFormat fromCode(final String code) {
        if ("1".equals(code)) {
            return TXT;
        } else if ("2".equals(code)) {
            return LSY;
        } else if ("3".equals(code)) {
            return WSY;
        }
        return UNDEFINED;
    }

    public static SpLyricsFormat fromType(final Lyrics.Type type) {
        return fromCode(String.valueOf(type.value));
    }

    private final String value;

    SpLyricsFormat(final String value) {
        this.value = value;
    }

    public String getCode() {
        return value;
    }
}
