/*
 * Fetches the tracks of one shared program playlist and stores them in Realm. onPreExecute caches
 * the access token, getRequestBody sends it with the country code and the playlist id under "dat",
 * and handleResponse parses "dat" into ProgramTracks, tags it with the requested playlist id,
 * merges its list with registered tracks and writes it in one transaction. A non-OK status goes to
 * the callback's onError, while a successful write does not call the callback in this code.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareProgramTracksRequest extends BaseApiTask {

    private ApiCallback callback;

    private String token;
    private String playlistId;

    public ShareProgramTracksRequest(Context context, String playlistId, ApiCallback callback) {
        super(context);
        this.callback = callback;
        this.playlistId = playlistId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The token is read once here and used later by getRequestBody, so the body carries
        // whichever token was saved when the task started.
        this.token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected void handleResponse() {
        try {
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                if (callback != null) {
                    callback.onError(getError());
                }
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            ProgramTracks programTracks = mapper.readValue(
                    getResponseJson().get("dat").toString(), ProgramTracks.class);

            Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();

            // The playlist id comes from the request rather than the response, so the stored
            // record is tagged with the id that was asked for.
            programTracks.setPlaylistId(this.playlistId);
            programTracks.setList(TrackMerger.mergeRegisteredTracks(
                    realm, programTracks.getList()));
            // Total is recounted from the merged list so it always matches the stored entries,
            // e.g. three merged tracks give a total of 3.
            programTracks.setTotal(programTracks.getList().size());

            realm.insertOrUpdate(programTracks);
            realm.commitTransaction();
            realm.close();

        } catch (JSONException | IOException e) {
            // A JSON or parse failure returns here without writing Realm or calling the callback.
            return;
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", this.token);
            jsonBody.put("country_code", UserPrefs.getCountryCode(context));
            final JSONObject datData = new JSONObject();
            datData.put("spid", playlistId);
            jsonBody.put("dat", datData);

        } catch (JSONException e) {
            // Returns null instead of a body when the JSON cannot be built.
            return null;
        }

        return RequestBody.create(JSON_MEDIA_TYPE, jsonBody.toString());
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "share_program_tracks";
    }
}
