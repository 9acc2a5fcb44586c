/*
 * Sends a transfer code as {"code": code} to "input_device_change_code2". The base URL comes from
 * AppSettingRepository.getBaseUrlEn rather than getApiBaseUrl. On an OK status the response is
 * read as UserInfo, stamped with the current time, saved through UserPrefs and posted on the bus,
 * and then the callback gets the current error. Results carry the tag
 * "UO_INPUT_DEVICE_CHANGE_CODE".
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アカウント引き継ぎコード使用 // コード入力 input_device_change_code
 */
public class InputDeviceChangeCodeRequest extends BaseApiTask {

	private ApiCallback callback;
	private String code;
    
	public InputDeviceChangeCodeRequest(Context context,String code, ApiCallback callback) {
		super(context);		
		this.code=code;
		this.callback = callback;		
	}
	
    @Override
    protected void handleResponse() {
    	try {
			// A non-OK status returns before anything is saved, so the callback is not called.
			// JSON or mapping failures end the same way.
			if(!getResponseJson().getString("status").equals("OK")) {
				return;
			}
			//ユーザー情報を更新
			UserInfo userInfo = new ObjectMapper().readValue(getResponseJson().toString(), UserInfo.class);
	        userInfo.setModified(System.currentTimeMillis());
	        UserPrefs.saveUserInfo(context, userInfo);
	        BusProvider.post(new Events.UserHolder(userInfo));
            if(callback != null) {
                callback.onError(getError());
            }
		} catch (JSONException e) {
		} catch (IOException e) {
		}
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject requestParam = new JSONObject();
            // With a null code, org.json's put removes the key, so the body becomes an empty
            // object.
            requestParam.put("code", code);
            return RequestBody.create(JSON_MEDIA_TYPE, requestParam.toString());
        } catch (JSONException e) {
            return null;
        }

    }

    @Override
    protected String getRequestUrl() {
        return AppSettingRepository.getInstance().getBaseUrlEn() + "input_device_change_code2";
    }

    @Override
	public String getEventTag() {
		return "UO_INPUT_DEVICE_CHANGE_CODE";
	}
}
