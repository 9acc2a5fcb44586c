/*
 * Exercises Mastodon sharing against StandInServer. The first test logs in with LoginTask, opens
 * the share dialog with a generated cover, taps its second button, then checks that exactly one
 * new status was stored with the expected text and one image attachment. The second test checks
 * that MediaUploadTask hands null to its callback for a path that can't be read. The Host rule
 * puts this object on the app's bus, and that is how onPosted hears the dialog's dismissal while
 * the test waits on the flags.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.media.LoginTask;
import jp.co.raldero.android.aniutaap.cutlery.media.MediaUploadTask;
import jp.co.raldero.android.aniutaap.server.StandInServer;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

/** Mastodon over https with the stand-in's certificate, trusted by setting (see TestRalderoApplication). */
@RunWith(RobolectricTestRunner.class)
public class MastodonShareTest {

    /**
     * Before each test Host empties the app's stores and registers this object on the bus, and
     * afterwards it closes the activity made by buildMain.
     */
    @Rule
    public final Host host = new Host(this);

    /**
     * Set by LoginTask's callback; runUntil keeps the main looper running until it is true,
     * failing after 20 s.
     */
    private boolean loggedIn;
    private boolean posted;

    /**
     * Any DialogDismissal counts as the toot having finished, so the test reads the server only
     * after this event.
     */
    @Subscribe
    public void onPosted(Events.DialogDismissal event) {
        posted = true;
    }

    @Test
    public void tootAfterLoginPostsTheImageAndTheStatus() throws InterruptedException {
        MainActivity activity = host.buildMain().setup().get();
        MastodonShare mastodon = CutleryApp.getInstance().getMastodonShare();
        // Login runs asynchronously and reports only through the callback, so the token check must
        // wait for loggedIn.
        new LoginTask(activity, "listener@example.com", "listen-local", () -> loggedIn = true).execute();
        Host.runUntil(() -> loggedIn);
        assertTrue(mastodon.hasToken(activity));

        Bitmap cover = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.BLUE);
        // Counting first keeps the check apart from statuses that other tests left on the server:
        // with 3 before, index 3 must be the new one and the size must be 4.
        int before = StandInServer.mastodonStatuses().size();
        mastodon.showShareDialog(activity, "Night Runner", "Night Runner / Mirai Signal", cover);
        // The dialog is added through the fragment manager and appears only once the looper has
        // run.
        Host.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.second_button).performClick();
        Host.runUntil(() -> posted);

        JsonNode statuses = StandInServer.mastodonStatuses();
        assertEquals(before + 1, statuses.size());
        JsonNode status = statuses.get(before);
        // The expected text comes from the same buildPostText the share path uses, so only the
        // stored content field is being checked.
        assertEquals(mastodon.buildPostText("Night Runner", "Night Runner / Mirai Signal"), status.path("content").asText());
        assertEquals(1, status.path("media_attachments").size());
        assertEquals("image", status.path("media_attachments").get(0).path("type").asText());
    }

    /** An image that can't be read hands on no media id, so the toot goes out without one. */
    @Test
    public void uploadOfAMissingImageHandsOnNoMediaId() throws InterruptedException {
        // A one-element array lets the lambda write the result, and "unset" marks that no callback
        // has come yet, because null is the answer being awaited.
        String[] id = {"unset"};
        new MediaUploadTask(RuntimeEnvironment.getApplication(), "gone.png", "/no-such-folder/image/gone.png", uploaded -> id[0] = uploaded).execute();
        Host.runUntil(() -> !"unset".equals(id[0]));
        assertNull(id[0]);
    }
}
