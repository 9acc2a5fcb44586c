/*
 * Abstract base for keyword searches posted to "keyword_search". The two constructors pick a mode.
 * Without a callback, it asks for 100 items, uses "ID_SEARCH_TARGET" and reports through the base
 * postResult. With a callback, it asks for 5 items, uses "ID_SEARCH_SUMMARY" and calls the
 * callback only on a nonzero error code. Subclasses can read searchTarget and callback.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * キーワード検索
 */
public abstract class KeywordSearchRequest extends BaseApiTask {

    private final String keyword;
    private final int offset;
    private final int limit;
    /**
     * Fixed by the constructor mode and exposed to subclasses; the request body does not send it.
     */
    protected final String searchTarget;
    private String target;

    /**
     * Read in onPreExecute, so the body carries the token that is current when the task runs.
     */
    private String token;

    protected final ApiCallback callback;

    public KeywordSearchRequest(Context context, String keyword, String target, int offset) {
        super(context);

        this.keyword = keyword;
        this.target = target;
        this.offset = offset;
        this.limit = 100;
        this.searchTarget = "ID_SEARCH_TARGET";

        this.callback = null;
    }

    public KeywordSearchRequest(Context context, String keyword, String target, int offset, ApiCallback callback) {
        super(context);

        this.keyword = keyword;
        this.target = target;
        this.offset = offset;
        this.limit  = 5;
        this.searchTarget = "ID_SEARCH_SUMMARY";

        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            // Example: offset 200 without a callback gives pager {"offset":200,"limit":100}; the
            // same offset with a callback gives limit 5.
            JSONObject pager = new JSONObject();
            pager.put("offset", offset);
            pager.put("limit",  limit);

            JSONObject dat = new JSONObject();

            dat.put("pager", pager);
            dat.put("keyword", keyword);
            dat.put("target", target);

            JSONObject requestParam = new JSONObject();

            requestParam.put("token", this.token);
            requestParam.put("country_code", UserPrefs.getCountryCode(context));
            requestParam.put("dat", dat);

            return RequestBody.create(JSON_MEDIA_TYPE, requestParam.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "keyword_search";
    }

    @Override
    protected void postResult() {
        if(callback != null) {
            // With a callback, error code 0 produces no call at all, and the base postResult never
            // runs in this mode.
            if(getError().getCode() != 0) {
                callback.onError(getError());
            }
        } else {
            super.postResult();
        }

    }

    @Override
    public String getEventTag() {
        return "KEYWORD_SEARCH";
    }

}
