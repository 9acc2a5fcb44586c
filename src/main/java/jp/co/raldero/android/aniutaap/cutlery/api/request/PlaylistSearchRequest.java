/*
 * Handles playlist search replies for target "playlist". An OK reply's "dat" is mapped to
 * PlayListSearch under the fixed key "ID_SEARCH_INDEX". In one transaction it is either inserted
 * as a new row or its items are appended to the row already stored.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch;

import org.json.JSONException;

public class PlaylistSearchRequest extends SearchRequest2 {
    public PlaylistSearchRequest(Context context, String keyword, int offset) {
        super(context, keyword, offset, "playlist");
    }

    @Override
    protected void handleResponse() {
        try {
            // A non-OK status leaves the stored row untouched, and JSON or mapping errors are
            // swallowed the same way.
            if(!getResponseJson().getString("status").equals("OK")) {
                return;
            }

            PlayListSearch playlistSearch = new ObjectMapper().readValue(getResponseJson().get("dat").toString(), PlayListSearch.class);
            playlistSearch.setPrimaryKey("ID_SEARCH_INDEX");

            Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();

            // Every page uses the same key, so later offsets extend the stored list instead of
            // replacing it.
            PlayListSearch first = realm.where(PlayListSearch.class).equalTo("primaryKey", "ID_SEARCH_INDEX").findFirst();

            if(first == null) {
                playlistSearch.setTimeStamp(System.currentTimeMillis());
                realm.insertOrUpdate(playlistSearch);
            } else {
                first.getList().addAll(playlistSearch.getList());
                playlistSearch = first;
            }

            playlistSearch.setTimeStamp(System.currentTimeMillis());

            realm.commitTransaction();
            realm.close();

        } catch (JSONException e) {
        } catch (IOException e) {
        }
    }
}
