// Stand-in for Google Analytics' Tracker, an outside SDK that can't be had here (see the class comment).
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker): send merges
 * the values set on the tracker with the hit and records the result in memory instead of sending
 * it. getHits (a stand-in member, for tests) returns the hits recorded so far.
 */
public class Tracker {
    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public synchronized void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        if (hit != null) {
            merged.putAll(hit);
        }
        hits.add(Collections.unmodifiableMap(merged));
    }

    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
