/*
 * Stores the signed-in user's fields in a private SharedPreferences file, encrypting both each key
 * name and each value with AesUrlCipher, and rebuilds a UserInfo from them on every read. The
 * getters all go through loadUserInfo, which decrypts every field even when only one is needed.
 * The country code also lives in a static cache: saveCountryCode fills it, getCountryCode fills it
 * lazily and clearPreferences resets it. migrateUserInfoFromRealm copies a UserInfo record from
 * Realm into these preferences and then deletes it from Realm.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.realm.Realm;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import jp.co.raldero.android.aniutaap.application.AesUrlCipher;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;

public class UserPrefs {
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_PURCHASE_TYPE = "KEY_PURCHASE_TYPE";
    private static final String KEY_PURCHASE_PERIOD = "KEY_PURCHASE_PERIOD";
    private static final String KEY_FREE_SLOT = "KEY_FREE_SLOT";
    private static final String KEY_PURCHASE_SLOT = "KEY_PURCHASE_SLOT";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_MODIFIED = "KEY_MODIFIED";
    private static final String KEY_FREE_TRIAL_PERIOD = "KEY_FREE_TRIAL_PERIOD";
    private static final String KEY_COMPANY_ID = "KEY_COMPANY_ID";
    private static final String KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE";
    /**
     * Bound to the Context passed on first use and kept for the life of the process; Context
     * arguments on later calls are ignored.
     */
    private static SharedPreferences sharedPreferences = null;
    /**
     * An empty cached value counts as unset, so an empty stored code is read again from
     * preferences on every call.
     */
    private static String countryCodeCache = null;

    public static String getAccessToken(Context context) {
        // Reads and decrypts every stored field just to return the token.
        return loadUserInfo(context).getToken();
    }

    public static String getPurchaseType(Context context) {
        UserInfo userInfo = loadUserInfo(context);
        // A missing purchase type reads as FREE; the other string getters fall back to an empty
        // string, and getCompanyId returns the decrypted value as it is.
        if (TextUtils.isEmpty(userInfo.getPurchaseType())) return "FREE";
        return userInfo.getPurchaseType();
    }

    public static String getPurchasePeriod(Context context) {
        UserInfo userInfo = loadUserInfo(context);
        if (TextUtils.isEmpty(userInfo.getPurchasePeriod())) return "";
        return userInfo.getPurchasePeriod();
    }

    public static String getUserId(Context context) {
        UserInfo userInfo = loadUserInfo(context);
        if (TextUtils.isEmpty(userInfo.getUserId())) return "";
        return userInfo.getUserId();
    }

    public static String getFreeTrialPeriod(Context context) {
        UserInfo userInfo = loadUserInfo(context);
        if (TextUtils.isEmpty(userInfo.getFreeTrialPeriod())) return "";
        return userInfo.getFreeTrialPeriod();
    }

    public static String getCompanyId(Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getCompanyId();
    }

    public static void saveCountryCode(Context context, String countryCode) {
        // The cache is updated before the write so getCountryCode sees the new value at once;
        // commit writes synchronously.
        countryCodeCache = countryCode;
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        putEncryptedString(editor, KEY_COUNTRY_CODE, countryCode);
        editor.commit();
    }

    public static String getCountryCode(Context context) {
        if (TextUtils.isEmpty(countryCodeCache)) {
            countryCodeCache = getEncryptedString(context, KEY_COUNTRY_CODE);
        }
        return countryCodeCache;
    }

    public static boolean isJapanUser(Context context) {
        String countryCode = UserPrefs.getCountryCode(context);
        // 空文字の場合は日本ユーザーとして振る舞う
        return TextUtils.isEmpty(countryCode) || countryCode.equals("JP");
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        putEncryptedString(editor, KEY_USER_ID, userInfo.getUserId());
        putEncryptedString(editor, KEY_TOKEN, userInfo.getToken());
        putEncryptedString(editor, KEY_PURCHASE_TYPE, userInfo.getPurchaseType());
        putEncryptedString(editor, KEY_FREE_SLOT, String.valueOf(userInfo.getFreeSlot()));
        putEncryptedString(editor, KEY_PURCHASE_SLOT, String.valueOf(userInfo.getPurchaseSlot()));
        putEncryptedString(editor, KEY_PURCHASE_PERIOD, userInfo.getPurchasePeriod());
        putEncryptedString(editor, KEY_MODIFIED, String.valueOf(userInfo.getModified()));
        putEncryptedString(editor, KEY_FREE_TRIAL_PERIOD, userInfo.getFreeTrialPeriod());
        putEncryptedString(editor, KEY_COMPANY_ID, userInfo.getCompanyId());
        // The country code is also written through saveCountryCode below, which refreshes the
        // static cache; without that call the cache could keep the previous code.
        putEncryptedString(editor, KEY_COUNTRY_CODE, userInfo.getCountryCode());
        editor.commit();
        UserPrefs.saveCountryCode(context, userInfo.getCountryCode());
    }

    public static void migrateUserInfoFromRealm(Context context) {
        Realm realm = RealmManager.getDefaultRealm();
        UserInfo userInfo = realm.where(UserInfo.class).findFirst();
        // There is nothing to migrate when Realm holds no UserInfo.
        if (userInfo == null) return;

        // The save has to happen before deleteFromRealm, because the managed object can no longer
        // be read once it is deleted.
        saveUserInfo(context, userInfo);

        realm.beginTransaction();
        userInfo.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static UserInfo loadUserInfo(Context context) {
        // Each call builds a new detached UserInfo; changing it writes nothing back, so updates
        // must go through saveUserInfo.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(getEncryptedString(context, KEY_USER_ID));
        userInfo.setToken(getEncryptedString(context, KEY_TOKEN));
        userInfo.setPurchaseType(getEncryptedString(context, KEY_PURCHASE_TYPE));
        String freeSlot = getEncryptedString(context, KEY_FREE_SLOT);
        // Empty decrypted text becomes 0; text that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        userInfo.setFreeSlot(TextUtils.isEmpty(freeSlot) ? 0 : Integer.valueOf(freeSlot));
        String purchaseSlot = getEncryptedString(context, KEY_PURCHASE_SLOT);
        userInfo.setPurchaseSlot(TextUtils.isEmpty(purchaseSlot) ? 0 : Integer.valueOf(purchaseSlot));
        userInfo.setPurchasePeriod(getEncryptedString(context, KEY_PURCHASE_PERIOD));
        String modified = getEncryptedString(context, KEY_MODIFIED);
        userInfo.setModified(TextUtils.isEmpty(modified) ? 0 : Long.valueOf(modified));
        userInfo.setFreeTrialPeriod(getEncryptedString(context, KEY_FREE_TRIAL_PERIOD));
        userInfo.setCompanyId(getEncryptedString(context, KEY_COMPANY_ID));
        userInfo.setCountryCode(getEncryptedString(context, KEY_COUNTRY_CODE));
        return userInfo;
    }

    /**
     * Uses apply, so the clear runs in the background, unlike the commits elsewhere.
     */
    public static void clearPreferences(Context context) {
        // Resetting the cache stops getCountryCode from returning the cleared user's code.
        countryCodeCache = null;
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.clear().apply();
    }

    private static void putEncryptedString(SharedPreferences.Editor editor, String key, String value) {
        // Null is stored as an empty string before encryption.
        if (value == null) {
            value = "";
        }

        AesUrlCipher cipher = AesUrlCipher.getInstance();
        try {
            // The key name is encrypted too, so reads must encrypt the same key to find the entry;
            // if encryption throws, the exception is printed and nothing is stored for this key.
            editor.putString(cipher.encrypt(key), cipher.encrypt(value));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static String getEncryptedString(Context context, String key) {

        SharedPreferences sharedPreferences = getPreferences(context);
        String value = "";

        AesUrlCipher cipher = AesUrlCipher.getInstance();
        try {
            // Looks up the entry under the encrypted key name, defaulting to empty text when it is
            // absent; a lookup exception leaves value empty.
            value = sharedPreferences.getString(cipher.encrypt(key), "");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Decryption runs on whatever text the lookup produced, including the default.
        return cipher.decrypt(value);
    }

    private static SharedPreferences getPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
}
