/*
 * Read-only list of parsed songs plus the figures the reply gives for the list as a whole,
 * iterable in reply order.
 */
package com.valvotia.android.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The songs of one reply in reply order, with the reply's metadata. Counts that were absent are
 * -1; dates are the service's "yyyy-MM-dd HH:mm:ss" strings.
 */
public final class SongList implements Iterable<Song> {
    private final List<Song> songs;
    public final int matchedCount;
    public final int returnedCount;
    public final String name;
    public final String date;
    public final String startDate;
    public final String endDate;
    public final String countryCode;

    /**
     * A null list gives an empty one.
     */
    SongList(ArrayList<Song> songs, int matchedCount, int returnedCount, String name, String date,
             String startDate, String endDate, String countryCode) {
        // Wraps without copying: the ArrayList passed in stays the backing store, so it must not
        // change afterwards, and the wrapper rejects changes made through it.
        this.songs = songs != null ? Collections.unmodifiableList(songs) : Collections.<Song>emptyList();
        this.matchedCount = matchedCount;
        this.returnedCount = returnedCount;
        this.name = name;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.countryCode = countryCode;
    }

    public int size() {
        // Counts the songs actually held, which need not equal returnedCount, the figure stated in
        // the reply.
        return songs.size();
    }

    @Override
    public Iterator<Song> iterator() {
        // The iterator is read-only; its remove throws UnsupportedOperationException.
        return songs.iterator();
    }
}
