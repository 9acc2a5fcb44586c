/*
 * Holds the artists of one artist reply in reply order, with the reply's counts, name and dates.
 * The list is exposed read-only, so callers can iterate or count it but not change it.
 * ArtistListParser creates it when the "artists" element ends.
 */
package com.valvotia.android.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The artists of one reply in reply order, with the reply's metadata, as SongList.
 */
public final class ArtistList implements Iterable<Artist> {
    private final List<Artist> artists;
    /**
     * ArtistListParser passes -1 here when it found no usable value, and the same holds for
     * returnedCount.
     */
    public final int matchedCount;
    public final int returnedCount;
    public final String name;
    public final String date;
    public final String startDate;
    public final String endDate;

    /**
     * A null list gives an empty one.
     */
    ArtistList(ArrayList<Artist> artists, int matchedCount, int returnedCount, String name, String date,
               String startDate, String endDate) {
        // unmodifiableList wraps the given list instead of copying it. size and iterator read
        // through the wrapper, and the iterator's remove throws.
        this.artists = artists != null ? Collections.unmodifiableList(artists) : Collections.<Artist>emptyList();
        this.matchedCount = matchedCount;
        this.returnedCount = returnedCount;
        this.name = name;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int size() {
        return artists.size();
    }

    @Override
    public Iterator<Artist> iterator() {
        return artists.iterator();
    }
}
