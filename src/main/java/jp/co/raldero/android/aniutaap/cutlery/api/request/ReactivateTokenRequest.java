/*
 * Asks the reactivate_token2 endpoint to reactivate the stored access token. On an OK reply, the
 * whole reply is mapped to UserInfo, timestamped and saved. The callback then receives the reply's
 * token, and a UserHolder event is posted. Any other status or a parse failure produces neither
 * callback nor event.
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

public class ReactivateTokenRequest extends BaseApiTask {

    /**
     * Read from preferences in onPreExecute and sent as the request's only field.
     */
    private String token;
    private TokenCallback callback;

    public ReactivateTokenRequest(Context context, TokenCallback callback) {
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

            UserInfo userInfo = new ObjectMapper().readValue(getResponseJson().toString(), UserInfo.class);
            userInfo.setModified(System.currentTimeMillis());
            UserPrefs.saveUserInfo(context, userInfo);

            if (callback != null) {
                // The callback runs before the event is posted, so it gets the new token first.
                callback.onTokenReceived(userInfo.getToken());
            }

            BusProvider.post(new Events.UserHolder(userInfo));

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
        return getApiBaseUrl() + "reactivate_token2";
    }

    /**
     * Receives the token from an OK reply. It is not called for other outcomes.
     */
    public interface TokenCallback {
        void onTokenReceived(String token);
    }
}
