/*
 * Turns raw lyrics text into a LyricsContent of lines with optional start and end times, tag-free
 * text and timed word ranges, and adds small helpers for layout direction and main-thread posting.
 * parseLyrics always runs the full parse in parseLyricsData first, then strips whatever timing the
 * requested type lacks. Every tag's time goes through toMillis.
 */
package com.valvotia.android.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyrics parsing and small view helpers.
 *
 * Lyrics text: one lyrics line per text line ("\n" or "\r\n"). A line may start with a line tag
 * "[mm:ss.xx]", the time the line starts; inside the line, a word tag "<mm:ss.xx>" starts the timed
 * word that follows it, and a word tag at the end of the line marks when the last word ends.
 * Fractions may have 1 to 3 digits (".5", ".50", ".500"). Without tags the line is plain text.
 */
final class LyricsUtils {
    /**
     * Groups are minutes, seconds and an optional fraction after a dot or a colon, so "01:02:50"
     * reads the same as "01:02.50".
     */
    private static final String TIME = "(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?";
    private static final Pattern LINE_TAG = Pattern.compile("\\[" + TIME + "\\]");
    private static final Pattern WORD_TAG = Pattern.compile("<" + TIME + ">");

    private LyricsUtils() {
    }

    /**
     * Parses lyrics of the given type. Timing the type does not have is dropped: TEXT keeps no
     * times, LINE keeps line times only. The content reports the given type, or the type its tags
     * show when the given type is NONE.
     */
    static LyricsContent parseLyrics(Lyrics.Type type, String data) {
        LyricsContent parsed = parseLyricsData(data);
        if (type == null || type == Lyrics.Type.NONE) {
            return parsed;
        }
        if (type == Lyrics.Type.WORD) {
            // WORD keeps every parsed time, including word times and end times, and only replaces
            // the reported type.
            return new LyricsContent(type, parsed.lines, data);
        }
        List<LyricsContent.Line> lines = new ArrayList<LyricsContent.Line>(parsed.lines.size());
        for (LyricsContent.Line line : parsed.lines) {
            // LINE keeps the start time, which may have come from the first word; TEXT drops it;
            // both drop the words and the end time.
            long time = type == Lyrics.Type.LINE ? line.time : -1L;
            lines.add(new LyricsContent.Line(time, -1L, line.text, new ArrayList<LyricsContent.Word>()));
        }
        return new LyricsContent(type, lines, data);
    }

    /**
     * Parses lyrics with whatever tags they carry. The type is WORD when any word tag is present,
     * LINE when any line tag is, and TEXT otherwise.
     */
    static LyricsContent parseLyricsData(String data) {
        List<LyricsContent.Line> lines = new ArrayList<LyricsContent.Line>();
        boolean timedLines = false;
        boolean timedWords = false;
        String[] rows = data == null ? new String[0] : data.split("\r?\n", -1);
        // A final line break ends the last line instead of starting an empty one.
        int count = 0 < rows.length && rows[rows.length - 1].isEmpty() ? rows.length - 1 : rows.length;
        for (int r = 0; r < count; r++) {
            String row = rows[r];
            long lineTime = -1L;
            Matcher lineTag = LINE_TAG.matcher(row);
            // lookingAt only takes a line tag at the very start of the row; a bracket tag later in
            // the row stays in the text.
            if (lineTag.lookingAt()) {
                lineTime = toMillis(lineTag);
                row = row.substring(lineTag.end());
            }
            StringBuilder text = new StringBuilder();
            List<LyricsContent.Word> words = new ArrayList<LyricsContent.Word>();
            long wordTime = -1L;
            int wordStart = 0;
            int pos = 0;
            Matcher wordTag = WORD_TAG.matcher(row);
            // Each tag closes the word the previous tag opened at the current text length, then
            // opens a new one; text before the first tag belongs to no word. Example:
            // "<00:01.00>Hel<00:01.50>lo<00:02.00>" gives words (1000, 0..3) and (1500, 3..5), and
            // leaves the last tag open at 5.
            while (wordTag.find()) {
                text.append(row, pos, wordTag.start());
                if (0 <= wordTime) {
                    words.add(new LyricsContent.Word(wordTime, wordStart, text.length()));
                }
                wordTime = toMillis(wordTag);
                wordStart = text.length();
                pos = wordTag.end();
            }
            text.append(row.substring(pos));
            long endTime = -1L;
            if (0 <= wordTime) {
                // A last tag with no text after it becomes the line's end time instead of an empty
                // word: 2000 in the example above.
                if (wordStart < text.length()) {
                    words.add(new LyricsContent.Word(wordTime, wordStart, text.length()));
                } else {
                    endTime = wordTime;
                }
            }
            // Without a line tag, the first word's time becomes the line's start time.
            if (lineTime < 0 && !words.isEmpty()) {
                lineTime = words.get(0).time;
            }
            timedLines |= 0 <= lineTime;
            timedWords |= !words.isEmpty();
            lines.add(new LyricsContent.Line(lineTime, endTime, text.toString(), words));
        }
        // One timed word anywhere makes the whole text WORD.
        Lyrics.Type type = timedWords ? Lyrics.Type.WORD : timedLines ? Lyrics.Type.LINE : Lyrics.Type.TEXT;
        return new LyricsContent(type, lines, data);
    }

    private static long toMillis(Matcher m) {
        // A minutes value too long for a long makes parseLong throw NumberFormatException, which
        // ends the whole parse.
        long millis = (Long.parseLong(m.group(1)) * 60L + Long.parseLong(m.group(2))) * 1000L;
        String fraction = m.group(3);
        if (fraction != null) {
            // Right-padding to three digits turns ".5" into 500 ms, ".05" into 50 and ".123" into
            // 123.
            millis += Long.parseLong((fraction + "00").substring(0, 3));
        }
        return millis;
    }

    static boolean isRtl(View view) {
        // getLayoutDirection needs API 17, so older devices always count as left-to-right.
        return Build.VERSION.SDK_INT >= 17 && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * True when start/end cannot be resolved by layout direction: before API 17, or when the app
     * does not declare supportsRtl.
     */
    static boolean isRtlUnsupported(Context context) {
        return Build.VERSION.SDK_INT < 17
                || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == 0;
    }

    /**
     * Runs the task on the main thread, later.
     */
    static void post(Runnable task) {
        // Posted tasks run in the order they were posted, once the main thread finishes its
        // current work.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
