/*
 * Fetches one page of a playlist's tracks and splices it into the stored ProgramTracks for that
 * playlist. onPreExecute reads the access token and the stored modified value. getRequestBody
 * sends them with the playlist id and a pager, and handleResponse merges an OK reply into Realm.
 * Both steps share the offset field: a negative offset asks for up to 500 tracks from the start
 * and is reset to 0 in getRequestBody, so the later splice replaces the whole stored list.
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
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramTracksRequest extends BaseApiTask {

    /**
     * Index where the new page starts in the stored list. Stored tracks at or beyond it are
     * discarded when the reply is merged.
     */
    private int offset;
    private String token;
    private String modified;
    /**
     * Realm key of the stored ProgramTracks row that onPreExecute reads and handleResponse
     * updates.
     */
    private String playlistId;

    public ProgramTracksRequest(Context context, String playlistId, int offset) {
        super(context);
        this.playlistId = playlistId;
        this.offset = offset;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Realm realm = RealmManager.getDefaultRealm();
        token = UserPrefs.getAccessToken(context);

        // modified stays null when no row exists for this playlist, which leaves it out of the
        // request.
        ProgramTracks tracks = realm.where(ProgramTracks.class).equalTo("playlistId", this.playlistId).findFirst();
        if (tracks != null) {
            modified = tracks.getModified();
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
            // Only the dat member of the reply is mapped.
            ProgramTracks providerTrackList = mapper.readValue(getResponseJson().get("dat").toString(), ProgramTracks.class);
            providerTrackList.setTimeStamp(System.currentTimeMillis());
            // The parsed tracks pass through TrackMerger.mergeTrackState with the open Realm, and
            // the returned list replaces them before storage.
            providerTrackList.setList(TrackMerger.mergeTrackState(realm, providerTrackList.getList()));

            realm.beginTransaction();
            ProgramTracks currentETrack = realm.where(ProgramTracks.class).equalTo("playlistId", playlistId).findFirst();
            ProgramTracks track;
            // With no stored row, the parsed object is inserted whole and the offset plays no
            // part.
            if (currentETrack == null) {
                track = providerTrackList;
                realm.insertOrUpdate(track);
            } else {
                List currList = currentETrack.getList();
                List removals = new ArrayList<>();
                // Tracks are collected first and removed in one call, because removing by index
                // inside the loop would shift later elements. Example: with 250 stored tracks and
                // offset 100, indices 100 to 249 are dropped, 100 tracks are kept, and the new
                // page is appended after them.
                for (int i = offset; i < currList.size(); i++) {
                    removals.add(currList.get(i));
                }
                currList.removeAll(removals);

                if (providerTrackList.getList() != null) {
                    List list1 = currentETrack.getList();
                    list1.addAll(providerTrackList.getList());
                }
                // Playlist title, English title, description, thumb and modified are taken from
                // the reply on every page.
                currentETrack.setPlaylistTitle(providerTrackList.getPlaylistTitle());
                currentETrack.setPlaylistTitleEn(providerTrackList.getPlaylistTitleEn());
                currentETrack.setPlaylistDescription(providerTrackList.getPlaylistDescription());
                currentETrack.setThumb(providerTrackList.getThumb());
                currentETrack.setModified(providerTrackList.getModified());

                track = currentETrack;
            }
            // Both branches reach here. The final insertOrUpdate writes total and timestamp,
            // including for a freshly inserted row.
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
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
            object.put("country_code", UserPrefs.getCountryCode(context));

            JSONObject d = new JSONObject();
            // modified is sent on every page whenever one is stored, unlike the ranking and
            // provider requests, which send it only for offset 0.
            if (!TextUtils.isEmpty(modified)) {
                d.put("modified", modified);
            }
            d.put("playlist_id", playlistId);
            // Example: offset 200 requests 100 tracks starting at 200, while offset -1 requests
            // 500 tracks starting at 0.
            if (offset >= 0) {
                JSONObject pager = new JSONObject();
                pager.put("limit", 100);
                pager.put("offset", offset);
                d.put("pager", pager);
            } else {
                // Resetting the field here makes handleResponse splice from index 0 once the
                // request has been built.
                offset = 0;
                JSONObject pager = new JSONObject();
                pager.put("limit", 500);
                pager.put("offset", 0);
                d.put("pager", pager);
            }

            object.put("dat", d);

            return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
        } catch (JSONException e) {
        }

        return null;
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "program_tracks";
    }

    @Override
    public String getEventTag() {
        return "UO_PROGRAM_TRACKS";
    }
}
