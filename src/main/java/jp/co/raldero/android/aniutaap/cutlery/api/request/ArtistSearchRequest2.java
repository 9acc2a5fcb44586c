/*
 * Parses an artist keyword search reply and stores it as one cached search result in Realm.
 * SearchRequest2 builds the request with target "artist", and this class only handles the reply.
 * The result is saved under the fixed primary key "ID_SEARCH_INDEX", so each later page extends
 * the same row.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch;

import org.json.JSONException;

public class ArtistSearchRequest2 extends SearchRequest2 {

    public ArtistSearchRequest2(Context context, String keyword, int offset) {
        super(context, keyword, offset, "artist");
    }

    @Override
    protected void handleResponse() {
        try {
            if(!getResponseJson().getString("status").equals("OK")) {
                return;
            }

            ArtistSearch artistSearch = new ObjectMapper().readValue(getResponseJson().get("dat").toString(), ArtistSearch.class);
            artistSearch.setPrimaryKey("ID_SEARCH_INDEX");

            final Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();

            // The lookup runs inside the open transaction. When a row already exists, the new
            // page's items are appended to its managed list instead of replacing it, so
            // offset-paged results build up in one place.
            ArtistSearch first = realm.where(ArtistSearch.class).equalTo("primaryKey", "ID_SEARCH_INDEX").findFirst();

            if(first == null) {
                artistSearch.setTimeStamp(System.currentTimeMillis());
                realm.insertOrUpdate(artistSearch);
            } else {
                first.getList().addAll(artistSearch.getList());
                artistSearch = first;
            }

            artistSearch.setTimeStamp(System.currentTimeMillis());

            realm.commitTransaction();
            realm.close();

        } catch (JSONException e) {
        } catch (IOException e) {
        }
    }
}
