/*
 * Holds a single OkHttpClient shared through a singleton provider. getInstance builds the client
 * on its first call with a 30 s read timeout and 20 s write and connect timeouts, so getClient,
 * which is reachable only through that instance, returns the built client.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientProvider
{
    private static OkHttpClient client = null;

    private HttpClientProvider() {}

    private static class SingletonHolder {
        private static final HttpClientProvider instance = new HttpClientProvider();
    }

    public static HttpClientProvider getInstance() {
        if (client == null) {
                client = new OkHttpClient.Builder()
                        .readTimeout(30000, TimeUnit.MILLISECONDS)
                        .writeTimeout(20000, TimeUnit.MILLISECONDS)
                        .connectTimeout(20000, TimeUnit.MILLISECONDS)
                        .build();
        }
        return SingletonHolder.instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
