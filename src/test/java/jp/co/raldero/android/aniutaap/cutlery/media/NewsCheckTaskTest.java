/*
 * Exercises NewsCheckTask's unread-news check against the server's feed. check() runs the task and
 * blocks until its callback reports, and the test calls it twice. The first run must report news
 * and record the feed's first id. The second run, with that id now stored, must report none.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;

/** The news check against the stand-in's feed, whose first entry is news-003. */
@RunWith(RobolectricTestRunner.class)
public class NewsCheckTaskTest {

    @Rule
    public final Host host = new Host(this);

    private Boolean updated;

    private boolean check(Context context) throws InterruptedException {
        // Resetting to null makes the wait below end on this run's answer, not an earlier one. The
        // field is a Boolean rather than a boolean so that it has an unset state.
        updated = null;
        new NewsCheckTask(context, isUpdated -> updated = isUpdated).execute();
        Host.runUntil(() -> updated != null);
        return updated;
    }

    @Test
    public void newsIsUnreadOnlyWhenTheFeedsFirstIdIsNew() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.putString(context, "PREF_KEY_LAST_NEWS_ID", "news-002");

        assertTrue(check(context));
        assertEquals("news-003", PreferenceStore.getString(context, "PREF_KEY_LAST_NEWS_ID", ""));
        assertFalse(check(context));
    }
}
