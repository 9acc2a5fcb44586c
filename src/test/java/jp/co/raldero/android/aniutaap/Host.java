package jp.co.raldero.android.aniutaap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import io.realm.Realm;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;

import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayerPlayState;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.AccessTokenRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.InitializeRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.HttpClientProvider;
import jp.co.raldero.android.aniutaap.cutlery.util.MusicPlayerController;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.cache.CacheDataManager;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

/**
 * Test helper. As a rule ({@code @Rule public final Host host = new Host(this);}) it empties the
 * stores that live for the whole JVM before each test, has the test's @Subscribe methods on the
 * app's bus while it runs, and afterwards destroys the activities and releases the player that the
 * test started through it, so that no binding or bus registration reaches the next test.
 */
public final class Host extends ExternalResource {

    private final Object test;
    private final List<ActivityController<MainActivity>> activities = new ArrayList<>();
    private MusicPlayerController player;

    public Host(Object test) {
        this.test = test;
    }

    /** Empties Realm, both preference stores and the cache records, as a fresh install has them. */
    @Override
    protected void before() throws InterruptedException {
        // first the calls the last test left on their way (Home's notification request) end: an answer stored after the emptying would stand in this test's new install
        OkHttpClient client = HttpClientProvider.getInstance().getClient();
        runUntil(() -> client.dispatcher().runningCallsCount() == 0);
        Context context = RuntimeEnvironment.getApplication();
        // the player's state stays in memory as last loaded, and only a stored empty playlist resets it
        PlayerPlayState.getInstance().clearPlaylist();
        PlayerPlayState.getInstance().load();
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        UserPrefs.clearPreferences(context);
        PreferenceStore.clear(context);
        CacheDataManager.clearAllCacheDataSync(context);
        BusProvider.getBus().register(test);
    }

    @Override
    protected void after() {
        for (ActivityController<MainActivity> activity : activities) {
            activity.close();
        }
        if (player != null) {
            player.release();
        }
        BusProvider.getBus().unregister(test);
    }

    /** MainActivity, not yet created, with the runtime permissions allowed as the launcher leaves them. */
    public ActivityController<MainActivity> buildMain() {
        return buildMain(null);
    }

    /** MainActivity, not yet created, started with intent (null: the launcher's). */
    public ActivityController<MainActivity> buildMain(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, intent);
        activities.add(activity);
        return activity;
    }

    /** A user with a token opens the app through the deep link (aniutaap://...) as SplashActivity hands it on, or, once it runs, follows the link. */
    public void open(String link) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (activities.isEmpty()) {
            startUp();
            buildMain(intent).setup();
            // a new install's first Home shows the server's notification, which holds back the app's other dialogs until closed
            tap("閉じる");
        } else {
            activities.get(activities.size() - 1).pause().newIntent(intent).resume(); // behind SplashActivity
        }
        // MainActivity shows the linked screen 500 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the app until a shown view in any window (dialogs too) matches, the topmost and last drawn first. */
    public static View see(Predicate<View> match) throws InterruptedException {
        View[] found = new View[1];
        runUntil(() -> {
            List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
            for (int i = roots.size() - 1; i >= 0 && found[0] == null; i--) {
                found[0] = find(roots.get(i), match);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the app until a shown text contains text. */
    public static View see(String text) throws InterruptedException {
        return see(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    /** Taps the view showing text (its nearest clickable parent or list item, as a finger would) and lets the app run. */
    public static void tap(String text) throws InterruptedException {
        click(see(text));
    }

    /** Taps the shown view with the resource id. */
    public static void tap(int id) throws InterruptedException {
        click(see(v -> v.getId() == id));
    }

    /** Taps the view of kind in the row that shows text (a row's menu button). */
    public static void tap(String text, Class<? extends View> kind) throws InterruptedException {
        View row = see(text);
        View button = null;
        while (button == null) {
            row = (View) row.getParent();
            button = find(row, kind::isInstance);
        }
        click(button);
    }

    private static void click(View view) {
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.isClickable()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, Predicate<View> match) {
        if (!view.isShown()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // of the content screens only the top one is the user's
            int end = group.getId() == R.id.content_fragment ? group.getChildCount() - 1 : 0;
            for (int i = group.getChildCount() - 1; i >= Math.max(end, 0); i--) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return match.test(view) ? view : null;
    }

    /** Binds the app's player controller as MainActivity does (without the activity) and waits for the player. */
    public MusicPlayerController bindPlayer() throws InterruptedException {
        player = CutleryApp.getInstance().getPlayerController();
        player.bindPlayer(RuntimeEnvironment.getApplication(), null);
        runUntil(() -> player.getService() != null);
        return player;
    }

    /** The app's first two calls: the settings, then a new (free) user from initialize2. */
    public static void startUp() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Result settings = new Result();
        new AccessTokenRequest(context, settings).execute();
        assertEquals(0, settings.await());
        // Its result is on the bus after everything else it does.
        Result user = new Result("");
        new InitializeRequest(context, null).execute();
        assertEquals(0, user.await());
    }

    /** Stores a track that free users may hear, as a page fetch leaves it. */
    public static Track addTrack(String trackId) {
        Track track = new Track();
        track.setTrackId(trackId);
        track.setEnableAudition("true");
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.insertOrUpdate(track);
        realm.commitTransaction();
        realm.close();
        return track;
    }

    /** Runs the main looper, with real time passing for the app's threads, until done holds (20 s at most). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The result of one request, as its callback or the bus (under a tag) hands it back. */
    public static class Result implements BaseApiTask.ApiCallback, AccessTokenRequest.AccessTokenCallback {

        private final String tag;
        private volatile ApiError error;

        public Result() {
            this(null);
        }

        /** Takes the result the request posts on the bus under tag instead. */
        public Result(String tag) {
            this.tag = tag;
            if (tag != null) {
                BusProvider.getBus().register(this);
            }
        }

        @Override
        public void onError(ApiError error) {
            onResult(error);
        }

        @Override
        public void onResult(ApiError error) {
            if (tag == null) {
                this.error = error;
            }
        }

        @Subscribe
        public void onTaggedRequest(Events.TaggedRequest event) {
            if (event.tag.equals(tag)) {
                error = event.request;
            }
        }

        /** Runs the main looper until the result is in and gives its code. */
        public int await() throws InterruptedException {
            runUntil(() -> error != null);
            shadowOf(Looper.getMainLooper()).idle();
            if (tag != null) {
                BusProvider.getBus().unregister(this);
            }
            return error.getCode();
        }
    }
}
