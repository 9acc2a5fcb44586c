/*
 * Checks how TrackMerger merges freshly fetched tracks with stored ones. A track stored with cache
 * and library state is fetched again with a new title and no local state. After mergeTrackState
 * and insertOrUpdate, the title is new but the local fields survive, and a track with no stored
 * copy keeps its defaults. mergeRegisteredTracks is then applied to the same ids and must mark
 * each one registered while keeping the cache file.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackMergerTest {

    @Rule
    public final Host host = new Host(this);

    /**
     * Opened in setUp before each test. All reads and writes in a test share this one instance.
     */
    private Realm realm;

    @Before
    public void setUp() {
        realm = RealmManager.getDefaultRealm();
    }

    private static Track track(String id, String title) {
        Track track = new Track();
        track.setTrackId(id);
        track.setTrackTitle(title);
        return track;
    }

    private Track stored(String id) {
        // Looks up the stored copy by trackId, so the assertions see what was written rather than
        // the detached objects built in the test.
        return realm.where(Track.class).equalTo("trackId", id).findFirst();
    }

    @Test
    public void reFetchKeepsCacheAndLibraryState() {
        Track cached = track("T1", "old title");
        cached.setLibraryRegistered("true");
        cached.setCacheState(2);
        cached.setCacheFileName("T1.dat");
        cached.setCacheContentLength(4000);
        cached.setCacheReceiveLength(4000);
        cached.setCacheTimeStamp(123L);
        cached.setCacheStreamType("full");
        cached.setMediaUrlFileBytes(4044);
        realm.beginTransaction();
        realm.insertOrUpdate(cached);
        realm.commitTransaction();

        // A re-fetch brings the same track with new server text and no local state, as pages do.
        RealmList<Track> fetched = new RealmList<>();
        fetched.add(track("T1", "new title"));
        fetched.add(track("T2", "other"));
        realm.beginTransaction();
        // The merge runs inside the transaction, and its result is what gets written. Inserting
        // the fetched list directly would overwrite the local fields with the defaults it carries.
        realm.insertOrUpdate(TrackMerger.mergeTrackState(realm, fetched));
        realm.commitTransaction();

        Track t1 = stored("T1");
        assertEquals("new title", t1.getTrackTitle());
        assertEquals("true", t1.getLibraryRegistered());
        assertEquals(2, t1.getCacheState());
        assertEquals("T1.dat", t1.getCacheFileName());
        assertEquals(4000, t1.getCacheReceiveLength());
        assertEquals(123L, t1.getCacheTimeStamp());
        assertEquals("full", t1.getCacheStreamType());
        assertEquals(4044, t1.getMediaUrlFileBytes());
        // T2 had no stored copy, so it keeps the defaults of a new Track: null registration and
        // cache state 0.
        assertNull(stored("T2").getLibraryRegistered());
        assertEquals(0, stored("T2").getCacheState());

        // The library list's first fetch marks every track registered and keeps the cache state.
        RealmList<Track> library = new RealmList<>();
        library.add(track("T1", "new title"));
        library.add(track("T2", "other"));
        realm.beginTransaction();
        realm.insertOrUpdate(TrackMerger.mergeRegisteredTracks(realm, library));
        realm.commitTransaction();
        // T1's cache file name from the first step still holds after the second merge.
        assertEquals("T1.dat", stored("T1").getCacheFileName());
        assertEquals("true", stored("T2").getLibraryRegistered());
    }
}
