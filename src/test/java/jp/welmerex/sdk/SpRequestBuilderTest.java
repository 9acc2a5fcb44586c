/*
 * Runs the lyrics request against a real SpLyricsView hosted in a bare Activity and reads the
 * result from the view's rows. setUp builds the request and the view. search fills a Bundle,
 * executes the request, and spins the main looper until one of the listener's callbacks stores
 * something in outcome. Playback time comes from the position field through Player, so the tests
 * move the lyrics by setting position and calling idle. The helpers lines, text, sungLength and
 * focusedLine read the rows under the header view: which script each row shows, how much of it is
 * coloured, and which row is activated.
 */
package jp.welmerex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;

import com.valvotia.android.sdk.Lyrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The lyrics job as PlayerFragment runs it: an SpRequestBuilder for LYRICS into an SpLyricsView,
 * executed with the player's Bundle keys against the stand-in lyrics server.
 */
@RunWith(RobolectricTestRunner.class)
public class SpRequestBuilderTest {

    private SpLyricsView view;
    private SpRequest request;
    /**
     * Read by Player.getCurrentPosition, so setting it moves the playback time that the lyrics
     * follow.
     */
    private int position;
    /**
     * Written by whichever listener callback fires; null means no answer yet.
     */
    private Object outcome;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new SpLyricsView(activity);
        // The content is 200 px tall, so the five lines do not all fit and focusing the last one
        // has to scroll.
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        view.setMediaPlayer(new Player());
        // The header becomes the container's first child, which is why lines() starts at index 1.
        view.addHeaderView(new TextView(activity));
        // Romanization comes first, so in each row child 0 is the romanized text and child 1 the
        // original.
        view.showScripts(Lyrics.Script.ROMANIZATION, Lyrics.Script.ORIGINAL);
        SpRequestBuilder builder = new SpRequestBuilder();
        builder.setContext(activity);
        builder.setType(SpRequestType.LYRICS);
        builder.setLyricsView(view);
        request = builder.build();
    }

    @Test
    public void catalogueTrackLyricsShowLineByLineAndFollowThePlayer() {
        SpSongList songs = (SpSongList) search("ミライ・シグナル", "星野ミライ");

        // The cast only holds on success. Two songs match, and the first one's lyrics fill the
        // view.
        assertEquals(2, songs.size());
        SpSong song = songs.getSong(0);
        assertEquals("welmerex", song.getPostUserId());
        assertEquals("ミライ・シグナル", song.getTitle());
        assertEquals("高瀬ユウ", song.getWriter());
        assertEquals("森下ケイ", song.getComposer());
        assertEquals(SpLyricsFormat.WSY, view.getLyricsType());
        List<ViewGroup> lines = lines();
        assertEquals(5, lines.size());
        assertEquals("yoake no machi ni hikaru shigunaru", text(lines.get(0), 0));
        assertEquals("夜明けの街に 光るシグナル", text(lines.get(0), 1));
        assertEquals("ミライへ 届け このシグナル", text(lines.get(4), 1));

        view.setFocusOnCurrentLine();
        view.startLyricsAnimation();
        // Before any looper time has passed, no row is activated.
        assertEquals(-1, focusedLine());
        position = 7000;
        idle(200);
        assertEquals(1, focusedLine());
        assertEquals(text(lines.get(1), 0).length(), sungLength(lines.get(1), 0));
        assertEquals(3, sungLength(lines.get(1), 1));
        position = 19600;
        idle(200);
        assertEquals(4, focusedLine());
        assertTrue(view.getScrollY() > 0);
        view.stopLyricsAnimation();
        position = 2100;
        idle(200);
        assertEquals(4, focusedLine());
    }

    @Test
    public void nextTrackWithoutLyricsGivesAnEmptyListAndClearsTheLines() {
        search("ミライ・シグナル", "星野ミライ");
        assertEquals(5, lines().size());

        SpSongList songs = (SpSongList) search("放課後ステラ", "星野ミライ");

        assertEquals(0, songs.size());
        // A search with no lyrics also clears the format that the earlier search set.
        assertEquals(null, view.getLyricsType());
        assertEquals(0, lines().size());
    }

    @Test
    public void unreachableOrMissingServerReachesTheNetworkErrorPath() throws Exception {
        // Port 0 gets a free port, and closing the socket leaves nothing listening there, so the
        // first URL cannot be reached.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        String server = "http://127.0.0.1:" + System.getProperty("aniutaap.server.port");
        String[] urls = {"http://127.0.0.1:" + socket.getLocalPort() + "/lyrics/", server + "/none/"};
        // Expected codes, in the same order as urls.
        int[] codes = {65537, 65539};
        // The earlier value is saved so the finally block can restore it, or clear the property if
        // it was unset.
        String url = System.getProperty("valvotia.api.url");
        try {
            for (int i = 0; i < urls.length; i++) {
                System.setProperty("valvotia.api.url", urls[i]);
                // A new request is built for each URL after the property has been set.
                request = new SpRequestBuilder(view.getContext(), SpRequestType.LYRICS).build();
                // The cast fails if the outcome is anything but a network error.
                assertEquals(codes[i], ((SpNetworkError) search("ミライ・シグナル", "星野ミライ")).code);
            }
        } finally {
            if (url == null) System.clearProperty("valvotia.api.url");
            else System.setProperty("valvotia.api.url", url);
        }
    }

    /** PlayerFragment.fetchLyrics' request for a paying, non-Japan user; returns what the listener got. */
    private Object search(String title, String artist) {
        Bundle args = new Bundle();
        args.putString("lyricsType", SpLyricsFormat.WSY.getCode());
        args.putString("index", "0");
        args.putString("maxCount", "100");
        args.putString("key_title", title);
        args.putString("key_artist", artist);
        args.putString("key_album", "ミライ・シグナル");
        // 245 s in milliseconds, the same 245000 that Player.getDuration reports.
        args.putString("key_duration", String.valueOf(245 * 1000));
        args.putString("with_romanized", "1");
        // Cleared so that the wait below only sees this call's answer.
        outcome = null;
        request.execute(args, new SpResultListener() {
            @Override
            public void onSuccess(Object result) {
                outcome = result;
            }

            @Override
            public void onDataError(SpDataError error) {
                outcome = error;
            }

            @Override
            public void onNetworkError(SpNetworkError error) {
                outcome = error;
            }

            @Override
            public void onServerError(SpServerError error) {
                outcome = error;
            }

            @Override
            public void onCancel() {
                outcome = "cancel";
            }
        });
        // Ten seconds of wall time, since the answer comes from another thread.
        long end = System.currentTimeMillis() + 10000;
        while (outcome == null) {
            if (System.currentTimeMillis() > end) fail("no answer");
            idle(10);
        }
        return outcome;
    }

    private void idle(long millis) {
        // Advances the main looper's clock by millis, running the lyrics animation's posted work
        // in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            // The 10 ms real sleep gives the request's background thread time to post its answer.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The line rows under the header view. */
    private List<ViewGroup> lines() {
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        List<ViewGroup> rows = new ArrayList<>();
        for (int i = 1; i < container.getChildCount(); i++) {
            rows.add((ViewGroup) container.getChildAt(i));
        }
        return rows;
    }

    private static String text(ViewGroup line, int script) {
        return ((TextView) line.getChildAt(script)).getText().toString();
    }

    /** How many characters of the script's text show in the animation colour. */
    private static int sungLength(ViewGroup line, int script) {
        Spanned text = (Spanned) ((TextView) line.getChildAt(script)).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // The coloured part is taken to start at 0, so the end of the first span is its length, or
        // 0 when there is no span.
        return spans.length == 0 ? 0 : text.getSpanEnd(spans[0]);
    }

    private int focusedLine() {
        List<ViewGroup> rows = lines();
        int focused = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isActivated()) {
                // At most one row may be activated.
                assertEquals(-1, focused);
                focused = i;
            }
        }
        return focused;
    }

    /**
     * It always reports playing and 245000 ms of duration; only the position changes, through the
     * position field.
     */
    private final class Player implements MediaController.MediaPlayerControl {
        @Override public void start() { }
        @Override public void pause() { }
        @Override public int getDuration() { return 245000; }
        @Override public int getCurrentPosition() { return position; }
        @Override public void seekTo(int pos) { }
        @Override public boolean isPlaying() { return true; }
        @Override public int getBufferPercentage() { return 100; }
        @Override public boolean canPause() { return true; }
        @Override public boolean canSeekBackward() { return true; }
        @Override public boolean canSeekForward() { return true; }
        @Override public int getAudioSessionId() { return 0; }
    }
}
