/*
 * Tests MusicPlayerService playback with the queue manager kept unbound, so each test does the
 * queue manager's part itself. setUp resets SleepTimer, makes QueueManagerService unbindable,
 * binds the player through the controller and takes the service out of its PlayerStub. After
 * playTracks picks a track, handUrl registers a media file of a given length with
 * ShadowMediaPlayer and passes the service a play request carrying that URL through
 * onTrackChanged. Advancing the looper clock then moves both playback and the timer forward.
 */
package jp.co.raldero.android.aniutaap.service.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.MusicPlayerController;
import jp.co.raldero.android.aniutaap.service.queue.QueueManagerService;

/**
 * The player behind the licence check: no run gets a playable URL from the DRM library, so the
 * player is kept from the queue manager and each test hands it the URL the queue manager would.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {

    @Rule
    public final Host host = new Host(this);

    private Application app;
    private MusicPlayerController controller;
    private MusicPlayerService service;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        SleepTimer.getInstance().setContext(app);
        // SleepTimer is a single shared instance, so cancelling it here clears any timer an
        // earlier test left running.
        SleepTimer.getInstance().cancel();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, QueueManagerService.class));
        controller = host.bindPlayer();
        // The service is taken from the stub's serviceRef so that the test can call onTrackChanged
        // and read the current track directly.
        service = ((PlayerStub) controller.getService()).serviceRef.get();
    }

    @Test
    public void playsPausesSeeksAndMovesToTheNextTrack() {
        assertEquals(0, controller.playTracks(tracks("T001", "T004"), 0, null, false, false).getCode());
        // playTracks picks the first track at once, but playback waits until handUrl supplies its
        // URL.
        assertEquals("T001", service.getCurrentTrackId());
        handUrl("T001", 60000);
        assertTrue(controller.isPlaying());
        assertEquals(60000, controller.getDuration());

        controller.seekTo(30000);
        shadowOf(Looper.getMainLooper()).idle();
        // The seek takes effect only after the looper runs, which is why it idles before reading
        // the position.
        assertEquals(30000, controller.getCurrentPosition());
        controller.pause();
        assertFalse(controller.isPlaying());
        controller.start();
        assertTrue(controller.isPlaying());

        // The seek left 30,000 ms of the 60,000 ms track. 31 s of looper time passes its end, so
        // the player moves to T004 and waits, not playing, for its URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("T004", service.getCurrentTrackId());
        assertFalse(controller.isPlaying());
        handUrl("T004", 60000);
        assertTrue(controller.isPlaying());
    }

    /** The timer runs across the change of track and pauses the second one when it runs out. */
    @Test
    public void sleepTimerStopsPlaybackWhenItRunsOut() {
        controller.playTracks(tracks("T001", "T004"), 0, null, false, false);
        handUrl("T001", 180000);
        // FIVE_MINUTES is 300 s. The first 180 s play T001 to its length, and T004 then starts. A
        // further 121 s reaches 301 s, past the timer, which pauses T004 while it stays the
        // current track.
        SleepTimer.getInstance().setOption(SleepTimer.SleepTimerOption.FIVE_MINUTES);
        assertTrue(SleepTimer.getInstance().isRunning());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        handUrl("T004", 180000);
        assertTrue(controller.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2).plusSeconds(1));
        assertFalse(SleepTimer.getInstance().isRunning());
        assertFalse(controller.isPlaying());
        assertEquals("T004", service.getCurrentTrackId());
    }

    /** What the queue manager hands the player once the DRM library has opened the track. */
    private void handUrl(String trackId, int durationMillis) {
        // ShadowMediaPlayer takes the duration from the info registered for this URL, not from the
        // file. The second MediaInfo argument, 0, is the preparation delay.
        String url = "file://" + app.getFilesDir() + "/" + trackId + ".wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        PlayRequest request = new PlayRequest();
        request.setTrackId(trackId);
        request.setRequestType(17);
        request.setPlayUrl(url);
        service.onTrackChanged(request);
        // Idling lets the player prepare and start before the caller checks isPlaying.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the track ids are set, because the player is driven by id and handUrl.
     */
    private static ArrayList<Track> tracks(String... ids) {
        ArrayList<Track> list = new ArrayList<>();
        for (String id : ids) {
            Track track = new Track();
            track.setTrackId(id);
            list.add(track);
        }
        return list;
    }
}
