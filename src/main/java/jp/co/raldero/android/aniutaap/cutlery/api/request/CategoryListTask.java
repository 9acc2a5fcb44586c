/*
 * Refreshes the category list. Before the request it reads the access token and the cached list's
 * modified value. The request body carries the token, plus the modified value when there is one.
 * On an "OK" response the returned list is saved to Realm with insertOrUpdate.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListTask extends BaseApiTask {

    private String token;
    /**
     * Modified value of the cached category list; it stays null when no list is cached.
     */
    private String modified;

    public CategoryListTask(Context context) {
        super(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        token = UserPrefs.getAccessToken(context);
        Realm realm = RealmManager.getDefaultRealm();
        CategoryList cl = realm.where(CategoryList.class).findFirst();
        if (cl != null) {
            modified = cl.getModified();
        }
        // The modified value is a plain String, so it stays usable after the Realm is closed.
        realm.close();
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            // With no cached value the body is just {"token":...}; with "X" it is
            // {"dat":{"modified":"X"},"token":...}.
            if (!TextUtils.isEmpty(modified)) {
                JSONObject dat = new JSONObject();
                dat.put("modified", modified);
                object.put("dat", dat);
            }
            object.put("token", token);
            return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
        } catch (JSONException e) {
            // A JSON build failure gives a null request body.
            return null;
        }
    }

    @Override
    protected void handleResponse() {
        try {
            JSONObject json = getResponseJson();
            String status = json.getString("status");
            if (!status.equals("OK")) {
                return;
            }

            Realm realm = RealmManager.getDefaultRealm();
            ObjectMapper mapper = new ObjectMapper();
            // The response's list is saved as returned; no merge with the cached list happens
            // here.
            CategoryList items = mapper.readValue(json.get("dat").toString(), CategoryList.class);
            realm.beginTransaction();
            realm.insertOrUpdate(items);
            realm.commitTransaction();
            realm.close();

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected String getRequestUrl() {
        String apiBaseUrl = getApiBaseUrl();
        return apiBaseUrl + "category_list";
    }
}
