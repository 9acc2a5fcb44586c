/*
 * Runs a keyword search of type playlist through KeywordSearchRequest and turns the dat payload
 * into a PlayListSearch keyed by the search text. With a callback, the parsed page stays in memory
 * for getResult and Realm is not touched. Without one, the page is stored, or appended to the
 * cached search for that text, inside a transaction.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch;

import org.json.JSONException;

public class PlaylistSearchRequest2 extends KeywordSearchRequest {
    /**
     * Last parsed page, null until an OK response parses; on the callback path it carries no
     * timestamp.
     */
    private PlayListSearch searchResult;

    public PlaylistSearchRequest2(Context context, String searchTarget, int offset) {
        super(context, searchTarget, "playlist", offset);
    }

    public PlaylistSearchRequest2(Context context, String searchTarget, int offset, ApiCallback apiCallback) {
        super(context, searchTarget, "playlist", offset, apiCallback);
    }

    @Override
    protected void handleResponse() {

        try {

            if (!getResponseJson().getString("status").equals("OK")) {
                return;
            }

            ObjectMapper objMapper = new ObjectMapper();
            searchResult = objMapper.readValue(getResponseJson().get("dat").toString(), PlayListSearch.class);
            searchResult.setPrimaryKey(searchTarget);

            // A getTotal of -1 is stored as "0", and other values as their string, so 12 becomes
            // "12".
            searchResult.setTotal(String.valueOf(
                    getTotal() == -1 ? 0 : getTotal()
            ));

            // With a callback the result is handed over directly instead of being cached
            if (callback != null) {

                // The callback receives getError() and reads the page through getResult.
                callback.onError(getError());

                return;
            }

            Realm realm = RealmManager.getDefaultRealm();

            realm.beginTransaction();

            PlayListSearch search = realm.where(PlayListSearch.class)
                    .equalTo("primaryKey", searchTarget)
                    .findFirst();

            if (search == null) {
                search = searchResult;
                search.setTimeStamp(System.currentTimeMillis());

                realm.insertOrUpdate(search);
            } else {
                // Later pages are appended to the cached list without trimming by offset.
                search.getList().addAll(searchResult.getList());
            }

            search.setTimeStamp(System.currentTimeMillis());

            realm.commitTransaction();
            realm.close();

        } catch (JSONException e) {
            // DO NOTHING
        } catch (IOException e) {
            // DO NOTHING
        }

    }

    /**
     * Returns the page from the latest successful parse, or null.
     */
    public PlayListSearch getResult() {
        return this.searchResult;
    }
}
