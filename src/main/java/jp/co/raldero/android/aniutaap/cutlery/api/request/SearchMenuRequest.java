/*
 * Fetches the search menu and stores it in Realm. onPreExecute reads the access token and the
 * stored menu's modified value. getRequestBody adds a dat object carrying modified only when one
 * exists. The dat member of an OK reply is mapped to SearchMenuList and written with
 * insertOrUpdate.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMenuRequest extends BaseApiTask {

    private String token;
    /**
     * Null when no menu is stored, in which case the request has no dat member.
     */
    private String modified;

    public SearchMenuRequest(Context context) {
        super(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        token = UserPrefs.getAccessToken(context);

        Realm realm = RealmManager.getDefaultRealm();
        SearchMenuList searchMenuList = realm.where(SearchMenuList.class).findFirst();

        if (searchMenuList != null) {
            modified = searchMenuList.getModified();
        }
        realm.close();
    }

    @Override
    protected void handleResponse() {

        try {
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            Realm realm = RealmManager.getDefaultRealm();

            // Only the dat member is mapped, and unlike the list requests, no timestamp or total
            // is set before writing.
            SearchMenuList searchMenuList = new ObjectMapper().readValue(getResponseJson().get("dat").toString(), SearchMenuList.class);

            realm.beginTransaction();
            realm.insertOrUpdate(searchMenuList);

            realm.commitTransaction();
            realm.close();

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected RequestBody getRequestBody() {

        JSONObject object = new JSONObject();
        try {
            object.put("token", token);

            // With no stored modified value, the body holds only the token.
            if (!TextUtils.isEmpty(modified)) {
                JSONObject d = new JSONObject();
                d.put("modified", modified);

                object.put("dat", d);
            }

            return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
        } catch (JSONException e) {
        }

        return null;
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "search_menu";
    }
}
