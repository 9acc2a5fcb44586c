/*
 * Requests share data for one playlist and hands it to the caller. The token from onPreExecute and
 * the playlist id under dat.playlist_id form the body; on an OK status handleResponse parses "dat"
 * into UserProgramShare, keeps it for getResult and then calls the callback with this request. On
 * a non-OK status or a parse failure handleResponse does not call the callback.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramShare;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProgramShareRequest extends BaseApiTask {

    /**
     * Invoked from handleResponse, not from postResult, so it runs only after a successful parse.
     */
    private ShareCallback callback;

    private UserProgramShare userProgramShare;

    private String token;
    private String playlistId = "";

    public interface ShareCallback {
        /**
         * Passes the request itself so the callback can read the parsed data through getResult.
         */
        void onResult(ApiError error, UserProgramShareRequest request);
    }

    public UserProgramShareRequest(Context context, String playlistId,
                                   ShareCallback callback) {
        super(context);
        this.callback = callback;
        this.playlistId = playlistId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected void handleResponse() {
        try {
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            userProgramShare = mapper.readValue(
                    getResponseJson().get("dat").toString(), UserProgramShare.class);

            if (callback != null) {
                // Called right after userProgramShare is set, so getResult is non-null inside the
                // callback.
                callback.onResult(getError(), this);
            }

        } catch (JSONException | IOException e) {
            return;
        }

    }

    @Override
    protected RequestBody getRequestBody() {
        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", this.token);

            final JSONObject datData = new JSONObject();
            datData.put("playlist_id", playlistId);
            jsonBody.put("dat", datData);

        } catch (JSONException e) {
            return null;
        }

        return RequestBody.create(JSON_MEDIA_TYPE, jsonBody.toString());
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "user_program_share";
    }

    /**
     * Null until an OK response has been parsed.
     */
    public UserProgramShare getResult() {
        return this.userProgramShare;
    }
}
