/*
 * Pairs a Track with a long id that the caller supplies. It is a plain holder that is neither
 * deserialized nor stored in Realm.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

public class SortTrack {

    private Track track;
    private long id;

    public SortTrack(Track track, long id) {
        this.track = track;
        this.id = id;
    }

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
