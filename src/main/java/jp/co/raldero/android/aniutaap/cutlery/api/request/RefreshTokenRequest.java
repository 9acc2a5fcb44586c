/*
 * Sends the stored access token to refresh_token2. On an OK reply it saves the mapped UserInfo
 * with a fresh modified time and posts a UserHolder event. The callback is invoked only on the OK
 * path, after the event, and gets the task's error through onError. Other statuses leave it
 * uncalled here.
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

public class RefreshTokenRequest extends BaseApiTask {

    private String token;
    private ApiCallback callback;

    public RefreshTokenRequest(Context context, ApiCallback callback) {
        super(context);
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

            // The whole reply, not a dat member, is mapped onto UserInfo.
            UserInfo userInfo = new ObjectMapper().readValue(getResponseJson().toString(), UserInfo.class);
            userInfo.setModified(System.currentTimeMillis());
            UserPrefs.saveUserInfo(context, userInfo);

            BusProvider.post(new Events.UserHolder(userInfo));

            if (callback != null) {
                // Success is reported through onError with the current error, so callers tell
                // outcomes apart by its content.
                callback.onError(getError());
            }
        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            object.put("token", token);

            return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
        } catch (JSONException e) {
        }

        return null;
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "refresh_token2";
    }
}
