/*
 * Serves as an abstract base for keyword searches against the index_search endpoint. It stores the
 * keyword, target, offset and a fixed page limit, and reads the access token in onPreExecute. It
 * builds the body {"token":..., "dat":{"pager":{offset, limit}, "keyword", "target"}}. Subclasses
 * supply response handling.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

public abstract class SearchRequest2 extends BaseApiTask {

    private final String keyword;
    private String target;
    private final int offset;
    private final int limit;
    private String token;

    public SearchRequest2(Context context, String keyword, int offset, String target) {
        super(context);
        this.keyword = keyword;
        this.target = target;
        this.offset = offset;
        // The page size is fixed at 100 and offset counts items, so the page after offset 200
        // starts at 300.
        this.limit = 100;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The token is captured here; a body built before this step has no token key.
        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject pager = new JSONObject();
            pager.put("offset", offset);
            pager.put("limit", limit);
            JSONObject dat = new JSONObject();
            dat.put("pager", pager);
            dat.put("keyword", keyword);
            dat.put("target", target);

            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("dat", dat);
            return RequestBody.create(JSON_MEDIA_TYPE, data.toString());
        } catch (JSONException e) {
            // A JSON build failure gives a null request body.
            return null;
        }
    }

    @Override
    protected String getRequestUrl() {
        String apiBaseUrl = getApiBaseUrl();
        return apiBaseUrl + "index_search";
    }
}
