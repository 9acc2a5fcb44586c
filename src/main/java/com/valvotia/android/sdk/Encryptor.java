/*
 * Encrypts text under a password into one Base64 string that carries everything needed to decrypt
 * except the password. Each call draws a fresh salt and IV, derives the AES key from the password
 * and the salt, and encrypts the text's UTF-8 bytes. It then joins salt, IV and cipher text. Any
 * security or runtime failure leaves as a CryptoException.
 */
package com.valvotia.android.sdk;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based encryption of text: AES/CBC/PKCS5Padding with a 128-bit key derived from the
 * password by PBKDF2WithHmacSHA1 (10000 rounds) over a random 16-byte salt. The result is the
 * Base64 (no line breaks) of salt, IV and cipher text, in that order.
 */
final class Encryptor {
    private static final int SALT_LENGTH = 16;
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 128;
    /**
     * Shared by all calls. Both the salt and the IV come from it, so the same text and password
     * give a different output each time.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private Encryptor() {
    }

    static String encrypt(String plainText, char[] password) throws CryptoException {
        try {
            byte[] salt = new byte[SALT_LENGTH];
            RANDOM.nextBytes(salt);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] key = factory.generateSecret(new PBEKeySpec(password, salt, ITERATIONS, KEY_BITS)).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES's block size is 16 bytes, so the IV is 16 bytes and the cipher text starts at
            // offset 32.
            byte[] iv = new byte[cipher.getBlockSize()];
            RANDOM.nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(Charset.forName("UTF-8")));
            // Example: a 5-byte text pads to one 16-byte block, so out is 16 + 16 + 16 = 48 bytes
            // and its Base64 is 64 characters.
            byte[] out = new byte[salt.length + iv.length + encrypted.length];
            System.arraycopy(salt, 0, out, 0, salt.length);
            System.arraycopy(iv, 0, out, salt.length, iv.length);
            System.arraycopy(encrypted, 0, out, salt.length + iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }
}
