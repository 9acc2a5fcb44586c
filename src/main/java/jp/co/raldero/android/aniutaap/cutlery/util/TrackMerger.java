/*
 * Copies locally kept state from stored Realm tracks onto other tracks with the same trackId,
 * using one query per track. Both methods change the given tracks in place, stamp each one with
 * the current time, and return the same list, or null for null input.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

public class TrackMerger
{
    /**
     * The generic L gives callers back their own list type. The copied fields are library
     * registration plus the cache and file size fields. A track with no stored match keeps its own
     * values but still gets a new timestamp.
     */
    public static <L extends List<Track>> L mergeTrackState(Realm realm, L tracks) {
        if (tracks == null) {
            return null;
        }
        for (Track track: tracks) {
            final Track dbTrack = realm.where(Track.class).equalTo("trackId", track.getTrackId()).findFirst();
            if (dbTrack != null) {
                track.setLibraryRegistered(dbTrack.getLibraryRegistered());
                track.setCacheState(dbTrack.getCacheState());
                track.setCacheTimeStamp(dbTrack.getCacheTimeStamp());
                track.setCacheStreamType(dbTrack.getCacheStreamType());
                track.setCacheContentLength(dbTrack.getCacheContentLength());
                track.setCacheReceiveLength(dbTrack.getCacheReceiveLength());
                track.setMediaUrlFileBytes(dbTrack.getMediaUrlFileBytes());
                track.setCacheFileName(dbTrack.getCacheFileName());
            }
            // Each track reads currentTimeMillis separately, so timestamps within one list can
            // differ by a few milliseconds.
            track.setTimeStamp(System.currentTimeMillis());
        }
        return tracks;
    }

    public static RealmList<Track> mergeRegisteredTracks(Realm realm, RealmList<Track> tracks) {
        if (tracks == null) {
            return null;
        }
        for (Track track : tracks) {
            final Track dbTrack = realm.where(Track.class).equalTo("trackId", track.getTrackId()).findFirst();
            // Unlike mergeTrackState, library registration is set to the string "true" for every
            // track, stored or not, and only the cache fields come from the stored copy.
            track.setLibraryRegistered(String.valueOf(true));
            if (dbTrack != null) {
                track.setCacheState(dbTrack.getCacheState());
                track.setCacheTimeStamp(dbTrack.getCacheTimeStamp());
                track.setCacheStreamType(dbTrack.getCacheStreamType());
                track.setCacheContentLength(dbTrack.getCacheContentLength());
                track.setCacheReceiveLength(dbTrack.getCacheReceiveLength());
                track.setMediaUrlFileBytes(dbTrack.getMediaUrlFileBytes());
                track.setCacheFileName(dbTrack.getCacheFileName());
            }
            track.setTimeStamp(System.currentTimeMillis());
        }
        return tracks;
    }
}
