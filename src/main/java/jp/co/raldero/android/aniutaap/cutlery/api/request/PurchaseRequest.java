/*
 * Reports an in-app purchase to the purchase_android2 endpoint with the user's access token and
 * the purchase token and data. On an OK reply it rebuilds local user state. The default Realm is
 * emptied except for app-setting key values and the first notification, and cached data and both
 * preference stores are cleared. It then posts a UserHolder event, enables the service binder and
 * saves the new UserInfo. The callback fires at most once: from handleResponse on success, or from
 * postResult when the error code is nonzero.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.app.Activity;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.cache.CacheDataManager;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRequest extends BaseApiTask {

    private String token;
    /**
     * Returned by getEventTag. Because it is static and non-final, a change affects every
     * instance.
     */
    public static String purchaseTag = "PURCHASE_ANDROID";
    private String purchaseData;
    private String purchaseToken;
    /**
     * Set to null after it fires so handleResponse and postResult cannot both report the same
     * request.
     */
    private ApiCallback callback;

    public PurchaseRequest(Activity activity, String purchaseData, String purchaseToken, ApiCallback callback) {
        super(activity);
        this.purchaseData = purchaseData;
        this.purchaseToken = purchaseToken;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected void handleResponse() {

        try {
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            Realm realm = RealmManager.getDefaultRealm();

            // The whole reply, not a dat member, is mapped onto UserInfo.
            UserInfo userInfo = new ObjectMapper().readValue(getResponseJson().toString(), UserInfo.class);
            userInfo.setModified(System.currentTimeMillis());

            // Unmanaged copies taken before deleteAll survive the wipe and are written back in the
            // same transaction.
            List<ASKeyValue> keyValues = realm.copyFromRealm(realm.where(ASKeyValue.class).findAll());

            AppNotification notification = realm.where(AppNotification.class).findFirst();
            AppNotification realAN = null;
            if (notification != null) {
                realAN = realm.copyFromRealm(notification);
            }

            realm.beginTransaction();
            realm.deleteAll();
            realm.insertOrUpdate(keyValues);
            if (realAN != null) {
                realm.insertOrUpdate(realAN);
            }

            realm.commitTransaction();
            realm.close();

            // saveUserInfo runs after these three clears, so whatever they erase cannot include
            // the user info saved below.
            CacheDataManager.clearAllCacheData(context);
            UserPrefs.clearPreferences(context);
            PreferenceStore.clear(context);

            BusProvider.post(new Events.UserHolder(userInfo));

            // The service binder is enabled only after an OK reply has been stored.
            CutleryApp.getInstance().getServiceBinder().setEnabled(true);

            UserPrefs.saveUserInfo(context, userInfo);

            if (callback != null) {
                // On success the callback still goes through onError, carrying the task's current
                // error.
                callback.onError(getError());
                callback = null;
            }

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        JSONObject object = new JSONObject();

        try {
            object.put("token", token);
            object.put("iab_purchase_token", purchaseToken);
            object.put("iab_purchase_data", purchaseData);

            return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
        } catch (JSONException e) {
        }

        return null;
    }

    @Override
    protected String getRequestUrl() {
        return AppSettingRepository.getInstance().getBaseUrl() + "purchase_android2";
    }

    @Override
    protected void postResult() {
        // Only failures are reported here; success is reported from handleResponse.
       if (getError().getCode() != 0 && callback != null) {
            callback.onError(getError());
            callback = null;
        }
    }

    @Override
    protected String getEventTag() {
        return purchaseTag;
    }
}
