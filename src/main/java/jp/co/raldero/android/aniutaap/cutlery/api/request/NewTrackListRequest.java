/*
 * Fetches one page of new tracks from new_track_list and merges it into the single cached
 * NewTrackList, using the same paging pattern as the package list. The token and the cached
 * modified value are read in onPreExecute, and getRequestBody adds the country code and sends
 * modified only when offset is 0. Before anything is written, the received tracks go through
 * TrackMerger.mergeTrackState against the open realm. The list it returns replaces the parsed one,
 * so both the fresh insert and the merge path store the merged tracks.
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
import jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTrackListRequest extends BaseApiTask {

    /**
     * Start of the requested page and the cut point for the cached list, counted in tracks.
     */
    private int offset;

    private String modified;

    private String token;

    public NewTrackListRequest(Context context, int offset) {
        super(context);

        this.offset = offset;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Realm realm = RealmManager.getDefaultRealm();

        token = UserPrefs.getAccessToken(context);

        // With no cached list, modified stays null and the first page is requested without it.
        NewTrackList existing = realm.where(NewTrackList.class).findFirst();

        if (existing != null) {
            modified = existing.getModified();
        }

        realm.close();
    }

    @Override
    protected void handleResponse() {

        try {
            if (!getResponseJson().getString("status").equals("OK")) {
                return;
            }

            Realm realm = RealmManager.getDefaultRealm();
            ObjectMapper objMapper = new ObjectMapper();
            NewTrackList newTrackList = objMapper.readValue(getResponseJson().get("dat").toString(), NewTrackList.class);

            newTrackList.setTimeStamp(System.currentTimeMillis());

            List<Track> trackList = newTrackList.getList();

            // Merging happens before beginTransaction, using the realm opened just above.
            List<Track> mergedList = TrackMerger.mergeTrackState(realm, trackList);

            newTrackList.setList(mergedList);

            realm.beginTransaction();

            NewTrackList existingList = realm.where(NewTrackList.class).findFirst();

            // The first response becomes the cache as a whole.
            if (existingList == null) {
                realm.insertOrUpdate(newTrackList);
            } else {

                // Replace the cached entries from the requested offset onward with the new page
                ArrayList<Track> removals = new ArrayList<>();

                // For example, with 250 cached tracks and offset 200, tracks 200 to 249 are
                // removed and the new page is appended after the first 200.
                for (int i = offset; i < existingList.getList().size(); i++) {

                    removals.add(existingList.getList().get(i));
                }

                // Unlike the package list, the total is not updated here.
                existingList.getList().removeAll(removals);
                existingList.getList().addAll(newTrackList.getList());
                existingList.setModified(newTrackList.getModified());

                newTrackList = existingList;
            }

            newTrackList.setTimeStamp(System.currentTimeMillis());

            // insertOrUpdate writes the resulting list, whether it is the new object or the
            // managed one edited above.
            realm.insertOrUpdate(newTrackList);
            realm.commitTransaction();

            realm.close();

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

            // The country code from preferences is sent at the top level next to the token, not
            // inside dat.
            mainBody.put("country_code", UserPrefs.getCountryCode(context));


            JSONObject dat = new JSONObject();

            if (!TextUtils.isEmpty(modified) && offset == 0) {
                dat.put("modified", modified);
            }

            JSONObject pager = new JSONObject();

            // Page size is fixed at 100 tracks.
            pager.put("limit", 100);
            pager.put("offset", offset);

            dat.put("pager", pager);

            mainBody.put("dat", dat);

            return RequestBody.create(JSON_MEDIA_TYPE, mainBody.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "new_track_list";
    }

    @Override
    protected String getEventTag() {
        return "NEW_TRACK_LIST";
    }
}
