/*
 * Renders parsed lyrics content as a JSON object, with one entry per line that lists its words'
 * times and texts.
 */
package com.valvotia.android.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes lyrics content as JSON: {"type": n, "lines": [{"time": ms, "text": s, "words":
 * [{"time": ms, "text": s}]}]}, with time -1 for untimed lines.
 */
final class JsonConverter {

    private JsonConverter() {
    }

    static JSONObject toJson(LyricsContent content) throws JSONException {
        JSONArray lines = new JSONArray();
        for (LyricsContent.Line line : content.lines) {
            JSONArray words = new JSONArray();
            for (LyricsContent.Word word : line.words) {
                // A word's text is the slice from start to end of its line; for example, start 0
                // and end 5 of "Hello world" give "Hello".
                words.put(new JSONObject().put("time", word.time).put("text", line.text.substring(word.start, word.end)));
            }
            lines.put(new JSONObject().put("time", line.time).put("text", line.text).put("words", words));
        }
        // The type is written as its numeric code; for example, LINE is written as 2.
        return new JSONObject().put("type", content.type.value).put("lines", lines);
    }
}
