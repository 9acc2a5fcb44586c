/*
 * Asks for a new account transfer code for the current access token and passes the returned code
 * and its "code_period" value to a listener on the activity's UI thread. The token is read in
 * onPreExecute, before the body is built. handleResponse stores both values in fields that
 * postResult reads later.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.app.Activity;

import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アカウント引き継ぎコード作成　// コード作成 issue_device_change_code
 */
public class IssueDeviceChangeCodeRequest extends BaseApiTask {

	private String code;
	private String codePeriod;
	private String token;
	/**
	 * Notified from postResult; when it is null, no result is delivered.
	 */
	private UserInfoListener callback;
    private Activity activity;
	public IssueDeviceChangeCodeRequest(Activity activity, UserInfoListener callback) {
		super(activity);				
		this.callback = callback;
        this.activity = activity;
	}
	
    @Override
    protected void handleResponse() {
    	try {
			if(!getResponseJson().getString("status").equals("OK")) {
				return;
			}
			
			// Any exception here, including a missing key, is swallowed. code and codePeriod can
			// then stay null, and the listener receives nulls alongside the error.
			this.code = getResponseJson().getString("code");
			this.codePeriod = getResponseJson().getString("code_period");
			
		} catch (Exception e) {
		}
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject requestParam = new JSONObject();
            requestParam.put("token", this.token);
            return RequestBody.create(JSON_MEDIA_TYPE, requestParam.toString());
        } catch (JSONException e) {
            return null;
        }
    }
    
    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "issue_device_change_code";
    }

    @Override
    protected void postResult() {
        if (callback != null) {
            // The listener is posted to the activity's UI thread, so it can run after postResult
            // returns. The fields are read at that later time.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, codePeriod, getError());
                }
            });
        }
    }
    
    public interface UserInfoListener {
        void onResult(String code, String codePeriod, ApiError error);
    }
}
