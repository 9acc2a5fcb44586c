package jp.co.raldero.android.aniutaap.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the lyrics API the app's lyrics SDK calls: GET lyrics/search, answered with the
 * "songs" XML document, from the "lyrics" entries of catalog.json.
 *
 * An entry names a catalogue track (track_id, which gives the title, artist, album and duration),
 * its lyricsId, postUserId, writer and composer, its lines in the richest form it has, and
 * optionally a romanized text per line. A line is plain text (type 1), "[mm:ss.xx]text" (type 2,
 * timed lines) or "[mm:ss.xx]&lt;mm:ss.xx&gt;word &lt;mm:ss.xx&gt;word&lt;mm:ss.xx&gt;" (type 3,
 * timed words; a trailing tag ends the last word). The entry's type is the richest its lines show.
 *
 * Parameters: key_title and key_artist match a track's title and artist in either language
 * (case, width, kana and punctuation aside; an empty key_artist matches any artist); lyricsType
 * asks for a type, and each song answers with that type or, when it has less, its best one (richer
 * lyrics lose their tags); index and maxCount page the matches; with_romanized=1 adds the romanized
 * text, with the original's line tags when the answer is timed. The songs posted by "welmerex"
 * come first. Nothing matched gives status OK with no songs.
 */
final class LyricsApi {

    static final String STATUS_OK = "00000000";
    private static final String OFFICIAL = "welmerex";
    private static final String TIME = "\\d+:\\d{1,2}(?:[.:]\\d{1,3})?";
    private static final Pattern LINE_TAG = Pattern.compile("^\\[" + TIME + "\\]");
    private static final Pattern WORD_TAG = Pattern.compile("<" + TIME + ">");
    private static final int DEFAULT_COUNT = 10;

    private final Backend backend;

    LyricsApi(Backend backend) {
        this.backend = backend;
    }

    /** The reply to GET search with these parameters. */
    String search(Map<String, String> params) {
        String title = normalize(params.getOrDefault("key_title", ""));
        String artist = normalize(params.getOrDefault("key_artist", ""));
        int requested = number(params.get("lyricsType"), 3);
        if (requested < 1 || requested > 3) requested = 3;
        int index = Math.max(0, number(params.get("index"), 0));
        int maxCount = number(params.get("maxCount"), DEFAULT_COUNT);
        if (maxCount <= 0) maxCount = DEFAULT_COUNT;
        boolean romanized = "1".equals(params.get("with_romanized"));

        List<JsonNode> official = new ArrayList<>();
        List<JsonNode> others = new ArrayList<>();
        for (JsonNode entry : backend.catalog.path("lyrics")) {
            ObjectNode t = backend.trackJson(entry.path("track_id").asText());
            boolean match = !title.isEmpty()
                    && (title.equals(normalize(t.path("track_title").asText())) || title.equals(normalize(t.path("track_title_en").asText())))
                    && (artist.isEmpty() || artist.equals(normalize(t.path("artist_name").asText()))
                    || artist.equals(normalize(t.path("artist_name_en").asText())));
            if (match) (OFFICIAL.equals(entry.path("post_user_id").asText()) ? official : others).add(entry);
        }
        List<JsonNode> matched = new ArrayList<>(official);
        matched.addAll(others);
        List<JsonNode> page = matched.subList(Math.min(index, matched.size()), Math.min(matched.size(), index + maxCount));

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><status>")
                .append(STATUS_OK).append("</status><songs><matchedCount>").append(matched.size())
                .append("</matchedCount><returnedCount>").append(page.size()).append("</returnedCount>\n");
        for (int i = 0; i < page.size(); i++) {
            JsonNode entry = page.get(i);
            ObjectNode t = backend.trackJson(entry.path("track_id").asText());
            List<String> lines = new ArrayList<>();
            entry.path("lines").forEach(l -> lines.add(l.asText()));
            int type = Math.min(requested, typeOf(lines));
            xml.append("<song>");
            element(xml, "order", String.valueOf(index + i + 1));
            element(xml, "lyricsId", entry.path("lyrics_id").asText());
            element(xml, "title", t.path("track_title").asText());
            element(xml, "artist", t.path("artist_name").asText());
            element(xml, "album", t.path("package_title").asText());
            element(xml, "writer", entry.path("writer").asText());
            element(xml, "composer", entry.path("composer").asText());
            element(xml, "postUserId", entry.path("post_user_id").asText());
            element(xml, "duration", String.valueOf(t.path("duration").asLong() * 1000));
            element(xml, "lyricsType", String.valueOf(type));
            StringBuilder data = new StringBuilder();
            for (String line : lines) data.append(data.length() == 0 ? "" : "\n").append(asType(line, type));
            element(xml, "lyricsData", data.toString());
            if (romanized && entry.has("romanized")) {
                StringBuilder roman = new StringBuilder();
                for (int l = 0; l < lines.size(); l++) {
                    Matcher tag = LINE_TAG.matcher(lines.get(l));
                    roman.append(l == 0 ? "" : "\n").append(type > 1 && tag.find() ? tag.group() : "")
                            .append(entry.path("romanized").path(l).asText());
                }
                element(xml, "romanizedLyricsData", roman.toString());
            }
            xml.append("</song>\n");
        }
        return xml.append("</songs></response>\n").toString();
    }

    /** 3 when a line has word tags, 2 when one has a line tag, else 1. */
    private static int typeOf(List<String> lines) {
        int type = 1;
        for (String line : lines) {
            if (WORD_TAG.matcher(line).find()) return 3;
            if (LINE_TAG.matcher(line).find()) type = 2;
        }
        return type;
    }

    /** The line with the tags of richer types removed. */
    private static String asType(String line, int type) {
        if (type >= 3) return line;
        String text = WORD_TAG.matcher(line).replaceAll("").trim();
        return type == 2 ? text : LINE_TAG.matcher(text).replaceFirst("");
    }

    /** Compatibility forms folded, lower case, katakana as hiragana, only letters and digits. */
    private static String normalize(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : Normalizer.normalize(s, Normalizer.Form.NFKC).toLowerCase(Locale.ROOT).toCharArray()) {
            if (Character.isLetterOrDigit(c)) sb.append(c >= 'ァ' && c <= 'ヶ' ? (char) (c - 0x60) : c);
        }
        return sb.toString();
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void element(StringBuilder xml, String name, String text) {
        xml.append('<').append(name).append('>')
                .append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }
}
