package jp.co.raldero.android.aniutaap.cutlery.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.squareup.otto.Subscribe;

import io.realm.Realm;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.request.AccessTokenRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.InitializeRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

/**
 * Test helper: the result of one request, as its callback or the bus (under a tag) hands it back.
 */
public class ApiResult implements BaseApiTask.ApiCallback, AccessTokenRequest.AccessTokenCallback {

    private final String tag;
    private volatile ApiError error;

    public ApiResult() {
        this(null);
    }

    /** Takes the result the request posts on the bus under tag instead. */
    public ApiResult(String tag) {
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

    /** Runs the main looper until the result is in (10 s at most) and gives its code. */
    public int await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (error == null) {
            assertTrue("no result within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (tag != null) {
            BusProvider.getBus().unregister(this);
        }
        return error.getCode();
    }

    /** An empty store and no user. */
    public static void reset(Context context) {
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        UserPrefs.clearPreferences(context);
        UserPrefs.saveCountryCode(context, "");
    }

    /** The app's first two calls: the settings, then a new user from initialize2. */
    public static void startUp(Context context) throws InterruptedException {
        ApiResult settings = new ApiResult();
        new AccessTokenRequest(context, settings).execute();
        assertEquals(0, settings.await());
        // Its result is on the bus after everything else it does.
        ApiResult user = new ApiResult("");
        new InitializeRequest(context, null).execute();
        assertEquals(0, user.await());
    }
}
