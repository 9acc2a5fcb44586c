/*
 * Sends the stored country code to the "initialize2" endpoint. On an OK status it maps the whole
 * response onto UserInfo, saves it to preferences and posts it on the event bus. postResult always
 * posts a TaggedRequest event carrying the event tag and the error. It also runs the base result
 * handling, but only when the error code is 2.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InitializeRequest extends BaseApiTask {

	private ApiCallback callback;

	public InitializeRequest(Context context, ApiCallback callback) {
		super(context);
		this.callback = callback;
	}

    @Override
    protected void handleResponse() {
        try {
            if(!getResponseJson().getString("status").equals("OK")) {
                return;
            }

            try {
                // The full response JSON is deserialized, not a "dat" child. A mapping failure is
                // swallowed, so nothing is saved, posted or passed to the callback.
                UserInfo userInfo = new ObjectMapper().readValue(getResponseJson().toString(), UserInfo.class);
                userInfo.setModified(System.currentTimeMillis());
                UserPrefs.saveUserInfo(context, userInfo);
                BusProvider.post(new Events.UserHolder(userInfo));
                // The callback is reached only after a successful save, and it receives whatever
                // getError() holds at that point.
                if(callback != null) {
                    callback.onError(getError());
                }

            } catch (IOException e) {
            }

        } catch (JSONException e) {

        }
    }

	@Override
	protected RequestBody getRequestBody() {
		
        try {
            JSONObject requestParam = new JSONObject();

            requestParam.put("country_code", UserPrefs.getCountryCode(context));

            return RequestBody.create(JSON_MEDIA_TYPE,
                            requestParam.toString());
        } catch (JSONException e) {
            return null;
        }
	}

	@Override
	protected String getRequestUrl() {
		return getApiBaseUrl() + "initialize2";
	}

    @Override
    protected void postResult() {
        // Only error code 2 gets the base handling; every other code, including 0, skips it.
        if(getError().getCode() == 2) {
            super.postResult();
        }

        BusProvider.post(new Events.TaggedRequest(getEventTag(), getError()));
    }
}
