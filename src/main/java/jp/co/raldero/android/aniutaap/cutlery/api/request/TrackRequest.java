/*
 * Fetches details for a given list of track ids and stores them in Realm. The token is captured in
 * onPreExecute; getRequestBody wraps each id as an object with a "track_id" key inside dat.list,
 * and handleResponse, on an OK status, parses "dat" into a TrackList, merges each track's local
 * state and writes the result with copyToRealmOrUpdate in one transaction.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackList;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * トラックスの情報を取得するリクエストです
 */
public class TrackRequest extends BaseApiTask {

    private String token;
    /**
     * May be null or empty; in both cases the request still sends an empty list.
     */
    private List<String> trackIds;

    public TrackRequest(Context context, List<String> trackIds) {
        super(context);
        this.trackIds = trackIds;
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
            TrackList trackList = mapper.readValue(
                    getResponseJson().get("dat").toString(), TrackList.class);

            Realm realm = RealmManager.getDefaultRealm();

            realm.beginTransaction();
            // copyToRealmOrUpdate updates tracks already stored under the same primary key instead
            // of adding second copies.
            realm.copyToRealmOrUpdate(TrackMerger.mergeTrackState(
                    realm, trackList.getList()));
            realm.commitTransaction();
            realm.close();

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        final JSONObject jsonBody;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("token", this.token);
            jsonBody.put("country_code", UserPrefs.getCountryCode(context));

            final JSONObject datData = new JSONObject();
            final JSONArray array = new JSONArray();
            // With ids "a" and "b" the body gets dat.list = [{"track_id":"a"},{"track_id":"b"}]; a
            // null or empty list gives [].
            if (trackIds != null && !trackIds.isEmpty()) {
                for ( String id : trackIds) {
                    JSONObject idJson = new JSONObject();
                    idJson.put("track_id", id);

                    array.put(idJson);
                }
            }

            datData.put("list", array);

            jsonBody.put("dat", datData);
        } catch (JSONException e) {
            // Returns null instead of a body when the JSON cannot be built.
            return null;
        }


        return RequestBody.create(JSON_MEDIA_TYPE, jsonBody.toString());
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "track";
    }
}
