/*
 * Requests an OAuth 1.0 request token from a fixed partner endpoint, signed with HMAC-SHA1.
 * getHeaders collects the oauth parameters and joins them with '&'. It builds the signature base
 * string through buildSignature and puts everything in an Authorization header. The body is an
 * empty JSON object. handleResponse reads oauth_token and oauth_token_secret and passes them, with
 * getError(), to the callback.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;

import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends BaseApiTask {

    private final LoginCallback callback;

    public LoginTask(Context context, LoginCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // statusRequired is cleared after the base onPreExecute returns.
        statusRequired = false;
    }

    @Override
    protected RequestBody getRequestBody() {
        JSONObject object = new JSONObject();
        return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
    }

    @Override
    protected void handleResponse() {
        // Both tokens stay null when there is no JSON or a key is missing. The callback is still
        // called, so the caller must check the error and the null tokens.
        String oauthToken = null;
        String oauthTokenSecret = null;
        try {
            JSONObject json = getResponseJson();
            if (json != null) {
                oauthToken = json.getString("oauth_token");
                oauthTokenSecret = json.getString("oauth_token_secret");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onResult(getError(), oauthToken, oauthTokenSecret);
        }
    }

    @Override
    protected Headers getHeaders() {
        try {
            String url = getRequestUrl();
            // The callback URL is URL-encoded for the signature parameters but sent unencoded in
            // the header.
            String callbackParam = "oauth_callback=" + urlEncode(AppConfig.crcbCallbackUrl);
            String callbackRaw = "oauth_callback=" + AppConfig.crcbCallbackUrl;
            String consumerKeyParam = "oauth_consumer_key=YOUR_CONSUMER_KEY";
            // The nonce is a fresh random UUID on each call. The timestamp is epoch seconds, for
            // example 1234567890 ms gives 1234567.
            String nonce = "oauth_nonce=" + UUID.randomUUID().toString();
            String signatureMethod = "oauth_signature_method=HMAC-SHA1";
            String timestamp = "oauth_timestamp=" + String.valueOf(System.currentTimeMillis() / 1000L);
            String version = "oauth_version=1.0";

            // The parameters are listed in alphabetical order of name, which OAuth 1.0 requires in
            // the signature base string. A new parameter must go in its sorted place.
            String parameters = joinParams(new String[]{
                    callbackParam, consumerKeyParam, nonce, signatureMethod, timestamp, version
            });
            // The URL and the joined parameter string are each encoded once more, so the already
            // encoded callback value ends up encoded twice inside the base string.
            String signature = buildSignature("POST", urlEncode(url), urlEncode(parameters));
            // An empty signature makes getHeaders return null rather than an unsigned header.
            if (TextUtils.isEmpty(signature)) {
                return null;
            }

            String authorization = callbackRaw + ", " + consumerKeyParam + ", " + nonce + ", " + signature
                    + ", " + signatureMethod + ", " + timestamp + ", " + version;

            Headers.Builder builder = new Headers.Builder();
            builder.add("authorization", "OAuth " + authorization);
            return builder.build();
        } catch (UnsupportedEncodingException ignored) {
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // After an encoding or crypto exception, an empty Headers object is returned, so the
        // request goes out without an authorization header.
        Headers.Builder builder = new Headers.Builder();
        return builder.build();
    }

    private String buildSignature(String httpMethod, String request, String parameters)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {

        // The base string is METHOD&encodedURL&encodedParameters, for example
        // "POST&https%3A...&oauth_callback%3D...".
        String baseString = joinParams(new String[]{httpMethod, request, parameters});
        Mac mac = Mac.getInstance("HmacSHA1");
        // signing key is "<consumer secret>&" with an empty token secret
        SecretKeySpec signingKey = new SecretKeySpec("YOUR_CONSUMER_SECRET&".getBytes(), mac.getAlgorithm());
        mac.init(signingKey);

        byte[] rawHmac = mac.doFinal(baseString.getBytes("UTF-8"));
        String signature = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        // NO_WRAP keeps the Base64 output on one line; the result is already formatted as a quoted
        // header parameter.
        return "oauth_signature=\"" + signature + "\"";
    }

    private String urlEncode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

    /**
     * Joins the items with '&', for example ["a","b","c"] gives "a&b&c". An empty first item is
     * dropped, because joined stays empty and the next item replaces it.
     */
    private String joinParams(String[] params) {
        String joined = "";
        for (String param : params) {
            if (TextUtils.isEmpty(joined)) {
                joined = param;
            } else {
                joined += "&" + param;
            }
        }
        return joined;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.crunchyroll.com/partners/v1/request_tokens";
    }

    public interface LoginCallback {
        void onResult(ApiError error, String tokenKey, String tokenSecret);
    }
}
