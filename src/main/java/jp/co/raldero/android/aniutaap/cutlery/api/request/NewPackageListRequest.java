/*
 * Fetches one page of the new-package list from new_package_list and merges it into the single
 * cached NewPackageList. onPreExecute reads the token and the cached list's modified value, and
 * getRequestBody sends modified only for the first page. handleResponse either stores the first
 * response as the cache or replaces the cached entries from the requested offset onward with the
 * received page, then stamps the time.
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
import jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPackageListRequest extends BaseApiTask {
    /**
     * Index of the first item of the requested page, and also where handleResponse starts
     * discarding cached entries.
     */
    private int offset;

    private String modified;

    private String token;

    public NewPackageListRequest(Context context, int offset) {
        super(context);

        this.offset = offset;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Realm realm = RealmManager.getDefaultRealm();

        token = UserPrefs.getAccessToken(context);

        // Only the first NewPackageList is consulted; with none cached, modified stays null and is
        // not sent.
        NewPackageList existing = realm.where(NewPackageList.class).findFirst();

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

            Realm realm = RealmManager.getDefaultRealm();
            ObjectMapper objMapper = new ObjectMapper();

            NewPackageList packageList = objMapper.readValue(getResponseJson().get("dat").toString(), NewPackageList.class);

            realm.beginTransaction();

            NewPackageList existing = realm.where(NewPackageList.class).findFirst();

            if (existing == null) {
                realm.insertOrUpdate(packageList);
            } else {
                // Replace the cached entries from the requested offset onward with the new page
                ArrayList delistic = new ArrayList<>();
                // For example, with 150 cached entries and offset 100, entries 100 to 149 are
                // collected and removed, leaving 100; a 100-item page then brings the list to 200.
                for (int i = offset; i < existing.getList().size(); i++) {
                    delistic.add(existing.getList().get(i));
                }

                // The total is refreshed from getTotal only on this merge path; a freshly inserted
                // list is stored without this call.
                existing.setTotal(getTotal());
                existing.getList().removeAll(delistic);
                existing.getList().addAll(packageList.getList());
                // The stored modified value advances to the server's, which the next first-page
                // request sends back.
                existing.setModified(packageList.getModified());

                packageList = existing;
            }

            packageList.setTimeStamp(System.currentTimeMillis());

            realm.insertOrUpdate(packageList);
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

            if (!TextUtils.isEmpty(modified) && offset == 0) {
                dat.put("modified", modified);
            }

            JSONObject pager = new JSONObject();

            // Pages hold 100 items.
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
        return getApiBaseUrl() + "new_package_list";
    }

    @Override
    protected String getEventTag() {
        return "NEW_PACKAGE_LIST";
    }
}
