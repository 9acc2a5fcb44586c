/*
 * Syncs the user's playlist list between the server and Realm. onPreExecute reads the token and
 * the stored list's modified value, and getRequestBody sends modified under "dat" only when it is
 * non-empty. On an OK status handleResponse parses "dat" and, when a list is already stored,
 * merges it through mergePrograms so stored Playlist objects are updated in place, new ones are
 * added at the front and ones the server no longer has are removed. The result is saved with a
 * fresh timestamp; postResult runs the base postResult only for error code 2 and always reports to
 * the callback.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProgramListRequest extends BaseApiTask {

    private String token;
    private String modified;
    private ApiCallback callback;

    public UserProgramListRequest(Context context, ApiCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Realm realm = RealmManager.getDefaultRealm();

        this.token = UserPrefs.getAccessToken(context);
        final UserProgramList userProgramList = realm.where(UserProgramList.class).findFirst();
        if (userProgramList != null) {
            this.modified = userProgramList.getModified();
        }
        // Realm is closed right after reading; modified is a plain String, so it stays usable
        // afterwards.
        realm.close();
    }

    @Override
    protected void handleResponse() {
        try {
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            UserProgramList newProgramList = mapper.readValue(
                    getResponseJson().get("dat").toString(), UserProgramList.class);

            // readValue can yield null, for example for a JSON null "dat"; nothing is stored then.
            if (newProgramList == null) return;

            Realm realm = RealmManager.getDefaultRealm();
            final UserProgramList currentProgramList = realm.where(UserProgramList.class).findFirst();

            // The transaction must be open before mergePrograms runs, since it changes the stored
            // managed list and its playlists.
            realm.beginTransaction();

            if (currentProgramList != null) {
                // local にプレイリストがある場合は差分をマージ
                newProgramList = mergePrograms(newProgramList, currentProgramList);
            }

            newProgramList.setTimeStamp(System.currentTimeMillis());
            realm.insertOrUpdate(newProgramList);
            realm.commitTransaction();
            realm.close();

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected void postResult() {
        // Error code 2 is the only case that reaches the base postResult; the callback then sees
        // every outcome, including success.
        if (getError().getCode() == 2) {
            super.postResult();
        }

        if (callback != null) {
            callback.onError(getError());
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        final JSONObject jsonBody, datData;
        try {
            jsonBody = new JSONObject();
            // A first sync, with no stored modified value, sends the token alone.
            if (!TextUtils.isEmpty(this.modified)) {
                datData = new JSONObject();
                datData.put("modified", this.modified);
                jsonBody.put("dat", datData);
            }
            jsonBody.put("token", this.token);

        } catch (JSONException e) {
            return null;
        }

        return RequestBody.create(JSON_MEDIA_TYPE, jsonBody.toString());
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "user_program_list";
    }

    /**
     * Returns the stored list changed in place, not the server list. Example: stored [A, B] and
     * server [B, C]: step 1 updates B's fields and collects C, giving [C, A, B]; step 2 finds A
     * missing from the server, giving [C, B].
     */
    private UserProgramList mergePrograms(
            UserProgramList newProgramList, UserProgramList original) {
        // Collects server playlists that have no stored playlist with the same id.
        final RealmList<Playlist> tmpPlaylist = new RealmList<>();
        // サーバに無く削除されるプレイリスト
        final RealmList<Playlist> mergedPlaylist = new RealmList<>();

        // A null server list is treated as empty, so step 2 then removes every stored playlist.
        if (newProgramList.getList() == null) {
            newProgramList.setList(new RealmList<Playlist>());
        }

        // 1. 最新のデータセットにあるプレイリストが local にも存在する場合、差分チェック
        for (Playlist n : newProgramList.getList()) {
            boolean isAvailable = false;

            for (Playlist o : original.getList()) {
                if (o.getPlaylistId().equals(n.getPlaylistId())) {

                    // 必要なキーのみ変更
                    o.setPlaylistTitle(n.getPlaylistTitle());
                    o.setPlaylistTitleEn(n.getPlaylistTitleEn());
                    o.setPlaylistDescription(n.getPlaylistDescription());
                    o.setThumb(n.getThumb());
                    o.setTimeStamp(System.currentTimeMillis());

                    isAvailable = true;
                    break;
                }
            }

            if (!isAvailable) {
                tmpPlaylist.add(n);
            }
        }
        // マージ
        original.getList().addAll(0, tmpPlaylist);

        // 2. サーバに無い場合は削除
        for (Playlist o : original.getList()) {
            boolean isAvailable = false;

            for (Playlist n : newProgramList.getList()) {
                if (o.getPlaylistId().equals(n.getPlaylistId())) {
                    isAvailable = true;
                    break;
                }
            }

            if (!isAvailable) {
                // Removal is deferred until after the loop so the list is not changed while it is
                // being iterated.
                mergedPlaylist.add(o);
            }
        }
        // 削除
        original.getList().removeAll(mergedPlaylist);

        return original;
    }
}
