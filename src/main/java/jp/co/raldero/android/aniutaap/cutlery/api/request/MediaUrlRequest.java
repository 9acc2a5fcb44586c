/*
 * Asks the media_url endpoint for a playable URL for one PlayRequest and hands the parsed MediaUrl
 * back together with that request. The token loaded in onPreExecute goes into the body built by
 * getRequestBody, and handleResponse parses the dat object. postResult then writes status, code
 * and message onto the PlayRequest before calling the listener.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.MediaUrl;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaUrlRequest extends BaseApiTask {

    public interface MediaUrlListener {
        void onMediaUrl(MediaUrl mediaUrl, PlayRequest playRequest);
    }
    
    private String token;

    /**
     * Stays null unless the response is OK and dat parses as MediaUrl, so the listener can receive
     * null.
     */
    private MediaUrl mediaUrl;

    private final PlayRequest playRequest;

    private final MediaUrlListener listener;

    public MediaUrlRequest(Context context, PlayRequest playRequest, MediaUrlListener listener) {
        super(context);

        this.playRequest = playRequest;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected void handleResponse() {

        try {

            if (!getResponseJson().getString("status").equals("OK")) {

                return;

            }

            ObjectMapper objMapper = new ObjectMapper();

            this.mediaUrl = objMapper.readValue(getResponseJson().get("dat").toString(), MediaUrl.class);

        } catch (JSONException e) {
            // DO NOTHING

        } catch (IOException e) {
            // DO NOTHING

        }
    }

    @Override
    protected RequestBody getRequestBody() {

        try {

            JSONObject mainBody = new JSONObject();

            mainBody.put("token", token);

            JSONObject dat = new JSONObject();

            // The media id joins type and key with a colon; for example, type track and key 42
            // give track:42.
            String mediaId = playRequest.getMediaType() + ":" + playRequest.getMediaKey();

            dat.put("media_id", mediaId);

            // The exclusion flag is true only when the request starts playback and its play mode
            // equals 17.
            boolean st = playRequest.isStartPlay() && playRequest.getPlayMode() == 17;

            dat.put("start_play_exclusion", st);

            mainBody.put("dat", dat);

            return RequestBody.create(JSON_MEDIA_TYPE, mainBody.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void postResult() {
        String result = "OK";
        // A non-zero error code marks the request NG and lets the base class post its result; code
        // 0 marks it OK and skips the base call.
        if (getError().getCode() != 0) {
            result = "NG";
            super.postResult();
        }

        playRequest.setResultStatus(result);

        // The numeric code is stored as a string, so 0 becomes "0".
        playRequest.setResultCode(String.valueOf(getError().getCode()));

        playRequest.setResultMessage(getError().getMessage());

        if (listener != null) {
            listener.onMediaUrl(mediaUrl, playRequest);
        }

    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "media_url";
    }

}
