/*
 * Drives MainActivity's start-up sync and observes it through the Events.RequestHolder received by
 * onSynced. start() builds and sets up a fresh activity and waits for that event. The first test
 * walks a new user from the welcome screen to Home. It then ages the stored last update time and
 * the token's modified time, so a second start must fetch settings and the dictionary and refresh
 * the token. The second test sends the same refused link twice and expects the dialog both times.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.squareup.otto.Subscribe;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.home.HomeFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.purchase.SubscriptionFragment;

/** The start-up sync that MainActivity.onStart runs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {

    @Rule
    public final Host host = new Host(this);

    /**
     * Holds the latest sync result. start() clears it so that each wait sees a new event.
     */
    private Events.RequestHolder result;

    @Subscribe
    public void onSynced(Events.RequestHolder holder) {
        result = holder;
    }

    private ActivityController<MainActivity> start() throws InterruptedException {
        result = null;
        // setup() takes the activity through create, start and resume, and that is what triggers
        // the sync.
        ActivityController<MainActivity> controller = host.buildMain().setup();
        Host.runUntil(() -> result != null);
        return controller;
    }

    @Test
    public void syncShowsWelcomeToNewUserAndHomeOnceTokenExists() throws InterruptedException {
        ActivityController<MainActivity> first = start();
        assertEquals(0, result.request.getCode());
        assertFalse(AppSettingRepository.getInstance().getBaseUrl().isEmpty());
        Fragment welcome = first.get().getFragmentStack().getPlayerFragment();
        assertTrue(welcome instanceof SubscriptionFragment);

        // start: billing's product details give the country, initialize2 a free user's token
        welcome.getView().findViewById(R.id.layout_fill).performClick();
        Host.runUntil(() -> first.get().getFragmentStack().getContentFragment() instanceof HomeFragment);
        String token = UserPrefs.getAccessToken(first.get());
        assertTrue(token.length() > 0);
        // Tearing down the first activity before the second one is built means only one
        // MainActivity is alive when the next sync posts its result.
        first.pause().stop().destroy();

        // a week later, with a token older than token_refresh: settings, dictionary and token refresh
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        // The stored time is 8 × 86,400,000 ms = 691,200,000 ms in the past, which is eight days
        // and so older than a week.
        realm.insertOrUpdate(new ASKeyValue("last_update_time", AppUtils.formatUtc(System.currentTimeMillis() - 8 * 86400000L)));
        realm.commitTransaction();
        UserInfo info = UserPrefs.loadUserInfo(first.get());
        // A modified time of 1 makes the token look far older than token_refresh, so the second
        // start refreshes it. The wait below takes any later modified time as proof that the
        // refresh happened.
        info.setModified(1);
        UserPrefs.saveUserInfo(first.get(), info);

        MainActivity second = start().get();
        assertEquals(0, result.request.getCode());
        assertNotNull(realm.where(KeywordDictionary2.class).findFirst());
        Host.runUntil(() -> UserPrefs.loadUserInfo(second).getModified() > 1);
        // The refresh keeps the same token string; only its modified time moves forward.
        assertEquals(token, UserPrefs.getAccessToken(second));
        assertTrue(second.getFragmentStack().getContentFragment() instanceof HomeFragment);
        // With a token in place the welcome screen isn't shown again, so no fragment is left in
        // the player slot.
        assertNull(second.getFragmentStack().getPlayerFragment());
    }

    @Test
    public void refusedAllianceLinkShowsItsMessageEachTime() throws InterruptedException {
        ActivityController<MainActivity> main = start();
        // The server refuses this alliance token, so each delivery of the link should bring up the
        // dialog tagged TAG_DIALOG.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aniutaap://alliance/auth?alliance_token=x&service_name=y"));
        // Two rounds check that the refusal appears again after the first dialog is dismissed, not
        // just once.
        for (int i = 0; i < 2; i++) {
            main.newIntent(link);
            Host.runUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("TAG_DIALOG") != null);
            ((DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("TAG_DIALOG")).dismiss();
            // Waiting for the tag to disappear ensures that the next round's wait sees a newly
            // shown dialog and not the old one.
            Host.runUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("TAG_DIALOG") == null);
        }
    }
}
