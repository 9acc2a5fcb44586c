/*
 * Fetches the app settings document from the fixed settings URL with no request body, and saves
 * selected fields as key/value rows in the default Realm. It overrides BaseApiTask hooks:
 * getRequestUrl and getRequestBody describe the request, handleResponse parses and stores the
 * reply, and postResult reports getError() to the callback. The stored rows use fixed key names
 * such as "base_url" and "expire".
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.AppSetting;

import okhttp3.RequestBody;

public class AccessTokenRequest extends BaseApiTask {

    private final AccessTokenCallback callback;

    public AccessTokenRequest(Context context, AccessTokenCallback callback) {
        super(context);
        statusRequired = false;
        this.callback = callback;
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

    @Override
    protected void handleResponse() {
        // With no response JSON, nothing is stored and an error is ensured so getError() is
        // non-null afterwards; an error set earlier is kept rather than replaced.
        if (getResponseJson() == null) {
            if (getError() == null) {
                this.setError(new ApiError());
            }
            return;
        }
        try {
            String json = getResponseJson().toString();
            ObjectMapper mapper = new ObjectMapper();
            AppSetting setting = mapper.readValue(json, AppSetting.class);

            // Each setting becomes a named key/value row. The numeric expire and token_refresh
            // values are stored as strings through String.valueOf.
            RealmList<ASKeyValue> kvs = new RealmList<ASKeyValue>();
            kvs.add(new ASKeyValue("modified", setting.getModified()));
            kvs.add(new ASKeyValue("android_version_min", setting.getAndroidVersionMin()));
            kvs.add(new ASKeyValue("android_version_max", setting.getAndroidVersionMax()));
            kvs.add(new ASKeyValue("android_version_error_title", setting.getAndroidVersionError().getTitle()));
            kvs.add(new ASKeyValue("android_version_error_title_en", setting.getAndroidVersionError().getTitleEn()));
            kvs.add(new ASKeyValue("android_version_error_desc", setting.getAndroidVersionError().getDesc()));
            kvs.add(new ASKeyValue("android_version_error_desc_en", setting.getAndroidVersionError().getDescEn()));
            kvs.add(new ASKeyValue("android_version_error_url", setting.getAndroidVersionError().getUrl()));
            kvs.add(new ASKeyValue("expire", String.valueOf(setting.getExpire())));
            kvs.add(new ASKeyValue("token_refresh", String.valueOf(setting.getTokenRefresh())));
            kvs.add(new ASKeyValue("base_url", setting.getBaseUrl()));
            kvs.add(new ASKeyValue("base_url_en", setting.getBaseUrlEn()));
            kvs.add(new ASKeyValue("base_dat", setting.getBaseDat()));
            kvs.add(new ASKeyValue("base_thumb", setting.getBaseThumb()));
            // last_update_time is the device clock at parse time, formatted by AppUtils.formatUtc,
            // not a value from the response.
            kvs.add(new ASKeyValue("last_update_time", AppUtils.formatUtc(System.currentTimeMillis())));
            kvs.add(new ASKeyValue("offline_mode", setting.getOfflineMode()));

            // The whole list is written in one transaction, so readers of the Realm see either
            // none or all of the new values.
            Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();
            realm.insertOrUpdate(kvs);
            realm.commitTransaction();
            realm.close();

        } catch (IOException ignored) {
        }
    }

    @Override
    protected String getRequestUrl() {
        return AppConfig.settingsApiUrl;
    }

    @Override
    protected void postResult() {
        // The base postResult runs only for error code 2; for any other code only the callback
        // below is told.
        if (getError().getCode() == 2) {
            super.postResult();
        }
        // The callback is used without a null check, so the constructor needs a non-null callback.
        callback.onResult(getError());
    }

    public interface AccessTokenCallback {
        void onResult(ApiError error);
    }
}
