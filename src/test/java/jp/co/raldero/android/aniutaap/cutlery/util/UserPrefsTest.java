/*
 * Checks that UserInfo saved through UserPrefs reads back intact, both as a whole through
 * loadUserInfo and through the single-value getters, and that the values stay the same on a second
 * pass. An empty purchase type reads as FREE. A US country code makes isJapanUser false, and
 * saving an empty country code makes it true.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Rule
    public final Host host = new Host(this);

    @Test
    public void userInfoSurvivesReadsAndEmptyPurchaseTypeIsFree() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo info = new UserInfo();
        info.setUserId("U000123");
        info.setToken("token-1");
        info.setPurchaseType("");
        info.setFreeSlot(10);
        info.setPurchaseSlot(1000);
        info.setModified(1500000000000L);
        info.setCountryCode("US");
        info.setCompanyId("c1");
        UserPrefs.saveUserInfo(context, info);

        // Reading twice means that a read which changed what is stored would fail on the second
        // pass.
        for (int read = 0; read < 2; read++) {
            UserInfo loaded = UserPrefs.loadUserInfo(context);
            assertEquals("U000123", loaded.getUserId());
            assertEquals("token-1", loaded.getToken());
            assertEquals(10, loaded.getFreeSlot());
            assertEquals(1000, loaded.getPurchaseSlot());
            assertEquals(1500000000000L, loaded.getModified());
            assertEquals("c1", loaded.getCompanyId());
            assertEquals("token-1", UserPrefs.getAccessToken(context));
            assertEquals("U000123", UserPrefs.getUserId(context));
            assertEquals("FREE", UserPrefs.getPurchaseType(context));
            assertFalse(UserPrefs.isJapanUser(context));
        }

        // Saving an empty country code flips isJapanUser from false to true, even though the rest
        // of the stored user info stays as it was.
        UserPrefs.saveCountryCode(context, "");
        assertTrue(UserPrefs.isJapanUser(context));
    }
}
