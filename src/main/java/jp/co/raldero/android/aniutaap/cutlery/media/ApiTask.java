/*
 * Runs one HTTPS POST on a background thread and hands a string back to the UI thread.
 * doInBackground calls performRequest, which takes the body, the path and the parsed result from
 * the subclass. buildHeaders always sets a JSON content type. It also adds a bearer token from the
 * shared Mastodon store unless requiresAuth is overridden to return false. Subclasses return
 * either an error message or a payload, and they use the context kept by the constructor.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.util.HttpClientProvider;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ApiTask extends AsyncTask<String, Void, String> {

    protected Context context;

    @Override
    protected String doInBackground(String... params) {
        return performRequest(params);
    }

    public ApiTask(Context context) {
        this.context = context;
    }

    protected String performRequest(String... params) {
        Headers headers = buildHeaders();
        RequestBody requestBody = buildBody();

        // A subclass returns null from buildBody when it cannot build one. Nothing is sent in that
        // case, and the internal-error text becomes the result.
        if (requestBody == null) {
            return context.getString(R.string.api_error_internal);
        }

        Uri.Builder builder = new Uri.Builder();
        // encodedAuthority takes AppConfig.domainName as written, without escaping, and getPath
        // supplies the path under that host, for example oauth/token.
        builder.scheme("https").encodedAuthority(AppConfig.domainName).path(getPath());
        String url = builder.build().toString();

        Request post = new Request.Builder().headers(headers).url(url).post(requestBody).build();
        Call call = HttpClientProvider.getInstance().getClient().newCall(post);

        try {
            // execute blocks this background thread. A network IOException produces the same
            // internal-error text as a missing body.
            return parseResponse(call.execute());
        } catch (IOException e) {
            return context.getString(R.string.api_error_internal);
        }
    }

    Headers buildHeaders() {
        Headers.Builder headers = new Headers.Builder().add("Content-Type", "application/json; charset=UTF-8");
        if (requiresAuth()) {
            headers.add("Authorization", "Bearer " + CutleryApp.getInstance().getMastodonShare().getToken(context));
        }

        return headers.build();
    }

    abstract String getPath();

    boolean requiresAuth() {
        return true;
    }

    abstract RequestBody buildBody();

    abstract String parseResponse(Response response);
}
