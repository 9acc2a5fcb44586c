/*
 * Turns an "artists" reply into an ArtistList as the base ResponseParser walks the elements and
 * calls startElement, setElementValue and endElement. Each hook first offers the tag to the base
 * class and handles it only when the base declines. Metadata values are kept in fields as they
 * arrive, and each "artist" element gets a fresh Builder that collects its id and name. The
 * closing "artists" element assembles everything into result. The parser keeps this state between
 * calls, so one parser serves one reply only.
 */
package com.valvotia.android.sdk;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds an ArtistList from an "artists" document: the same metadata elements as the "songs"
 * document, and one "artist" element (artistId, artistName) per artist.
 */
final class ArtistListParser extends ResponseParser<ArtistList> {
    private ArrayList<Artist> artists = null;
    private String name = null;
    private String date = null;
    private String startDate = null;
    private String endDate = null;
    /**
     * Stays -1 when the count element is missing or cannot be parsed.
     */
    private int matchedCount = -1;
    private int returnedCount = -1;
    private Artist.Builder currentBuilder = null;

    @Override
    protected boolean startElement(String tag) throws IOException {
        // The base class gets the first say, and a tag it claims is not handled here.
        if (super.startElement(tag)) {
            return true;
        } else if ("artists".equals(tag)) {
            // A second "artists" element starts a new list and drops the artists collected before
            // it.
            artists = new ArrayList<Artist>();
        } else if ("artist".equals(tag)) {
            currentBuilder = new Artist.Builder();
            return true;
        }
        return false;
    }

    @Override
    protected boolean setElementValue(String tag, String value) throws IOException {
        if (super.setElementValue(tag, value)) {
            return true;
        } else if ("name".equals(tag)) {
            name = value;
        } else if ("date".equals(tag)) {
            date = value;
        } else if ("startDate".equals(tag)) {
            startDate = value;
        } else if ("endDate".equals(tag)) {
            endDate = value;
        } else if ("matchedCount".equals(tag)) {
            matchedCount = NumberParser.parseInt(value, -1);
        } else if ("returnedCount".equals(tag)) {
            returnedCount = NumberParser.parseInt(value, -1);
        } else if ("artistId".equals(tag) && currentBuilder != null) {
            currentBuilder.setArtistId(value);
        } else if ("artistName".equals(tag) && currentBuilder != null) {
            currentBuilder.setName(value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean endElement(String tag) throws IOException {
        if (super.endElement(tag)) {
            return true;
        } else if ("artists".equals(tag)) {
            // The counts and metadata read so far go in. If "artists" never opened, artists is
            // null and ArtistList makes the list empty.
            result = new ArtistList(artists, matchedCount, returnedCount, name, date, startDate, endDate);
            return true;
        } else if ("artist".equals(tag)) {
            // An artist outside an "artists" element is dropped.
            if (artists != null && currentBuilder != null) {
                artists.add(currentBuilder.build());
            }
            // Cleared so that id or name tags after this artist are not applied to it.
            currentBuilder = null;
            return true;
        }
        return false;
    }
}
