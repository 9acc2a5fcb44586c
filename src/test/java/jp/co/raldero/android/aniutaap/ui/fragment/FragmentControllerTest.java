/*
 * Builds MainActivity directly, without a link, and works its FragmentController by hand: replace
 * the content screen, post a bus event, pop the screens. The checks are that the covered Home is
 * hidden and ignores the event while Search is on top, since only one back-stack entry is added.
 * Once Search is popped, Home is visible and answers the same event itself.
 */
package jp.co.raldero.android.aniutaap.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.home.HomeFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistDetailFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.search.SearchFragment;

/** Content screens opened over each other through MainActivity's FragmentController. */
@RunWith(RobolectricTestRunner.class)
public class FragmentControllerTest {

    @Rule
    public final Host host = new Host(this);

    @Test
    public void onlyTheTopScreenShowsAndTakesBusEvents() throws InterruptedException {
        // Host.startUp runs before the activity is built, as in each test here that builds
        // MainActivity itself.
        Host.startUp();
        MainActivity activity = host.buildMain().setup().get();
        FragmentController stack = activity.getFragmentStack();
        FragmentManager manager = activity.getSupportFragmentManager();
        // Home becomes the content screen only after setup has finished, so the test waits for it.
        Host.runUntil(() -> stack.getContentFragment() instanceof HomeFragment);
        Fragment home = stack.getContentFragment();
        stack.replaceContentFragment(SearchFragment.newInstance(), false);
        Host.runUntil(() -> stack.getContentFragment() instanceof SearchFragment);
        assertFalse(home.isVisible());

        // Home beneath and Search on top both open a playlist for this event
        int entries = manager.getBackStackEntryCount();
        BusProvider.post(new Events.TrackInfo("", 0, "PL001"));
        Host.runUntil(() -> stack.getContentFragment() instanceof PlaylistDetailFragment);
        assertEquals(entries + 1, manager.getBackStackEntryCount());

        // The two pops remove the playlist, then Search.
        stack.popFragment();
        stack.popFragment();
        Host.runUntil(() -> stack.getContentFragment() == home);
        assertTrue(home.isVisible());
        // With Home on top again, the same event must still open a playlist.
        BusProvider.post(new Events.TrackInfo("", 0, "PL001"));
        Host.runUntil(() -> stack.getContentFragment() instanceof PlaylistDetailFragment);
    }
}
