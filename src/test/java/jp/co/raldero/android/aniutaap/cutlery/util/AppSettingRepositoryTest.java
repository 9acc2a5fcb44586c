/*
 * Checks that AppSettingRepository reads its values from ASKeyValue rows in the default Realm.
 * With no rows, the base URLs are empty strings. After rows are written, each getter returns the
 * stored value: token_refresh is turned from text into a number, and the version-error title is
 * reached through an object.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingRepositoryTest {

    @Rule
    public final Host host = new Host(this);

    @Test
    public void baseUrlsComeFromStoredSettings() {
        AppSettingRepository settings = AppSettingRepository.getInstance();
        // The same instance is queried before and after the write, so its getters must reflect
        // rows that are written later and can't keep the first empty answer.
        assertEquals("", settings.getBaseUrl());
        assertEquals("", settings.getBaseUrlEn());

        // Stored as the settings request stores them: every value as text.
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.insertOrUpdate(new ASKeyValue("base_url", "http://host/api/"));
        realm.insertOrUpdate(new ASKeyValue("base_url_en", "http://host/api/en/"));
        realm.insertOrUpdate(new ASKeyValue("expire", "604800"));
        realm.insertOrUpdate(new ASKeyValue("token_refresh", "86400"));
        realm.insertOrUpdate(new ASKeyValue("android_version_error_title", "t"));
        realm.commitTransaction();
        // The checks below still pass after this Realm instance is closed, so the repository's
        // reads don't depend on it staying open.
        realm.close();

        assertEquals("http://host/api/", settings.getBaseUrl());
        assertEquals("http://host/api/en/", settings.getBaseUrlEn());
        assertEquals(86400, settings.getTokenRefresh());
        assertEquals("t", settings.getAndroidVersionError().getTitle());
    }
}
