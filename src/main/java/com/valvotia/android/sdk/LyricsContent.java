/*
 * Holds lyrics as timed or untimed lines and answers what a display needs at a player position:
 * which line is current, when it ends, and how much of it has been sung. Each line keeps its start
 * time, an optional end time, its text and its word ranges in that text, so progress through a
 * word is measured in characters of the line. Only the type and the source text are parceled, and
 * the receiving side rebuilds the lines by parsing again.
 */
package com.valvotia.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

/**
 * Lyrics parsed into lines (see LyricsUtils for the text format). A timed line has the start time
 * of its line tag; a line with word tags has one Word per timed part of its text. Times are in
 * milliseconds, and -1 stands for "not timed".
 */
public final class LyricsContent implements Parcelable {

    /**
     * A timed stretch of its line's text. time is when the stretch starts to be sung.
     */
    static final class Word {
        final long time;
        /** The word's range in its line's text. */
        final int start;
        final int end;

        Word(long time, int start, int end) {
            this.time = time;
            this.start = start;
            this.end = end;
        }
    }

    static final class Line {
        final long time;
        /** The end of the last word, from a trailing word tag; -1 when absent. */
        final long endTime;
        final String text;
        final List<Word> words;

        Line(long time, long endTime, String text, List<Word> words) {
            this.time = time;
            this.endTime = endTime;
            this.text = text;
            this.words = words;
        }
    }

    final Lyrics.Type type;
    final List<Line> lines;
    /** The text the content was parsed from, kept for parceling. */
    final String data;

    LyricsContent(Lyrics.Type type, List<Line> lines, String data) {
        this.type = type;
        this.lines = Collections.unmodifiableList(lines);
        this.data = data;
    }

    /**
     * The index of the last timed line that starts at or before the position, or -1 when none has
     * started yet or the lyrics are not timed.
     */
    int findLineAt(long position) {
        // The scan stops at the first timed line after the position, so timed lines must be in
        // ascending order; untimed lines are skipped without stopping it. Example: for times -1,
        // 1000 and 3000, position 2000 gives 1 and position 500 gives -1.
        int found = -1;
        for (int i = 0; i < lines.size(); i++) {
            long time = lines.get(i).time;
            if (0 <= time) {
                if (position < time) {
                    break;
                }
                found = i;
            }
        }
        return found;
    }

    /**
     * When the line ends: its trailing word tag, else the start of the next timed line, else -1.
     */
    long getLineEnd(int index) {
        Line line = lines.get(index);
        // A trailing word tag takes precedence over the start of the next line.
        if (0 <= line.endTime) {
            return line.endTime;
        }
        for (int i = index + 1; i < lines.size(); i++) {
            if (0 <= lines.get(i).time) {
                return lines.get(i).time;
            }
        }
        return -1;
    }

    /**
     * How many characters of the line are sung at the position: whole words up to the current
     * one, and the part of the current word that its time span has passed.
     */
    int getSungLength(int index, long position) {
        Line line = lines.get(index);
        int sung = 0;
        for (int i = 0; i < line.words.size(); i++) {
            Word word = line.words.get(i);
            // A word not yet reached stops the loop, so sung keeps the value from the last word
            // reached.
            if (position < word.time) {
                break;
            }
            // A word ends where the next one begins, and the last word ends at the line's end,
            // which is -1 when unknown.
            long end = i + 1 < line.words.size() ? line.words.get(i + 1).time : getLineEnd(index);
            // With no usable span (an end of -1, or an end not after the start) or once the end
            // has passed, the whole word counts as sung.
            if (end <= word.time || position >= end) {
                sung = word.end;
            } else {
                // Linear within the word. For example, "Hello" at 0..5 sung from 1000 to 2000
                // gives 0 + 5 * 500 / 1000 = 2 characters at position 1500.
                sung = word.start + (int) ((word.end - word.start) * (position - word.time) / (end - word.time));
            }
        }
        return sung;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the type and the source text are written, and the lines are rebuilt on reading.
        dest.writeInt(type.value);
        dest.writeString(data);
    }

    public static final Creator<LyricsContent> CREATOR = new Creator<LyricsContent>() {
        @Override
        public LyricsContent createFromParcel(Parcel source) {
            // The code goes back through Type.from, so an unknown code reads back as NONE. The
            // text is then parsed again by LyricsUtils.
            Lyrics.Type type = Lyrics.Type.from(String.valueOf(source.readInt()));
            return LyricsUtils.parseLyrics(type, source.readString());
        }

        @Override
        public LyricsContent[] newArray(int size) {
            return new LyricsContent[size];
        }
    };
}
