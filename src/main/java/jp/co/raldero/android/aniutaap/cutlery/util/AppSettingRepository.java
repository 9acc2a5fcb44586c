/*
 * Builds an AppSetting on demand from the key/value rows stored in Realm, and exposes its fields
 * through a process-wide singleton. Every getter calls getSetting, which re-reads and re-parses
 * all rows, so values follow the current table and nothing is cached. When the table is empty,
 * each getter falls back to a default of an empty string, 0, null or false, and isUpdateNeeded
 * reports true. isOlderThanOneWeek is a static helper that compares a millisecond time against the
 * device clock.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.AppSetting;

public class AppSettingRepository
{
    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and the JVM's class initialisation creates it once.
     */
    private static class SingletonHolder {
        public static AppSettingRepository instance = new AppSettingRepository();
    }

    public static AppSettingRepository getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns a newly built AppSetting on each call, or null when no settings rows exist, so
     * callers must check for null.
     */
    public AppSetting getSetting() {
        return readSetting();
    }

    /**
     * The string getters share one rule: they return an empty string when no rows are stored, and
     * otherwise whatever the parsed setting holds for that field.
     */
    public String getBaseUrl() {
        AppSetting setting = getSetting();
        return setting == null ? "" : setting.getBaseUrl();
    }

    public String getBaseUrlEn() {
        AppSetting setting = getSetting();
        return setting == null ? "" : setting.getBaseUrlEn();
    }

    public String getBaseDat() {
        AppSetting setting = getSetting();
        return setting == null ? "" : setting.getBaseDat();
    }

    public String getBaseThumb() {
        AppSetting setting = getSetting();
        return setting == null ? "" : setting.getBaseThumb();
    }

    /**
     * Returns true when there are no settings rows or when last_update_time is missing or empty.
     * Otherwise it returns true only if that time is more than seven days ago.
     */
    public boolean isUpdateNeeded() {
        final AppSetting setting = getSetting();
        if (setting == null) {
            return true;
        }
        final String lastUpdate = getSetting().getLastUpdateTime();
        if (!TextUtils.isEmpty(lastUpdate)) {
            return isOlderThanOneWeek(AppUtils.parseUtcMillis(lastUpdate));
        }
        return true;
    }

    public int getTokenRefresh() {
        final AppSetting setting = getSetting();
        return setting == null ? 0 : setting.getTokenRefresh();
    }

    public String getAndroidVersionMin() {
        final AppSetting setting = getSetting();
        return setting == null ? "" : setting.getAndroidVersionMin();
    }

    public AppSetting.AndroidVersionError getAndroidVersionError() {
        final AppSetting setting = getSetting();
        return setting == null ? null : setting.getAndroidVersionError();
    }

    /**
     * 1000*60*60*24*7 is 604,800,000 ms, which fits in an int before it is added to the long time.
     * Example: a time eight days ago plus seven days is one day ago, which is less than now, so
     * the result is true. A time two days ago gives five days ahead, so the result is false.
     */
    public static boolean isOlderThanOneWeek(long time) {
        return time + 1000 * 60 * 60 * 24 * 7 < System.currentTimeMillis();
    }

    public boolean isOfflineMode() {
        final AppSetting setting = getSetting();
        // Boolean.valueOf(String) yields true only for "true" in any case; any other text,
        // including null, gives false.
        return setting == null ? false : Boolean.valueOf(setting.getOfflineMode());
    }

    private static AppSetting readSetting() {
        final Realm realm = RealmManager.getDefaultRealm();
        // All rows are loaded because each row holds a single setting under its key.
        final RealmResults<ASKeyValue> results = realm.where(ASKeyValue.class).findAll();
        if (results.size() <= 0) {
            return null;
        }
        final AppSetting setting = new AppSetting();
        // Keys are matched exactly and unknown keys are ignored. If a key appears more than once,
        // the row seen last wins. A key missing from the table leaves that AppSetting field at its
        // default.
        for (ASKeyValue keyValue : results) {
            if (keyValue.getKey().equals("modified")) {
                setting.setModified(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("android_version_min")) {
                setting.setAndroidVersionMin(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("android_version_max")) {
                setting.setAndroidVersionMax(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("android_version_error_title")) {
                // The version-error fields are written into the object returned by
                // getAndroidVersionError, not through setters on AppSetting itself.
                setting.getAndroidVersionError().setTitle(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("android_version_error_title_en")) {
                setting.getAndroidVersionError().setTitleEn(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("android_version_error_desc")) {
                setting.getAndroidVersionError().setDesc(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("android_version_error_desc_en")) {
                setting.getAndroidVersionError().setDescEn(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("android_version_error_url")) {
                setting.getAndroidVersionError().setUrl(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("expire")) {
                // expire and token_refresh are the only keys converted with Integer.valueOf; every
                // other value is stored as a string through String.valueOf.
                setting.setExpire(Integer.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("token_refresh")) {
                setting.setTokenRefresh(Integer.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("base_url")) {
                setting.setBaseUrl(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("base_url_en")) {
                setting.setBaseUrlEn(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("base_dat")) {
                setting.setBaseDat(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("base_thumb")) {
                setting.setBaseThumb(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("last_update_time")) {
                setting.setLastUpdateTime(String.valueOf(keyValue.getValue()));
            }
            else if (keyValue.getKey().equals("offline_mode")) {
                setting.setOfflineMode(String.valueOf(keyValue.getValue()));
            }
        }
        // The returned AppSetting was created with new and is not Realm-managed, so it stays
        // readable after the realm is closed.
        realm.close();
        return setting;
    }
}
