/*
 * Fetches one page of a playlist folder's contents from playlist_folder and merges it into the
 * PlaylistFolder cached for that folder id. onPreExecute reads the token and the folder's stored
 * modified value. getRequestBody sends modified only with offset 0, along with the folder id and a
 * 100-item pager. handleResponse stores a first response as is, or replaces the cached entries
 * from the offset onward with the new page, then refreshes total and timestamp.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistFolderRequest extends BaseApiTask {

    /**
     * Start index of the requested page and the point from which cached entries are replaced.
     */
    private int offset;

    private String modified;

    private String token;

    /**
     * Keys both the server request and the lookup of the cached record.
     */
    private String folderId;

    public PlaylistFolderRequest(Context context, String folderId, int offset) {
        super(context);

        this.folderId = folderId;

        this.offset = offset;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        token = UserPrefs.getAccessToken(context);

        Realm realm = RealmManager.getDefaultRealm();

        // modified is tracked per folder, so a folder with no cache sends none.
        PlaylistFolder existing = realm.where(PlaylistFolder.class)
                .equalTo("folderId", folderId).findFirst();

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

            ObjectMapper objMapper = new ObjectMapper();

            Realm realm = RealmManager.getDefaultRealm();

            PlaylistFolder playlistFolder = objMapper.readValue(getResponseJson().get("dat").toString(), PlaylistFolder.class);

            playlistFolder.setTimeStamp(System.currentTimeMillis());

            realm.beginTransaction();

            PlaylistFolder existing = realm.where(PlaylistFolder.class).equalTo("folderId", folderId).findFirst();

            if (existing == null) {
                realm.insertOrUpdate(playlistFolder);
            } else {

                // Replace the cached entries from the requested offset onward with the new page
                ArrayList delistic = new ArrayList<>();

                // For example, with 120 cached entries and offset 100, entries 100 to 119 are
                // dropped and the new page is appended after the first 100.
                for (int i = offset; i < existing.getList().size(); i++) {

                    delistic.add(existing.getList().get(i));
                }

                existing.getList().removeAll(delistic);
                existing.getList().addAll(playlistFolder.getList());
                existing.setModified(playlistFolder.getModified());

                playlistFolder = existing;
            }

            // Unlike the package list, the total is set from getTotal on both paths, after the
            // merge.
            playlistFolder.setTotal(getTotal());
            playlistFolder.setTimeStamp(System.currentTimeMillis());

            realm.insertOrUpdate(playlistFolder);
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
            mainBody.put("token", this.token);
            JSONObject dat = new JSONObject();
            // Only the first page carries modified; later pages are plain offsets.
            if (!TextUtils.isEmpty(modified) && offset == 0) {
                dat.put("modified", modified);
            }
            dat.put("folder_id", folderId);

            JSONObject pager = new JSONObject();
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
        return getApiBaseUrl() + "playlist_folder";
    }
}
