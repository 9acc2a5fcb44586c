/*
 * Holds a mutable list of SpSong entries alongside a name, three optional timestamps and two
 * counts kept at zero or above. List methods delegate to a private ArrayList, and the positional
 * add, get, remove and set overrides go through addSong, getSong, removeSong and setSong. The
 * SongList constructor wraps each Valvotia Song in an SpSong and turns its date strings into
 * Calendars via DateParser. The other constructors create an empty list with default metadata.
 */
package jp.welmerex.sdk;

import com.valvotia.android.sdk.Song;
import com.valvotia.android.sdk.SongList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class SpSongList implements SpItemList<SpSong> {

    private String name;
    /**
     * Null until a date is set. Later calls to setDate overwrite the existing Calendar's time
     * instead of making a new Calendar, and the two range dates behave the same way.
     */
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private int matchedCount;
    private int returnedCount;
    /**
     * Never reassigned, so all delegating methods share this one backing list.
     */
    private final List<SpSong> songs;

    @Override
    public void add(final int location, final SpSong object) {
        addSong(location, object);
    }

    @Override
    public boolean add(final SpSong object) {
        return addSong(object);
    }

    @Override
    public SpSong get(final int location) {
        return getSong(location);
    }

    @Override
    public SpSong remove(final int location) {
        return removeSong(location);
    }

    @Override
    public SpSong set(final int location, final SpSong object) {
        return setSong(location, object);
    }

    public SpSongList() {
        this(0);
    }

    /**
     * capacity is just the ArrayList's starting capacity; a negative value makes ArrayList throw
     * IllegalArgumentException. The setters give defaults of "", null dates and zero counts.
     */
    public SpSongList(final int capacity) {
        songs = new ArrayList<SpSong>(capacity);
        setName("");
        setDate((Date) null);
        setMatchedCount(0);
        setReturnedCount(0);
        setStartDate((Date) null);
        setEndDate((Date) null);
    }

    /**
     * songList must be non-null, as size() is called on it first. Dates that are absent, or that
     * fail to parse as "yyyy-MM-dd HH:mm:ss", end up null because parseDateTime returns null for a
     * mismatch.
     */
    public SpSongList(final SongList songList) {
        songs = new ArrayList<SpSong>(songList.size());
        for (final Song song : songList) {
            songs.add(new SpSong(song));
        }
        setName(songList.name);
        setDate(songList.date != null ?
                DateParser.parseDateTime(songList.date) : null);
        setMatchedCount(songList.matchedCount);
        setReturnedCount(songList.returnedCount);
        setStartDate(songList.startDate != null ?
                DateParser.parseDateTime(songList.startDate) : null);
        setEndDate(songList.endDate != null ?
                DateParser.parseDateTime(songList.endDate) : null);
    }

    public void setName(final String name) {
        // A null name becomes "", so getters never see null here.
        this.name = name != null ? name : "";
    }

    /**
     * Passing null clears the date; otherwise the instant is copied into a Calendar from
     * Calendar.getInstance() in the default time zone.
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
        // Clamps below zero: a count of -1 becomes 0, and 12 is kept as 12.
        matchedCount = count < 0 ? 0 : count;
    }

    public void setReturnedCount(final int count) {
        returnedCount = count < 0 ? 0 : count;
    }

    public boolean addSong(final SpSong object) {
        return songs.add(object);
    }

    /**
     * Valid locations run from 0 through size(), with size() appending; anything else throws
     * IndexOutOfBoundsException.
     */
    public void addSong(final int location, final SpSong object) {
        songs.add(location, object);
    }

    @Override
    public boolean addAll(final Collection<? extends SpSong> collection) {
        return songs.addAll(collection);
    }

    @Override
    public boolean addAll(final int location, final Collection<? extends SpSong> collection) {
        return songs.addAll(location, collection);
    }

    @Override
    public void clear() {
        songs.clear();
    }

    @Override
    public boolean contains(final Object object) {
        return songs.contains(object);
    }

    @Override
    public boolean containsAll(final Collection<?> collection) {
        return songs.containsAll(collection);
    }

    public SpSong getSong(final int location) {
        return songs.get(location);
    }

    @Override
    public int indexOf(final Object object) {
        return songs.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return songs.isEmpty();
    }

    @Override
    public Iterator<SpSong> iterator() {
        // Calling remove on this iterator changes the song list itself.
        return songs.iterator();
    }

    @Override
    public int lastIndexOf(final Object object) {
        return songs.lastIndexOf(object);
    }

    @Override
    public ListIterator<SpSong> listIterator() {
        return songs.listIterator();
    }

    @Override
    public ListIterator<SpSong> listIterator(final int location) {
        return songs.listIterator(location);
    }

    @Override
    public boolean remove(final Object object) {
        return songs.remove(object);
    }

    /**
     * Removes by position and shifts the following songs down one index, unlike remove(Object),
     * which removes by equality.
     */
    public SpSong removeSong(final int location) {
        return songs.remove(location);
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
        return songs.removeAll(collection);
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        return songs.retainAll(collection);
    }

    public SpSong setSong(final int location, final SpSong object) {
        return songs.set(location, object);
    }

    @Override
    public int size() {
        return songs.size();
    }

    @Override
    public List<SpSong> subList(final int start, final int end) {
        // A live view: edits through the sublist change this SpSongList.
        return songs.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return songs.toArray();
    }

    @Override
    public <T> T[] toArray(final T[] array) {
        // Fills and returns array when it is large enough; otherwise it returns a new array of
        // array's runtime type.
        return songs.toArray(array);
    }
}
