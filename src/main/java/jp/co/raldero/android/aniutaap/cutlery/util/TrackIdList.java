/*
 * Holds one shared, growable list of track ID strings for the whole process through a lazily
 * created singleton.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import java.util.ArrayList;

public class TrackIdList
{
    private static class SingletonHolder {
        private static final TrackIdList instance = new TrackIdList();
    }

    private ArrayList<String> trackIds = new ArrayList<>();

    public static TrackIdList getInstance() {
        return SingletonHolder.instance;
    }

    public ArrayList<String> getTrackIds() {
        // Returns the live list, so changes made by callers show up in the singleton.
        return trackIds;
    }

    public void addTrackId(String id) {
        trackIds.add(id);
    }

    public void removeTrackId(String id) {
        // Removes only the first matching ID; addTrackId allows duplicates.
        trackIds.remove(id);
    }

    public void clear() {
        trackIds.clear();
    }
}
