/*
 * Logs in with a partner token. The token and service name go to the alliance_login endpoint, and
 * an OK reply becomes a UserInfo that is saved to preferences. The default Realm is then emptied
 * except for the app-setting key values and the first stored notification, which are copied out
 * before the wipe and written back in the same transaction. Subscribers then get a UserHolder
 * event, and postResult passes the caller's callback whatever error the base task recorded.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceLoginRequest extends BaseApiTask {

    /**
     * Sent as alliance_token. serviceName below is sent as service_name and also fills an empty
     * company id in the reply.
     */
    private final String allianceToken;
    private final ApiCallback callback;
    private final String serviceName;

    public AllianceLoginRequest(Context context, String allianceToken, String serviceName, ApiCallback callback) {
        super(context);
        this.allianceToken = allianceToken;
        this.serviceName = serviceName;
        this.callback = callback;
    }

    @Override
    protected void handleResponse() {

        try {
            // Any status other than OK leaves preferences and the database untouched and posts no
            // user event.
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            // The whole reply object, not a dat member, is mapped onto UserInfo.
            UserInfo userInfo = new ObjectMapper().readValue(getResponseJson().toString(), UserInfo.class);
            userInfo.setModified(System.currentTimeMillis());

            // A reply with an empty or null company id is stored with companyId equal to the
            // requested serviceName.
            if (TextUtils.isEmpty(userInfo.getCompanyId())) {
                userInfo.setCompanyId(serviceName);
            }
            UserPrefs.saveUserInfo(context, userInfo);

            Realm realm = RealmManager.getDefaultRealm();
            // copyFromRealm yields unmanaged copies, which stay usable after deleteAll removes the
            // managed rows they came from.
            List<ASKeyValue> keyValues = realm.copyFromRealm(realm.where(ASKeyValue.class).findAll());

            AppNotification notification = realm.where(AppNotification.class).findFirst();
            AppNotification realAN = null;
            if (notification != null) {
                realAN = realm.copyFromRealm(notification);
            }

            realm.beginTransaction();
            // deleteAll removes every object of every class, so only the key values and at most
            // one notification survive.
            realm.deleteAll();
            realm.insertOrUpdate(keyValues);
            if (realAN != null) {
                realm.insertOrUpdate(realAN);
            }

            realm.commitTransaction();
            realm.close();

            // Posted after the transaction is committed and the Realm closed, so subscribers see
            // the cleared database.
            BusProvider.post(new Events.UserHolder(userInfo));

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected void postResult() {
        super.postResult();

        // Every result, refusals and network errors too, after the user event of an "OK" response.
        if (callback != null) {
            callback.onError(getError());
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            object.put("alliance_token", allianceToken);
            object.put("service_name", serviceName);

            return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
        } catch (JSONException e) {
        }

        // Reached only if building the JSON throws.
        return null;
    }

    @Override
    protected String getRequestUrl() {
        // Built from AppSettingRepository's base URL rather than getApiBaseUrl.
        return AppSettingRepository.getInstance().getBaseUrl() + "alliance_login";
    }
}
