/*
 * Checks that ClearDataTask wipes stored data. The test stores a Realm setting row, the saved user
 * info and a separate preference string, runs the task to completion, and then expects all three
 * to be gone. Host.runUntil blocks until both the completion callback has fired and the task
 * reports FINISHED, so the assertions only run after the background work and its callback are
 * done.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ClearDataTaskTest {

    @Rule
    public final Host host = new Host(this);

    private boolean cleared;

    @Test
    public void clearEmptiesRealmAndBothPreferenceStores() throws InterruptedException {
        MainActivity activity = host.buildMain().create().get();
        shadowOf(Looper.getMainLooper()).idle(); // the app's services connect
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.insertOrUpdate(new ASKeyValue("base_url", "http://localhost/api/"));
        realm.commitTransaction();
        UserInfo user = new UserInfo();
        user.setToken("token-1");
        user.setCountryCode("US");
        UserPrefs.saveUserInfo(activity, user);
        PreferenceStore.putString(activity, "PREF_KEY_MASTODON_TOKEN", "toot-token");

        // The callback only sets a flag. The wait below also checks the task's status, so it can't
        // end between the callback and the task marking itself finished.
        ClearDataTask task = new ClearDataTask(activity, () -> cleared = true);
        task.execute();
        Host.runUntil(() -> cleared && task.getStatus() == AsyncTask.Status.FINISHED);

        assertEquals(0, realm.where(ASKeyValue.class).findAll().size());
        // Once cleared, the user prefs read back as empty strings for the token and the country.
        // PreferenceStore returns the supplied default, here null, once its key has been removed.
        assertEquals("", UserPrefs.getAccessToken(activity));
        assertEquals("", UserPrefs.getCountryCode(activity));
        assertNull(PreferenceStore.getString(activity, "PREF_KEY_MASTODON_TOKEN", null));
    }
}
