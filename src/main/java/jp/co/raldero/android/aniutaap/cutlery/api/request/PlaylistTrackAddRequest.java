/*
 * Sends a playlist update to user_program_update with the playlist id, title, optional description
 * and an ordered list of track ids. Every constructor collects the ids of the given tracks and
 * keeps a detached copy of them; most also append extra ids. The token is read in onPreExecute.
 * handleResponse writes nothing to Realm; it only reports getError() to the optional callback when
 * the status is "OK".
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistTrackAddRequest extends BaseApiTask {

    private String token;
    private String playlistTitle;
    private String playlistId;
    /**
     * The callback stays null in the first two constructors, so for them handleResponse reports
     * nothing.
     */
    private BaseApiTask.ApiCallback callback;
    /**
     * Detached copy of the passed tracks made by copyFromRealm, so it does not depend on an open
     * Realm.
     */
    private List<Track> tracks;
    private String description;

    /**
     * Ids are sent in the order collected: the given tracks' ids first, then any extra ids.
     * Duplicates are kept, so an id in both is sent twice.
     */
    private List<String> trackIds = new ArrayList<>();

    public PlaylistTrackAddRequest(Context context, RealmList<Track> tracks, String playlistTitle, String playlistId, String description) {
        super(context);
        this.playlistTitle = "";
        this.playlistId = "";
        this.description = "";
        for (Track track : tracks) {
            this.trackIds.add(track.getTrackId());
        }
        // Only a managed list is copied; an unmanaged list is stored as is. The other constructors
        // call copyFromRealm without this check, so they need a managed list.
        if (tracks.isManaged()) {
            Realm realm = RealmManager.getDefaultRealm();
            this.tracks = realm.copyFromRealm(tracks);

        } else {
            this.tracks = tracks;
        }
        this.playlistTitle = playlistTitle;
        this.playlistId = playlistId;
        this.description = description;
    }


    public PlaylistTrackAddRequest(Context context, RealmList<Track> tracks, String playlistTitle, String trackId, String playlistId, String description) {
        super(context);
        for (Track track : tracks) {
            this.trackIds.add(track.getTrackId());
        }

        Realm realm = RealmManager.getDefaultRealm();
        this.tracks = realm.copyFromRealm(tracks);


        // The single extra id goes after the tracks' ids; for example, tracks t1 and t2 plus "t3"
        // gives t1, t2, t3.
        this.trackIds.add(trackId);
        this.playlistTitle = playlistTitle;
        this.playlistId = playlistId;
        this.description = description;
    }


    public PlaylistTrackAddRequest(Context context, RealmList<Track> tracks, String playlistTitle, String trackId, String playlistId, String description, BaseApiTask.ApiCallback callback) {
        super(context);
        for (Track track : tracks) {
            this.trackIds.add(track.getTrackId());
        }

        Realm realm = RealmManager.getDefaultRealm();
        this.tracks = realm.copyFromRealm(tracks);

        this.trackIds.add(trackId);
        this.playlistTitle = playlistTitle;
        this.playlistId = playlistId;
        this.callback = callback;
        this.description = description;
    }

    public PlaylistTrackAddRequest(Context context, RealmList<Track> tracks, String playlistTitle, ArrayList<String> trackIds, String playlistId, String description, BaseApiTask.ApiCallback callback) {
        super(context);
        for (Track track : tracks) {
            this.trackIds.add(track.getTrackId());
        }
        Realm realm = RealmManager.getDefaultRealm();
        this.tracks = realm.copyFromRealm(tracks);
        realm.close();
        // The extra ids are appended after the tracks' ids in their given order.
        for (String id : trackIds) {
            this.trackIds.add(id);
        }
        this.playlistTitle = playlistTitle;
        this.playlistId = playlistId;
        this.callback = callback;
        this.description = description;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            JSONObject dat = new JSONObject();
            dat.put("playlist_id", playlistId);
            dat.put("playlist_title", playlistTitle);
            // The description is left out of the body when it is null or empty.
            if (!TextUtils.isEmpty(description)) {
                dat.put("playlist_description", description);
            }
            JSONArray array = new JSONArray();
            for (String trackId : trackIds) {
                JSONObject object = new JSONObject();
                object.put("track_id", trackId);
                array.put(object);
            }
            dat.put("list", array);
            json.put("dat", dat);
            return RequestBody.create(JSON_MEDIA_TYPE, json.toString());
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
            if (!status.equals("OK")) {
                return;
            }

            // The callback is told only on an "OK" status; a non-OK status or a JSON parse failure
            // produces no notification.
            if (callback != null) {
                callback.onError(getError());
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    protected String getRequestUrl() {
        String apiBaseUrl = getApiBaseUrl();
        return apiBaseUrl + "user_program_update";
    }

    @Override
    protected String getEventTag() {
        return "UO_USER_PROGRAM_UPDATE";
    }
}
