/*
 * Wraps one song for display and answers which kind of lyrics it has and which content to show for
 * each script. The type comes from the parsed original content when there is one, and otherwise
 * from the song's lyricsType code. getContent maps each Script to the song's original, romanized
 * or translated content, and any of these may be null.
 */
package com.valvotia.android.sdk;

/**
 * The lyrics a view shows: one song and the kind of its lyrics.
 */
public final class Lyrics {

    /**
     * Kinds of lyrics, by the numeric code the service uses ("lyricsType"): plain text, timed
     * lines, and timed words.
     */
    public enum Type {
        NONE(0),
        TEXT(1),
        LINE(2),
        WORD(3);

        public final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * A null, unknown or non-numeric code gives NONE.
         */
        public static Type from(String code) {
            // Unparsable input falls back to 0, which matches NONE. For example, "2" gives LINE,
            // while "7" matches nothing and also gives NONE.
            int value = NumberParser.parseInt(code, 0);
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NONE;
        }
    }

    /**
     * The scripts a song's lyrics can come in. A view shows the ones chosen with showScripts,
     * one above the other for each line.
     */
    public enum Script {
        ORIGINAL,
        ROMANIZATION,
        TRANSLATION
    }

    private final Song song;

    Lyrics(Song song) {
        // A Lyrics always has a song, and a null song throws NullPointerException here.
        this.song = Checks.notNull(song);
    }

    /**
     * The type of the original lyrics content, or the song's lyricsType when it has none.
     */
    public Type getType() {
        LyricsContent content = song.lyricsContent;
        // Example: a song with no parsed content and lyricsType "3" reports WORD.
        return content != null ? content.type : Type.from(song.lyricsType);
    }

    public Song getSong() {
        return song;
    }

    /**
     * The song's content in the given script, or null.
     */
    LyricsContent getContent(Script script) {
        switch (script) {
            case ROMANIZATION:
                return song.romanizedLyricsContent;
            case TRANSLATION:
                return song.translatedLyricsContent;
            // ORIGINAL takes this branch.
            default:
                return song.lyricsContent;
        }
    }
}
