/*
 * Refreshes the stored TopContents record. onPreExecute reads the token and the modified value of
 * the stored TopContents; getRequestBody sends that value under "dat" only when it is present, so
 * a first request carries just the token and country code. On an OK status handleResponse parses
 * "dat", stamps it with the current time, merges local track state into both the new-track and
 * rank-track lists and saves it with insertOrUpdate.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TopContentsRequest extends BaseApiTask {

    private String token;
    private String modified;

    public TopContentsRequest(Context context) {
        super(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Realm realm = RealmManager.getDefaultRealm();

        this.token = UserPrefs.getAccessToken(context);
        // Only the first stored TopContents is consulted; with none stored, modified stays null
        // and no "dat" is sent.
        final TopContents topContents = realm.where(TopContents.class).findFirst();
        if (topContents != null) {
            this.modified = topContents.getModified();
        }
    }

    @Override
    protected void handleResponse() {
        try {
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            TopContents topContents = mapper.readValue(
                    getResponseJson().get("dat").toString(), TopContents.class);

            Realm realm = RealmManager.getDefaultRealm();

            // Both merges read Realm before the transaction begins; only the insert runs inside
            // it.
            topContents.setTimeStamp(System.currentTimeMillis());
            topContents.setNewTrackList(TrackMerger.mergeTrackState(
                    realm, topContents.getNewTrackList()));
            topContents.setRankTrackList(TrackMerger.mergeTrackState(
                    realm, topContents.getRankTrackList()));

            realm.beginTransaction();
            realm.insertOrUpdate(topContents);
            realm.commitTransaction();
            realm.close();

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        final JSONObject jsonBody, datData;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("token", this.token);
            jsonBody.put("country_code", UserPrefs.getCountryCode(context));

            // isEmpty covers both null and "", so an empty modified string is treated like having
            // no cached record.
            if (!TextUtils.isEmpty(this.modified)) {
                datData = new JSONObject();
                datData.put("modified", this.modified);
                jsonBody.put("dat", datData);
            }

        } catch (JSONException e) {
            // Returns null instead of a body when the JSON cannot be built.
            return null;
        }

        return RequestBody.create(JSON_MEDIA_TYPE, jsonBody.toString());
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "top_contents";
    }
}
