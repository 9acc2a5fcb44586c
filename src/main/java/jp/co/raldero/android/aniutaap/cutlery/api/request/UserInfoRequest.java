/*
 * Loads the user's profile, saves it to preferences and broadcasts it. The token from onPreExecute
 * is the only body field; on an OK status the whole response is parsed into UserInfo, tagged with
 * that token and the current time, saved through UserPrefs and posted as Events.UserHolder.
 * postResult does not call the base version and only reports getError to the callback.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends BaseApiTask {

    private String token;
    private ApiCallback callback;

    public UserInfoRequest(Context context, ApiCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected void handleResponse() {
        try {
            final String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            UserInfo userInfo = mapper.readValue(
                    getResponseJson().toString(), UserInfo.class);
            // Stores the token that was actually sent, so the saved info matches the credentials
            // used for this call.
            userInfo.setToken(this.token);
            userInfo.setModified(System.currentTimeMillis());

            UserPrefs.saveUserInfo(context, userInfo);
            BusProvider.post(new Events.UserHolder(userInfo));

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        final JSONObject jsonBody;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("token", this.token);

        } catch (JSONException e) {
            return null;
        }

        return RequestBody.create(JSON_MEDIA_TYPE, jsonBody.toString());
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "user_info2";
    }

    @Override
    protected void postResult() {
        // The base postResult never runs for this request; without a callback nothing is reported
        // here.
        if (callback != null) {
            callback.onError(getError());
        }
    }
}
