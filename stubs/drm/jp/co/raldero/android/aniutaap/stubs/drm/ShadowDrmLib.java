/*
 * Stand-in for the DRM native library (MediaDrm-jni) behind DrmLib's native methods, which can't
 * be had: a Robolectric shadow that skips the library load. Module set-up and the user agent
 * succeed. registerKey asks the licence server (the media_key URL the caller passes) for the key
 * and answers the library's refusal code when the server refuses. This stand-in holds no keys, so
 * startPlay always answers 31 (key invalid): no run gets past the licence check.
 */
package jp.co.raldero.android.aniutaap.stubs.drm;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.co.calrorex.mediadrm.DrmLib;

@Implements(DrmLib.class)
public class ShadowDrmLib {

    /** registerKey's answer when the licence server refuses the key (the app does not retry it). */
    static final int LICENCE_REFUSED = 30;
    /** startPlay's answer when no valid key is held. */
    static final int KEY_INVALID = 31;
    /** registerKey's answer when the licence server can't be reached or answers unreadably. */
    static final int SERVER_UNREACHABLE = 1;

    private String userAgent = "";
    private int lastError = 0;

    @Implementation
    protected static void __staticInitializer__() {
        // The native library is not loaded.
    }

    @Implementation
    protected int init(String moduleDbPath, String caCertPath, Context context) {
        lastError = 0;
        return 0;
    }

    @Implementation
    protected int setDrmUserAgent(String userAgent) {
        this.userAgent = userAgent == null ? "" : userAgent;
        return 0;
    }

    /**
     * Posts {"token", "dat":{"key_id", "expire"}} to the licence server. An "OK" status gives 0,
     * any other status LICENCE_REFUSED.
     */
    @Implementation
    protected int registerKey(String keyId, String keyUrl, String token, long expire) {
        int code;
        try {
            JSONObject dat = new JSONObject();
            dat.put("key_id", keyId);
            dat.put("expire", expire);
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("dat", dat);
            JSONObject reply = new JSONObject(post(keyUrl, body.toString()));
            code = "OK".equals(reply.getString("status")) ? 0 : LICENCE_REFUSED;
        } catch (IOException | JSONException | RuntimeException e) {
            code = SERVER_UNREACHABLE;
        }
        lastError = code;
        return code;
    }

    @Implementation
    protected int startPlay(String keyId, String url, StringBuffer playUrl, long seekTime) {
        lastError = KEY_INVALID;
        return KEY_INVALID;
    }

    @Implementation
    protected int stopPlay() {
        return 0;
    }

    @Implementation
    protected int getError() {
        return lastError;
    }

    @Implementation
    protected int resetKeyDB() {
        return 0;
    }

    @Implementation
    protected void finish() {
    }

    private String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("User-Agent", userAgent);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
