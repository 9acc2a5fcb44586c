/*
 * Uploads queued play logs from the stored PlayLogStore to play_log, then removes the uploaded
 * entries once the server replies. onPreExecute copies entries from the head of the store into a
 * JSON array and records how many were copied, and getRequestBody sends that array. handleResponse
 * then removes that many entries from the head of the store. The shared count is what ties the
 * deletion to the uploaded batch, so the head of the store is expected to keep its order between
 * the calls.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayLogRequest extends BaseApiTask {

    /**
     * Built once in onPreExecute and reused unchanged by getRequestBody.
     */
    private JSONArray logs;

    private String token;

    /**
     * Number of JSON entries built; handleResponse removes this many from the front of the store.
     */
    private int count;

    /**
     * Upper bound used when copying logs for one request.
     */
    private final int batchSize = 100;

    private ApiCallback listener;

    public PlayLogRequest(Context context, ApiCallback apiCallback) {
        super(context);

        this.listener = apiCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Realm realm = RealmManager.getDefaultRealm();

        token = UserPrefs.getAccessToken(context);

        // The first PlayLogStore holds the pending queue.
        PlayLogStore logStore = realm.where(PlayLogStore.class).findFirst();

        logs = new JSONArray();

        try {
            for (int i = 0; i <= batchSize && i < logStore.getLogs().size(); i++) {
                PlayLog log = logStore.getLogs().get(i);

                // Null list entries are skipped, so they add nothing to the batch or to count.
                if (log != null) {
                    JSONObject logJsonObj = new JSONObject();

                    // Each log is flattened into the field names the endpoint receives, one object
                    // per log.
                    logJsonObj.put("user_id", log.getUserId());
                    logJsonObj.put("purchase_type", log.getPurchaseType());
                    logJsonObj.put("play_start_time", log.getPlayStartTime());
                    logJsonObj.put("track_id", log.getTrackId());
                    logJsonObj.put("play_duration", log.getPlayDuration());
                    logJsonObj.put("is_finish", log.getIsFinish());
                    logJsonObj.put("is_stream", log.getIsStream());
                    logJsonObj.put("is_free", log.getIsFree());
                    logJsonObj.put("company_id", log.getCompanyId());
                    logJsonObj.put("country_code", log.getCountryCode());
                    logs.put(logJsonObj);
                }
            }

            // Set only when the whole loop finishes; a JSONException leaves count unchanged, which
            // is 0 on a new request.
            count = logs.length();

        } catch (JSONException e) {
            // DO NOTHING
        }

        realm.close();
    }

    @Override
    protected void handleResponse() {

        try {
            // A non-OK status returns before any log is removed, keeping the logs for the next
            // upload.
            if (!getResponseJson().getString("status").equals("OK")) {
                return;
            }

        } catch (JSONException e) {
            // DO NOTHING
        }

        Realm realm = RealmManager.getDefaultRealm();

        // Remove the logs that were sent with this request
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                PlayLogStore store = realm.where(PlayLogStore.class).findFirst();
                RealmList<PlayLog> discardedLogs = new RealmList<>();

                // The second condition stops at the end of the store when it holds fewer than
                // count logs; for example, count 100 with 60 stored collects 60.
                for (int i = 0; i < count && store.getLogs().size() -1 >= i; i++) {
                    discardedLogs.add(store.getLogs().get(i));
                }

                store.getLogs().removeAll(discardedLogs);

                // Once the queue is empty, all PlayLog objects are deleted from Realm, not just
                // unlinked from the store.
                if (store.getLogs().size() == 0) {
                    realm.delete(PlayLog.class);
                }

                realm.insertOrUpdate(store);

            }
        });

        realm.close();
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject mainBody = new JSONObject();

            mainBody.put("token", token);

            JSONObject dat = new JSONObject();

            dat.put("list", this.logs);

            mainBody.put("dat", dat);

            return RequestBody.create(JSON_MEDIA_TYPE, mainBody.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "play_log";
    }

    @Override
    protected void postResult() {

        // The base postResult is not called, so the result reaches the caller only through this
        // callback, which receives getError() each time.
        if (listener != null) {
            listener.onError(getError());
        }
    }
}
