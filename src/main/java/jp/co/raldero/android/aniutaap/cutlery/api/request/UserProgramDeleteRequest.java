/*
 * Deletes one of the user's playlists on the server and then from Realm. The token from
 * onPreExecute and the playlist id form the body; on an OK status handleResponse finds the
 * playlist by id in the stored UserProgramList, removes it from the list, deletes the object and
 * refreshes the list timestamp inside one transaction. postResult reports to the callback when one
 * was given and otherwise runs the base postResult, for which getEventTag supplies
 * USER_PLAYLIST_DELETE.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import io.realm.Realm;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProgramDeleteRequest extends BaseApiTask {

    private String token;
    /**
     * Defaults to "" but both constructors overwrite it, so a null argument leaves it null.
     */
    private String playlistId = "";
    private ApiCallback callback;

    public UserProgramDeleteRequest(Context context, String playlistId) {
        super(context);
        this.playlistId = playlistId;
        this.callback = null;
    }

    public UserProgramDeleteRequest(Context context, String playlistId, ApiCallback callback) {
        super(context);
        this.playlistId = playlistId;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected void handleResponse() {
        try {
            final String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();
            // The finally block commits and closes Realm even when the lookup throws; an
            // IllegalStateException is then swallowed by the outer catch.
            try {

            // プレイリストを削除
            UserProgramList userProgramList = realm.where(UserProgramList.class).findFirst();

            Playlist target = null;
            for (Playlist playlist : userProgramList.getList()) {
                // The loop stops at the first match, so only one entry is removed even if the id
                // appears twice.
                if (playlist.getPlaylistId().equals(playlistId)) {
                    target = playlist;
                    break;
                }
            }

            if (target != null) {
                // The entry is taken out of the list and then the object itself is deleted, so
                // both the link and the stored record go away.
                userProgramList.getList().remove(target);
                target.deleteFromRealm();
            }

            // The timestamp is refreshed even when no playlist matched the id.
            userProgramList.setTimeStamp(System.currentTimeMillis());
            realm.insertOrUpdate(userProgramList);
            } finally {
                realm.commitTransaction();
                realm.close();
            }

        } catch (JSONException | IllegalStateException e) {
            // no-op
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        final JSONObject jsonBody;
        try {
            jsonBody = new JSONObject();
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
        return getApiBaseUrl() + "user_program_delete";
    }

    @Override
    protected void postResult() {
        // With a callback the base postResult is skipped entirely.
        if (callback != null) {
            callback.onError(getError());
        } else {
            super.postResult();
        }
    }

    @Override
    protected String getEventTag() {
        return "USER_PLAYLIST_DELETE";
    }
}
