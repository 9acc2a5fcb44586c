/*
 * Runs an artist keyword search through KeywordSearchRequest with target "artist". handleResponse
 * parses the result into artistSearch, keyed by searchTarget, for getResult. With a callback it
 * only reports getError() to that callback; without one it saves or extends the cached
 * ArtistSearch in Realm.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistResultApi extends KeywordSearchRequest {
    private ArtistSearch artistSearch;

    public ArtistResultApi(Context context, String keyword, int offset, BaseApiTask.ApiCallback callback) {
        super(context, keyword, "artist", offset, callback);
    }

    public ArtistResultApi(Context context, String keyword, int offset) {
        super(context, keyword, "artist", offset);
    }

    @Override
    protected void handleResponse() {
        try {
            JSONObject json = getResponseJson();
            String status = json.getString("status");
            if (!status.equals("OK")) {
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            artistSearch = mapper.readValue(json.get("dat").toString(), ArtistSearch.class);
            artistSearch.setPrimaryKey(searchTarget);
            // A total of -1 is stored as "0"; for example, -1 becomes "0" and 42 becomes "42".
            artistSearch.setTotal(String.valueOf(getTotal() == -1 ? 0 : getTotal()));

            // When a callback is set, nothing is written to Realm; the caller reads the parsed
            // page through getResult.
            if (callback != null) {
                callback.onError(getError());
            } else {
                Realm realm = RealmManager.getDefaultRealm();
                realm.beginTransaction();
                ArtistSearch localArtist = realm.where(ArtistSearch.class).equalTo("primaryKey", searchTarget).findFirst();
                // The first response for a key is inserted whole; later responses only append
                // their list to the cached row, so its stored total stays from the first page.
                if (localArtist == null) {
                    localArtist = artistSearch;
                    localArtist.setTimeStamp(System.currentTimeMillis());
                    realm.insertOrUpdate(localArtist);
                } else {
                    localArtist.getList().addAll(artistSearch.getList());
                }
                localArtist.setTimeStamp(System.currentTimeMillis());
                realm.commitTransaction();
                realm.close();
            }

        } catch (JSONException | IOException ignored) {
        }
    }

    /**
     * Returns null until an "OK" response has been parsed.
     */
    public ArtistSearch getResult() {
        return artistSearch;
    }
}
