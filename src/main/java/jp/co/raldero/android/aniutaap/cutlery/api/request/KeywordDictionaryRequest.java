/*
 * Syncs the stored keyword dictionary with the server. onPreExecute reads the access token and the
 * modified value of any stored KeywordDictionary, and the body sends both inside "dat".
 * handleResponse replaces stored dictionaries of either type with the new KeywordDictionary2 in
 * one transaction. postResult reports the error to the callback if one was given.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordDictionaryRequest extends BaseApiTask {

	private String token;
    /**
     * Stays null when no KeywordDictionary row exists, which makes getRequestBody leave out the
     * "modified" key.
     */
    private String modified;
    /**
     * Null with the one-argument constructor, in which case postResult does nothing.
     */
    private ApiCallback callback;
    
    public KeywordDictionaryRequest(Context context) {
		super(context);
	}

    public KeywordDictionaryRequest(Context context, ApiCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // This Realm is opened only to read modified and is closed at the end of the method.
        Realm realm = RealmManager.getDefaultRealm();

        token = UserPrefs.getAccessToken(context);

        KeywordDictionary keywordDictionary = realm.where(KeywordDictionary.class).findFirst();

        if(keywordDictionary != null) {
            modified = keywordDictionary.getModified();
        }

        realm.close();
    }

    @Override
    protected void handleResponse() {
		try {
			if(!getResponseJson().getString("status").equals("OK")) { return; }

            Realm realm = RealmManager.getDefaultRealm();
            KeywordDictionary2 keywordDictionary = new ObjectMapper().readValue(getResponseJson().getJSONObject("dat").toString(), KeywordDictionary2.class);
            keywordDictionary.setTimeStamp(System.currentTimeMillis());

            realm.beginTransaction();

            KeywordDictionary dictionaryOld = realm.where(KeywordDictionary.class).findFirst();
            // An old dictionary is removed only when it holds at least one entry; an empty one is
            // left in place. Deleting Keyword.class clears every Keyword row, not just the ones
            // linked to this dictionary.
            if(dictionaryOld != null && dictionaryOld.getList().size() > 0) {
                realm.delete(Keyword.class);

                dictionaryOld.deleteFromRealm();
            }

            KeywordDictionary2 storedDictionary = realm.where(KeywordDictionary2.class).findFirst();
            if(storedDictionary != null && storedDictionary.getList().size() > 0) {
                realm.delete(Keyword.class);

                storedDictionary.deleteFromRealm();
            }

            // The new dictionary is written in the same transaction as the deletes, so the swap is
            // committed as one step.
            realm.insertOrUpdate(keywordDictionary);

            realm.commitTransaction();
            realm.close();

        } catch (JSONException e) {
        } catch (IOException e) {
        }
	}

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject requestParam = new JSONObject();
            JSONObject dat = new JSONObject();
            dat.put("token", token);
            // TextUtils.isEmpty treats null and "" alike, so both leave the key out.
            if (!TextUtils.isEmpty(modified)) {
                dat.put("modified", modified);
            }
            requestParam.put("dat", dat);

            return RequestBody.create(JSON_MEDIA_TYPE, requestParam.toString());
        } catch (JSONException e) {
            return null;
        }
    }
    
    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "keyword_dictionary2";
    }

    @Override
    protected void postResult() {
        if(callback != null) {
            callback.onError(getError());
        }
    }
}
