/*
 * Checks the shared AesUrlCipher instance both ways. Encrypting JSON that holds non-ASCII text and
 * the characters /, + and = must change it, and decrypt must return it exactly. Decrypt of text
 * encrypt never made, or of null, yields an empty string rather than throwing.
 */
package jp.co.raldero.android.aniutaap.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUrlCipherTest {

    @Test
    public void decryptGivesBackWhatEncryptMade() throws Exception {
        AesUrlCipher cipher = AesUrlCipher.getInstance();
        String text = "{\"user_id\":\"u1\",\"token\":\"トークン/+=\"}";

        String encrypted = cipher.encrypt(text);

        assertNotEquals(text, encrypted);
        assertEquals(text, cipher.decrypt(encrypted));
    }

    @Test
    public void decryptOfForeignTextIsEmpty() {
        assertEquals("", AesUrlCipher.getInstance().decrypt("bm90IGVuY3J5cHRlZA%3D%3D"));
        assertEquals("", AesUrlCipher.getInstance().decrypt(null));
    }
}
