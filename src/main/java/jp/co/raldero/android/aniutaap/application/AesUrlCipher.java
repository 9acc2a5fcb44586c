/*
 * Turns strings into URL-safe Base64 ciphertext and back, using AES in CBC mode with PKCS5
 * padding. The key and IV are hex strings taken from system properties, with built-in defaults
 * when the properties are unset. A single lazily created instance shares one Cipher, so encrypt
 * and decrypt both lock on it while they re-initialize and finish it. encrypt applies AES, then
 * Base64, then percent-encoding, and decrypt undoes those steps in reverse order. Encryption
 * errors reach the caller as checked exceptions, while decryption returns an empty string on any
 * failure.
 */
package jp.co.raldero.android.aniutaap.application;

import android.net.Uri;
import android.util.Base64;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES URL encrypt and decrypt  class.
 */
public class AesUrlCipher {
    /**
     * Every caller of the singleton shares this object, and each call rewrites its mode, key and
     * IV, so init and doFinal must run together under a lock on it.
     */
    private Cipher cipher;

    /** 初期化ベクトル */
    private final String iv = System.getProperty("aniutaap.aes.iv", "ea52758fdaa81ee965142c9bce619131");
    /** 共通鍵 */
    private final String key = System.getProperty("aniutaap.aes.key", "ba1cf00eb578981fa79ff1bc2310277d9f1d506c529de0c1e089dce76ac35106");

    /**
     * コンストラクタ
     */
    private AesUrlCipher() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException ignore) {
        }
    }

    /**
     * static singleton for SingletonHolder
     */
    private static class SingletonHolder {
        /**
         * The holder class is initialized only when getInstance first touches it, and JVM class
         * initialization guarantees the instance is built exactly once.
         */
        private static final AesUrlCipher INSTANCE = new AesUrlCipher();
    }

    /**
     * Singleton
     * @return AesUrlCipher
     */
    public static AesUrlCipher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Encrypt from string to string
     *
     * @param text strings to encrypt
     * @return Encrypted string
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws IOException
     */
    public String encrypt(String text)
            throws InvalidKeyException, BadPaddingException
            , IllegalBlockSizeException, NoSuchAlgorithmException
            , InvalidAlgorithmParameterException, IOException {

        AlgorithmParameters param = AlgorithmParameters.getInstance("AES");
        // The key spec touches no shared state, so it is built before the lock is taken.
        SecretKeySpec sksSpec = new SecretKeySpec(hexToBytes(key), "AES");
        synchronized (cipher) {
            // The cipher is re-initialized with the same raw IV on every call, so each message is
            // encrypted independently of earlier ones.
            param.init(hexToBytes(iv), "RAW");
            cipher.init(Cipher.ENCRYPT_MODE, sksSpec, param);
            byte[] result = cipher.doFinal(text.getBytes());
            // Base64.DEFAULT can insert line breaks, '+', '/' and '=' padding, and Uri.encode
            // percent-escapes all of them so the result can be placed in a URL.
            return Uri.encode(Base64.encodeToString(result, Base64.DEFAULT));
        }
    }

    /**
     * Decrypt from string to string
     *
     * @param text strings to decrypt
     * @return Decrypted strings
     */
    public String decrypt(String text) {
        // Null and empty input return "" at once, without taking the lock or touching the cipher.
        if (text == null || text.length() == 0) return "";

        String result = "";
        synchronized (cipher) {
            try {
                AlgorithmParameters param = AlgorithmParameters.getInstance("AES");
                param.init(hexToBytes(iv), "RAW");
                // Percent-decoding has to come before Base64 decoding, because it reverses the
                // last step of encrypt.
                text = Uri.decode(text);
                cipher.init(Cipher.DECRYPT_MODE,
                        new SecretKeySpec(hexToBytes(key), "AES"), param);
                byte[] decrypted = cipher.doFinal(
                        Base64.decode(text.getBytes("UTF-8"), Base64.DEFAULT));
                // If any step throws, result stays "" because the catch below ignores the
                // exception, so callers cannot tell bad input from an empty plaintext.
                result = new String(decrypted, "UTF-8");
            } catch (NoSuchAlgorithmException | IOException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException ignore) {
            }
        }
        return result;
    }

    /**
     * Reads the string two hex digits per byte, high nibble first, so "1f" gives 0x1F. An
     * odd-length string puts its last digit in the high nibble of an extra byte, so "abc" gives
     * {0xAB, 0xC0}.
     */
    private byte[] hexToBytes(String hex) {
        byte[] ret = new byte[(hex.length() + 1) / 2];
        int bi = 0;
        for (int i = 0; i < hex.length(); ) {
            int b = Character.digit(hex.charAt(i++), 16) * 0x10;
            if (i < hex.length()) b += Character.digit(hex.charAt(i++), 16);
            // The cast keeps only the low 8 bits, so values from 0x80 to 0xFF become negative
            // bytes.
            ret[bi++] = (byte) b;
        }
        return ret;
    }

}
