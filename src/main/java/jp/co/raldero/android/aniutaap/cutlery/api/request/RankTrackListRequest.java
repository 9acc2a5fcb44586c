/*
 * Fetches a page of the ranking track list and splices it into the single stored RankTrackList.
 * onPreExecute reads the access token and the stored modified value. getRequestBody sends them
 * with the country code and a 100-item pager. handleResponse passes an OK reply's tracks through
 * TrackMerger.mergeTrackState and merges them into Realm.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RankTrackListRequest extends BaseApiTask {

    private String token;
    private String modified;
    /**
     * Start index of the requested page and the point from which stored tracks are replaced.
     */
    private int offset;

    public RankTrackListRequest(Context context, int offset) {
        super(context);
        this.offset = offset;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Realm realm = RealmManager.getDefaultRealm();

        token = UserPrefs.getAccessToken(context);
        // Only the first RankTrackList row is consulted. With none, modified stays null and is not
        // sent.
        RankTrackList rankTrackList = realm.where(RankTrackList.class).findFirst();
        if (rankTrackList != null) {
            modified = rankTrackList.getModified();
        }
        realm.close();
    }

    @Override
    protected void handleResponse() {

        try {
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }
            Realm realm = RealmManager.getDefaultRealm();

            ObjectMapper mapper = new ObjectMapper();

            // Only the reply's dat member is mapped.
            RankTrackList rankTrackList = mapper.readValue(getResponseJson().get("dat").toString(), RankTrackList.class);
            rankTrackList.setTimeStamp(System.currentTimeMillis());
            rankTrackList.setList(TrackMerger.mergeTrackState(realm, rankTrackList.getList()));

            List currList;

            realm.beginTransaction();
            RankTrackList currRankList = realm.where(RankTrackList.class).findFirst();
            RankTrackList track;
            // With no stored list, the parsed one is inserted whole and the offset is ignored.
            if (currRankList == null) {
                track = rankTrackList;
                realm.insertOrUpdate(track);
            } else {
                currList = currRankList.getList();
                List removals = new ArrayList<>();
                // Stored tracks from offset onward are gathered and then removed in one call. For
                // example, with 300 stored and offset 200, the first 200 are kept and the new page
                // follows them.
                for (int i = offset; i < currList.size(); i++) {
                    removals.add(currList.get(i));
                }
                currList.removeAll(removals);

                currRankList.getList().addAll(rankTrackList.getList());
                // Apart from the tracks, only modified is copied from the reply.
                currRankList.setModified(rankTrackList.getModified());
                track = currRankList;
            }
            // Total and timestamp are set on whichever object was chosen, and the second
            // insertOrUpdate stores them.
            track.setTotal(getTotal());
            track.setTimeStamp(System.currentTimeMillis());
            realm.insertOrUpdate(track);
            realm.commitTransaction();

            realm.close();

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("token", this.token);
            body.put("country_code", UserPrefs.getCountryCode(context));

            JSONObject dat = new JSONObject();

            // modified is sent only with offset 0, so later pages carry none.
            if (!TextUtils.isEmpty(modified) && offset == 0) {
                dat.put("modified", modified);
            }

            JSONObject pager = new JSONObject();
            pager.put("limit", 100);
            pager.put("offset", offset);
            dat.put("pager", pager);

            body.put("dat", dat);

            return RequestBody.create(JSON_MEDIA_TYPE, body.toString());
        } catch (JSONException e) {
        }

        return null;

    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "rank_track_list";
    }
}
