/*
 * Holds a mutable list of SpArtist entries together with list metadata: a name, three optional
 * timestamps and two non-negative counts. List operations are delegated to an internal ArrayList.
 * The index-based add, get, remove and set overrides go through the named addArtist, getArtist,
 * removeArtist and setArtist methods. One constructor converts a Valvotia ArtistList by wrapping
 * each Artist in an SpArtist and parsing its date strings with DateParser. The other constructors
 * start empty.
 */
package jp.welmerex.sdk;

import com.valvotia.android.sdk.Artist;
import com.valvotia.android.sdk.ArtistList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class SpArtistList implements SpItemList<SpArtist> {

    private String name;
    /**
     * Null means no date; once a Calendar exists, setDate reuses it instead of creating another.
     * startDate and endDate follow the same rule.
     */
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private int matchedCount;
    private int returnedCount;
    /**
     * Final and created once per instance, so every delegating method works on the same backing
     * list.
     */
    private final List<SpArtist> artists;

    @Override
    public void add(final int location, final SpArtist object) {
        addArtist(location, object);
    }

    @Override
    public boolean add(final SpArtist object) {
        return addArtist(object);
    }

    @Override
    public SpArtist get(final int location) {
        return getArtist(location);
    }

    @Override
    public SpArtist remove(final int location) {
        return removeArtist(location);
    }

    @Override
    public SpArtist set(final int location, final SpArtist object) {
        return setArtist(location, object);
    }

    public SpArtistList() {
        this(0);
    }

    /**
     * capacity only sizes the ArrayList up front; a negative value makes the ArrayList constructor
     * throw IllegalArgumentException. Metadata goes through the setters, so a new list has name
     * "", null dates and zero counts.
     */
    public SpArtistList(final int capacity) {
        artists = new ArrayList<SpArtist>(capacity);
        setName("");
        setDate((Date) null);
        setMatchedCount(0);
        setReturnedCount(0);
        setStartDate((Date) null);
        setEndDate((Date) null);
    }

    /**
     * artistList must not be null, since its size is read first. A null date string leaves that
     * field null. A string that does not match "yyyy-MM-dd HH:mm:ss" also ends up null, because
     * parseDateTime returns null and the setter clears the field.
     */
    public SpArtistList(final ArtistList artistList) {
        artists = new ArrayList<SpArtist>(artistList.size());
        for (final Artist artist : artistList) {
            artists.add(new SpArtist(artist));
        }
        setName(artistList.name);
        setDate(artistList.date != null ?
                DateParser.parseDateTime(artistList.date) : null);
        setMatchedCount(artistList.matchedCount);
        setReturnedCount(artistList.returnedCount);
        setStartDate(artistList.startDate != null ?
                DateParser.parseDateTime(artistList.startDate) : null);
        setEndDate(artistList.endDate != null ?
                DateParser.parseDateTime(artistList.endDate) : null);
    }

    public void setName(final String name) {
        // Null is stored as "", so name is never null.
        this.name = name != null ? name : "";
    }

    /**
     * Takes the instant from the Date; the Calendar comes from Calendar.getInstance(), so it uses
     * the default time zone and locale.
     */
    public void setDate(final Date date) {
        if (date == null) {
            this.date = null;
        } else {
            if (this.date == null) {
                this.date = Calendar.getInstance();
            }
            this.date.setTime(date);
        }
    }

    public void setStartDate(final Date date) {
        if (date == null) {
            startDate = null;
        } else {
            if (startDate == null) {
                startDate = Calendar.getInstance();
            }
            startDate.setTime(date);
        }
    }

    public void setEndDate(final Date date) {
        if (date == null) {
            endDate = null;
        } else {
            if (endDate == null) {
                endDate = Calendar.getInstance();
            }
            endDate.setTime(date);
        }
    }

    public void setMatchedCount(final int count) {
        // Negative counts are clamped to zero: -3 is stored as 0, while 5 stays 5.
        matchedCount = count < 0 ? 0 : count;
    }

    public void setReturnedCount(final int count) {
        returnedCount = count < 0 ? 0 : count;
    }

    public boolean addArtist(final SpArtist object) {
        return artists.add(object);
    }

    /**
     * ArrayList throws IndexOutOfBoundsException unless 0 <= location <= size(); location ==
     * size() appends.
     */
    public void addArtist(final int location, final SpArtist object) {
        artists.add(location, object);
    }

    @Override
    public boolean addAll(final Collection<? extends SpArtist> collection) {
        return artists.addAll(collection);
    }

    @Override
    public boolean addAll(final int location, final Collection<? extends SpArtist> collection) {
        return artists.addAll(location, collection);
    }

    @Override
    public void clear() {
        artists.clear();
    }

    @Override
    public boolean contains(final Object object) {
        return artists.contains(object);
    }

    @Override
    public boolean containsAll(final Collection<?> collection) {
        return artists.containsAll(collection);
    }

    /**
     * Same bounds rule as ArrayList.get: 0 <= location < size().
     */
    public SpArtist getArtist(final int location) {
        return artists.get(location);
    }

    @Override
    public int indexOf(final Object object) {
        return artists.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return artists.isEmpty();
    }

    @Override
    public Iterator<SpArtist> iterator() {
        // Removing through this iterator changes the backing list directly.
        return artists.iterator();
    }

    @Override
    public int lastIndexOf(final Object object) {
        return artists.lastIndexOf(object);
    }

    @Override
    public ListIterator<SpArtist> listIterator() {
        return artists.listIterator();
    }

    @Override
    public ListIterator<SpArtist> listIterator(final int location) {
        return artists.listIterator(location);
    }

    /**
     * Shifts later elements left by one and returns the removed entry.
     */
    public SpArtist removeArtist(final int location) {
        return artists.remove(location);
    }

    @Override
    public boolean remove(final Object object) {
        return artists.remove(object);
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
        return artists.removeAll(collection);
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        return artists.retainAll(collection);
    }

    public SpArtist setArtist(final int location, final SpArtist object) {
        return artists.set(location, object);
    }

    @Override
    public int size() {
        return artists.size();
    }

    @Override
    public List<SpArtist> subList(final int start, final int end) {
        // Returns a view backed by the internal list, so changes through it show up in this
        // SpArtistList and the other way round.
        return artists.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return artists.toArray();
    }

    @Override
    public <T> T[] toArray(final T[] array) {
        // If array is large enough it is filled and returned; otherwise a new array of the same
        // runtime type is allocated.
        return artists.toArray(array);
    }
}
