/*
 * Sends the stored access token to release_play_exclusion and reports back through the callback
 * without reading the reply.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

public class ReleasePlayExclusionRequest extends BaseApiTask {

    private String token;
    private ApiCallback callback;

    public ReleasePlayExclusionRequest(Context context, ApiCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        token = UserPrefs.getAccessToken(context);
    }

    /**
     * There is no status check. The callback gets the task's error whenever a response is handled,
     * whatever its status field holds.
     */
    @Override
    protected void handleResponse() {
        if (callback != null) {
            callback.onError(getError());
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
        return getApiBaseUrl() + "release_play_exclusion";
    }
}
