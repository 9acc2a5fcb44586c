/*
 * Runs a keyword search through KeywordSearchRequest with the fixed search type "track" and turns
 * each returned page into a TrackSearch. handleResponse keys the result by searchTarget, records
 * the total from getTotal and merges local track state into the list. Without a callback it saves
 * the page into the stored search for that key, appending to earlier pages.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;

import org.json.JSONException;

public class TrackSearchRequest extends KeywordSearchRequest {

    /**
     * Set only after an OK, parsed response; otherwise it stays null and getResult returns null.
     */
    private TrackSearch trackSearch;

    public TrackSearchRequest(Context context, String keyword, int offset) {
        super(context, keyword, "track", offset);
    }

    public TrackSearchRequest(Context context, String keyword, int offset,
                              ApiCallback callback) {
        super(context, keyword, "track", offset, callback);
    }

    @Override
    protected void handleResponse() {
        try {
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            trackSearch = mapper.readValue(
                    getResponseJson().get("dat").toString(), TrackSearch.class);

            Realm realm = RealmManager.getDefaultRealm();

            trackSearch.setPrimaryKey(searchTarget);
            trackSearch.setTimeStamp(System.currentTimeMillis());

            int total = getTotal();
            // A total of -1 from getTotal is stored as "0", so the saved text is never negative;
            // e.g. -1 gives "0" and 42 gives "42".
            if (total == -1) total = 0;
            trackSearch.setTotal(String.valueOf(total));

            trackSearch.setList(
                    TrackMerger.mergeTrackState(realm, trackSearch.getList()));

            // With a callback, the result is only kept for getResult and reported, and Realm is
            // not written.
            if (callback != null) {
                realm.close();
                callback.onError(getError());
                return;
            }

            realm.beginTransaction();

            TrackSearch storedSearch = realm.where(TrackSearch.class)
                    .equalTo("primaryKey", searchTarget).findFirst();

            // The first page for a key inserts the whole record; later pages, such as the next
            // offset, append their tracks to the stored list, so pages pile up in the order they
            // arrive.
            if (storedSearch == null) {
                storedSearch = trackSearch;
                realm.insertOrUpdate(storedSearch);
            } else {
                // update list
                storedSearch.getList().addAll(trackSearch.getList());
            }

            // The stored timestamp is refreshed in both branches, whether the record was new or
            // extended.
            storedSearch.setTimeStamp(System.currentTimeMillis());

            realm.commitTransaction();
            realm.close();

        } catch (JSONException | IOException e) {
        }
    }

    public TrackSearch getResult() {
        return this.trackSearch;
    }
}
