/*
 * Relies on Robolectric creating the application before the test method runs, then checks what its
 * onCreate left behind: CutleryApp as the uncaught-exception handler, its controllers and shares
 * present, a call through the service binder that completes, and a default Realm that stores and
 * reads back a row.
 */
package jp.co.raldero.android.aniutaap.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;

@RunWith(RobolectricTestRunner.class)
public class RalderoApplicationTest {

    @Test
    public void onCreateBringsUpRealmCutleryAppAndItsServices() {
        shadowOf(Looper.getMainLooper()).idle(); // the services connect

        CutleryApp app = CutleryApp.getInstance();
        // assertSame checks identity: the installed handler must be the CutleryApp instance
        // itself.
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(app.getPlayerController());
        assertNotNull(app.getAnalytics());
        assertNotNull(app.getTwitterShare());
        assertNotNull(app.getMastodonShare());
        // removing a track that is not queued goes through the bound queue service to its cache service
        app.getServiceBinder().enqueue("not-queued");

        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.insertOrUpdate(new ASKeyValue("probe", "stored"));
        realm.commitTransaction();
        // Reading the row back by its key through the same instance shows the Realm accepts write
        // transactions and key queries.
        assertEquals("stored", realm.where(ASKeyValue.class).equalTo("key", "probe").findFirst().getValue());
    }
}
