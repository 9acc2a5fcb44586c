/*
 * Sends a start-play notice carrying the playback duration and reports the outcome together with
 * the PlayRequest that triggered it. The token is captured in onPreExecute and sent next to a
 * "dat" object holding the duration; since handleResponse reads nothing, the outcome is carried
 * only by getError, which postResult hands to the callback.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPlayExclusionRequest extends BaseApiTask {

    private String token;

    private StartPlayCallback callback;
    private PlayRequest playRequest;
    /**
     * Sent unchanged as dat.duration; no range check is made here.
     */
    private int duration;

    public interface StartPlayCallback {
        /**
         * Receives the same PlayRequest given to the constructor, so the caller can match the
         * result to the playback it asked for.
         */
        void onResult(PlayRequest playRequest, ApiError error);
    }

    public StartPlayExclusionRequest(Context context, PlayRequest playRequest,
                                     int duration, StartPlayCallback callback) {
        super(context);
        this.playRequest = playRequest;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.token = UserPrefs.getAccessToken(context);
    }

    /**
     * The response body is never read; success or failure is known only through getError in
     * postResult.
     */
    @Override
    protected void handleResponse() {
    }

    @Override
    protected void postResult() {
        // The base result is posted only for error code 2. The callback gets the playRequest and the
        // error on every outcome.
        if (getError().getCode() == 2) {
            super.postResult();
        }
        if (callback != null) {
            callback.onResult(playRequest, getError());
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        final JSONObject jsonBody, datData;
        try {
            datData = new JSONObject();
            datData.put("duration", this.duration);

            jsonBody = new JSONObject();
            jsonBody.put("token", this.token);
            jsonBody.put("dat", datData);

        } catch (JSONException e) {
            // Returns null instead of a body when the JSON cannot be built.
            return null;
        }

        return RequestBody.create(JSON_MEDIA_TYPE, jsonBody.toString());
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "start_play_exclusion";
    }
}
