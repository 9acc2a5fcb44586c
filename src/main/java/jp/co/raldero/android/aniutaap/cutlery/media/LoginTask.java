/*
 * Exchanges a username and password for an access token. buildBody sends a password-grant JSON
 * body with the client id, secret and scope to oauth/token. parseResponse saves the returned
 * access_token in the shared Mastodon store and returns null, or returns the internal-error text.
 * On the UI thread, showResult shows any non-empty error as a toast and otherwise calls the
 * callback.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends ApiTask {

    private final String grantType = "password";

    private String username;
    private String password;
    private LoginCallback callback;

    @Override
    protected void onPostExecute(String error) {
        showResult(error);
    }

    public LoginTask(Context context, String username, String password, LoginCallback callback) {
        super(context);
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    @Override
    String getPath() {
        return "oauth/token";
    }

    @Override
    boolean requiresAuth() {
        // No token exists yet at login, so the bearer header is left off.
        return false;
    }

    @Override
    RequestBody buildBody() {
        try {

            JSONObject requestBody = new JSONObject();
            requestBody.put("grant_type", grantType);
            requestBody.put("client_id", AppConfig.mastodonClientId);
            requestBody.put("client_secret", AppConfig.mastodonClientSecret);
            requestBody.put("username", username);
            requestBody.put("password", password);
            requestBody.put("scope", "read write follow");
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        } catch (JSONException e) {
            // A null body makes the base class return the internal-error text without sending
            // anything.
            return null;
        }
    }

    @Override
    String parseResponse(Response response) {
        if (response.isSuccessful()) {
            try {

                // A body without an access_token key throws JSONException here, so no token is
                // saved and the error text is returned.
                JSONObject json = new JSONObject(response.body().string());

                CutleryApp.getInstance().getMastodonShare().saveToken(context, json.getString("access_token"));

                return null;

            } catch (JSONException e) {
                return context.getString(R.string.api_error_internal);
            } catch (IOException e) {
                return context.getString(R.string.api_error_internal);
            }
        } else {

            // Only the HTTP status code is logged; the user sees the generic error text.
            DebugLog.log("mastodon login error: " + response.code());
            return context.getString(R.string.api_error_internal);
        }
    }

    protected void showResult(String error) {
        super.onPostExecute(error);
        // A null error means success, because parseResponse returns null only after the token has
        // been saved. TextUtils.isEmpty treats null and an empty string alike.
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    public interface LoginCallback {
        void onSuccess();
    }
}
