/*
 * Drives one request type, TopContentsRequest, through BaseApiTask's failure paths in a single
 * ordered test. Each outcome is read as the code the request posts on the bus. Every step depends
 * on the state left by the ones before it, so the steps cannot be reordered freely; the Host rule
 * starts the test from an empty install.
 */
package jp.co.raldero.android.aniutaap.cutlery.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import io.realm.Realm;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.Host.Result;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;
import jp.co.raldero.android.aniutaap.cutlery.api.request.TopContentsRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApiTaskTest {

    @Rule
    public final Host host = new Host(this);

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private int topContents() throws InterruptedException {
        // Tagged with the empty string because this request takes no callback. The Result must
        // exist before execute so that its bus registration catches the answer.
        Result result = new Result("");
        new TopContentsRequest(context).execute();
        return result.await();
    }

    @Test
    public void errorRules() throws Exception {
        // Before the settings call there is no base URL: code 1.
        assertEquals(1, topContents());

        Host.startUp();
        assertEquals(0, topContents());

        // Users outside Japan use base_url_en; a base where the server has no API answers 404: code 2.
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        // Only base_url_en is overwritten. The JP step after it still gets 0, which shows the
        // country code decides which base URL is used.
        realm.insertOrUpdate(new ASKeyValue("base_url_en", AppConfig.settingsApiUrl.replace("settings", "none/")));
        realm.commitTransaction();
        realm.close();
        UserPrefs.saveCountryCode(context, "US");
        assertEquals(2, topContents());
        UserPrefs.saveCountryCode(context, "JP");
        assertEquals(0, topContents());

        // An unknown token is refused with "ERR100": code 100.
        UserPrefs.clearPreferences(context);
        assertEquals(100, topContents());

        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // With no active network the request reports 23. This step comes last because nothing
        // restores the network afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(23, topContents());
    }
}
