/*
 * Tests the player controller and PlayerPlayState after Host.startUp has made a new free user.
 * PlayerEvents and PlayerCommand names are collected from the bus. The three playback tests start
 * a track in different ways: directly through playTracks, by a tap on a Home track row, and by a
 * restored queue. Each waits until the last event's source is END_PLAY and checks that its artist
 * field holds the licence error string. One test loads the state on the main thread while another
 * thread keeps rewriting the rows.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.otto.Subscribe;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayerPlayState;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.databinding.TrackRowBinding;
import jp.co.raldero.android.aniutaap.service.player.MusicPlayerService;
import jp.co.raldero.android.aniutaap.service.queue.RequestContract;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerControllerTest {

    @Rule
    public final Host host = new Host(this);

    private Application app;
    private final ArrayList<Events.PlayerEvent> events = new ArrayList<>();
    /**
     * Names of the player commands seen on the bus, in order of arrival.
     */
    private final ArrayList<String> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startUp asserts that both the settings call and the initialize call answer with code 0,
        // so each test begins with a registered user.
        Host.startUp();
    }

    @Subscribe
    public void onPlayerEvent(Events.PlayerEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onPlayerCommand(Events.PlayerCommand command) {
        started.add(command.name);
    }

    /**
     * A free user plays a track: player, queue and cache services connect, the audition downloads,
     * the licence server refuses its key and the player ends with the app's licence message.
     */
    @Test
    public void playingEndsInTheLicenceRefusal() throws Exception {
        ArrayList<Track> list = new ArrayList<>();
        list.add(Host.addTrack("T001"));
        MusicPlayerController controller = host.bindPlayer();
        // A query on the request provider after binding shows that the queue's provider answers,
        // since a null cursor fails here; try-with-resources closes the cursor.
        try (Cursor queue = app.getContentResolver().query(RequestContract.RequestColumns.CONTENT_URI, null, null, null, null)) {
            assertNotNull(queue);
        }

        // Code 0 only means the controller accepted the list from index 0; the refusal arrives
        // later as a player event.
        assertEquals(0, controller.playTracks(list, 0, null, false, false).getCode());
        // It waits on the last event rather than on any event, because earlier events arrive while
        // the track loads.
        Host.runUntil(() -> !events.isEmpty() && last().source == MusicPlayerService.PlayerState.END_PLAY);

        assertEquals(app.getString(R.string.player_error_license), last().artist);
        assertTrue(controller.getService().isStopped());
    }

    /**
     * The player's state loads on the main thread (as onServiceConnected loads it) while another
     * thread writes the rows anew, as a start's requests do: every row it meets is whole.
     */
    @Test
    public void stateLoadsWhileRowsAreWritten() throws Exception {
        // Each of the 2000 rounds deletes every Realm row and then saves a state, so loads on the
        // test thread meet both an emptied store and one being written.
        Thread writer = new Thread(() -> {
            for (int i = 0; i < 2000; i++) {
                Realm realm = RealmManager.getDefaultRealm();
                realm.beginTransaction();
                realm.deleteAll();
                realm.commitTransaction();
                realm.close();
                PlayerPlayState.getInstance().saveState(1, 2, 3, null, null);
            }
        });
        writer.start();
        try {
            // load runs in a busy loop for as long as the writer is alive; an exception from a
            // half-written row fails the test.
            while (writer.isAlive()) {
                PlayerPlayState.getInstance().load();
            }
        } finally {
            // The join sits in finally so that the writer can't go on writing into the next test,
            // even if a load throws.
            writer.join();
        }
        // The writer's last saveState(1, 2, 3, ...) leaves a repeat mode of 2, the second
        // argument.
        assertEquals(2, PlayerPlayState.getInstance().load().getRepeatMode());
    }

    /** On Home (a Japan user), a tap on the first 新着シングル row, a track free users may hear, plays it to the same end. */
    @Test
    public void homeTrackRowTapEndsInTheLicenceRefusal() throws Exception {
        MainActivity main = host.buildMain().setup().get();
        // The fragment is awaited first and then its view, because getView is null until the
        // fragment has created it.
        Host.runUntil(() -> main.getFragmentStack().getContentFragment() instanceof HomeFragment);
        Host.runUntil(() -> main.getFragmentStack().getContentFragment().getView() != null);
        RecyclerView home = (RecyclerView) main.getFragmentStack().getContentFragment().getView();
        // The loop has no bound: rows are scrolled to one at a time until one is bound to
        // TrackRowBinding, and a missing row ends in runUntil's 20 s timeout.
        for (int row = 0; ; row++) {
            final int position = row;
            home.scrollToPosition(position);
            // After scrollToPosition the holder exists only once layout has run on the looper.
            Host.runUntil(() -> home.findViewHolderForAdapterPosition(position) != null);
            View item = home.findViewHolderForAdapterPosition(position).itemView;
            if (DataBindingUtil.getBinding(item) instanceof TrackRowBinding) {
                item.performClick();
                break;
            }
        }
        Host.runUntil(() -> !events.isEmpty() && last().source == MusicPlayerService.PlayerState.END_PLAY);

        assertEquals(app.getString(R.string.player_error_license), last().artist);
    }

    /** A start restores the saved queue without a track that is no longer stored, on the track that was playing (to the licence refusal). */
    @Test
    public void startRestoresTheSavedTrackPastAMissingOne() throws Exception {
        ArrayList<Track> saved = new ArrayList<>();
        saved.add(Host.addTrack("T004"));
        // T999 is built but never inserted into Realm, so it is not stored when the queue is
        // restored.
        Track gone = new Track();
        gone.setTrackId("T999");
        saved.add(gone);
        saved.add(Host.addTrack("T001"));
        // Index 2 is T001 in the three-track list; once T999 drops out, the queue keeps T004 and
        // T001 and resumes on T001.
        PlayerPlayState.getInstance().saveState(0, 0, 2, saved, null);
        // The test polls until a load reports a playlist before it starts the activity.
        Host.runUntil(() -> PlayerPlayState.getInstance().load().hasPlaylist());

        // No bindPlayer here: the player service is reached after MainActivity's setup alone.
        host.buildMain().setup();
        Host.runUntil(() -> !events.isEmpty() && last().source == MusicPlayerService.PlayerState.END_PLAY);

        // Only one command was seen, for T001, so the restore starts on the saved track without
        // playing T004 first.
        assertEquals("[T001]", started.toString());
        assertArrayEquals(new String[] {"T004", "T001"}, CutleryApp.getInstance().getPlayerController().getService().getTrackPaths());
    }

    /**
     * Callers check that events is non-empty before calling this.
     */
    private Events.PlayerEvent last() {
        return events.get(events.size() - 1);
    }
}
