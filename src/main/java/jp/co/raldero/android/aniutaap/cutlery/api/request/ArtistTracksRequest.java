/*
 * Fetches one page of up to 100 tracks for an artist and splices it into that artist's cached
 * ArtistTracks in Realm. onPreExecute reads the access token, and getRequestBody sends artist_id,
 * pager, token and the user's country code to artist_tracks. handleResponse runs the fetched
 * tracks through TrackMerger, then replaces the cached tracks from the requested offset onward
 * with the page. It then updates total and timestamp.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistTracksRequest extends BaseApiTask {

    private String token;
    /**
     * Position in the cached list where the fetched page begins; it is also sent as the pager
     * offset.
     */
    private int offset;
    private String artistId;

    public ArtistTracksRequest(Context context, String artistId, int offset) {
        super(context);
        this.artistId = artistId;
        this.offset = offset;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The token is captured before the body is built; if onPreExecute has not run, the token
        // is null and JSONObject.put leaves the key out.
        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            JSONObject dat = new JSONObject();
            JSONObject pager = new JSONObject();
            pager.put("limit", 100);
            pager.put("offset", offset);
            dat.put("artist_id", artistId);
            dat.put("pager", pager);
            object.put("dat", dat);
            object.put("token", token);
            // The country code is read at body-build time, not in onPreExecute.
            object.put("country_code", UserPrefs.getCountryCode(context));
            return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
        } catch (JSONException e) {
            // A JSON build failure gives a null request body.
            return null;
        }
    }

    @Override
    protected void handleResponse() {
        try {
            JSONObject json = getResponseJson();
            String status = json.getString("status");
            // Any status other than "OK" leaves the cached tracks untouched.
            if (!status.equals("OK")) {
                return;
            }
            ObjectMapper mapper = new ObjectMapper();
            ArtistTracks artistTracks = mapper.readValue(json.get("dat").toString(), ArtistTracks.class);
            Realm realm = RealmManager.getDefaultRealm();
            // The fetched list is replaced by TrackMerger.mergeTrackState's result, using the same
            // Realm, before the write transaction begins; the splice below therefore stores the
            // merged tracks.
            RealmList<Track> trackOverwrite = TrackMerger.mergeTrackState(realm, artistTracks.getList());
            artistTracks.setList(trackOverwrite);
            realm.beginTransaction();
            ArtistTracks localArtist = realm.where(ArtistTracks.class).equalTo("artistId", artistId).findFirst();
            if (localArtist != null) {
                // replace the cached tracks from the requested offset with the fetched page
                ArrayList<Track> removeList = new ArrayList<>();
                // For example, with 150 cached tracks, offset 100 and a page of 100, tracks 100 to
                // 149 are removed and 100 appended, giving 200.
                for (int i = offset; i < localArtist.getList().size(); i++) {
                    removeList.add(localArtist.getList().get(i));
                }
                localArtist.getList().removeAll(removeList);
                localArtist.getList().addAll(artistTracks.getList());
                // The managed cached record becomes the object saved; with no cached record, the
                // fetched page is inserted as a new one.
                artistTracks = localArtist;
            }
            // The total comes from the base task's getTotal; the timestamp records when this page
            // was merged.
            artistTracks.setTotal(getTotal());
            artistTracks.setTimeStamp(System.currentTimeMillis());
            realm.insertOrUpdate(artistTracks);
            realm.commitTransaction();
            realm.close();
        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected String getRequestUrl() {
        String apiBaseUrl = getApiBaseUrl();
        return apiBaseUrl + "artist_tracks";
    }

    @Override
    protected String getEventTag() {
        return "ARTIST_TRACK";
    }
}
