/*
 * Shows an account-link sign-in page in a WebView and decides where each navigation from it goes.
 * All navigations pass through AuthWebViewClient. A close URL clears cookies, finishes the
 * activity and opens the target in the browser, and so does a redirect from the callback server.
 * Two fixed site pages open in the browser, and any other link is loaded back into the same
 * WebView. Requests to either callback URL are replayed as a JSON POST that adds the token secret
 * from the fragment arguments, and the server's answer is handed back to the WebView.
 */
package jp.co.raldero.android.aniutaap.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.cutlery.util.HttpClientProvider;
import jp.co.raldero.android.aniutaap.databinding.WebViewBinding;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 連携ログイン用 WebView
 *
 */
public class AuthWebFragment extends BaseWebFragment<WebView> {

    /**
     * Set in onCreateView. getWebView() dereferences it, so the base class setup may only run
     * after inflation.
     */
    private WebViewBinding binding;

    /**
     * The URL is loaded when the view is first created. The secret is added to the callback POST,
     * and an empty secret turns interception off.
     */
    public static AuthWebFragment newInstance(String url, String oauthTokenSecret) {
        Bundle arguments = new Bundle();
        arguments.putString("LOAD_URL", url);
        arguments.putString("KEY_OAUTH_TOKEN_SECRET", oauthTokenSecret);

        AuthWebFragment fragment = new AuthWebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before super.onCreateView runs, because the base setup calls getWebView(),
        // which needs binding.
        binding = WebViewBinding.inflate(inflater, container, false);

        binding.toolBarInclude.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //URLを読み込み
        if (!TextUtils.isEmpty(getArguments().getString("LOAD_URL"))) {
            // An empty or missing LOAD_URL instead restores the WebView from the SAVE_STATE
            // bundle. BaseWebViewClient's close-URL branch writes exactly these two keys, setting
            // LOAD_URL to null and filling SAVE_STATE.
            binding.webView.loadUrl(getArguments().getString("LOAD_URL"));
        } else {
            //一時停止・中断からの復帰はWebViewの状態を保存・復帰させる
            binding.webView.restoreState(getArguments().getBundle("SAVE_STATE"));
        }

        // The base class adds the version suffix to the user agent, installs the client from
        // createWebViewClient() and disables caching. Its returned view is ignored in favour of
        // the binding root.
        super.onCreateView(inflater, container, savedInstanceState);

        return binding.getRoot();
    }

    @Override
    public void onBackPressed() {
        // Once the history runs out, this finishes the whole activity instead of going through
        // MainActivity's fragment stack as the base version does.
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        // Replaces the base client, so none of BaseWebViewClient's routing, onPageFinished2
        // forwarding or browser hand-off in onPageStarted applies to this fragment.
        return new AuthWebViewClient();
    }

    private class AuthWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The pre-API 24 overload and the request-based one both route through handleUrl.
            return handleUrl(Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl());
        }

        private boolean handleUrl(Uri uri) {
            if (getActivity() == null) {
                // When the fragment is detached, the navigation is cancelled, since every branch
                // below needs the fragment's activity or resources.
                return true;
            }

            //連携終了用URLの場合
            if (uri.toString().startsWith(getString(R.string.oauth_close_url))) {
                //Cookieを消去してActivityを終了し、ブラウザで開く
                finishWithUrl(uri);
                //パスワード再設定・トップページの場合
            } else if (uri.toString().equals("https://www.crunchyroll.com/resetpw")
                    || uri.toString().equals("https://www.crunchyroll.com/")) {
                //ブラウザを起動
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                //その他
            } else {
                //クリックされたリンクを新たにWebViewで開く
                getWebView().loadUrl(uri.toString());
            }

            // Always true, so the WebView never follows a link on its own. The explicit loadUrl in
            // the last branch is what keeps other pages inside it.
            return true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String
                host, String realm) {
            // ステージング環境の場合
            if (host.equals("staging.example")) {
                // Fixed credentials are given only when the challenge comes from the staging host.
                handler.proceed("STAGING_USER", "STAGING_PASSWORD");
            }
        }

        /**
         * オーソリレスポンスを処理
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // This is a substring match, so any URL that contains either callback URL anywhere,
            // including inside its query, is intercepted. Every other request falls back to
            // default handling.
            if (!request.getUrl().toString().contains(AppConfig.crcbCallbackUrl) &&
                    !request.getUrl().toString().contains(AppConfig.crcbCallbackEnUrl)) {
                return super.shouldInterceptRequest(view, request);
            }
            // A null from fetchAuthResponse lets the WebView load the callback by itself.
            return fetchAuthResponse(request);
        }

        /**
         * サーバーに認証リクエストを送信してレスポンスをWebResourceResponseに変換して返す
         */
        private WebResourceResponse fetchAuthResponse(WebResourceRequest request) {
            // A missing key and an empty value both give "", so without a secret the WebView
            // requests the callback directly.
            String oauth_token_secret = getArguments().getString("KEY_OAUTH_TOKEN_SECRET", "");
            if (TextUtils.isEmpty(oauth_token_secret)) {
                return null;
            }

            try {
                // Each parameter name appears once in the set, and getQueryParameter returns its
                // first value. For example, "?a=1&b=2&a=3" becomes
                // {"a":"1","b":"2","oauth_token_secret":<secret>}.
                Set<String> queryParameterNames = request.getUrl().getQueryParameterNames();
                JSONObject json = new JSONObject();
                for (String key: queryParameterNames) {
                    json.put(key, request.getUrl().getQueryParameter(key));
                }
                // Put last, so it overwrites any query parameter with the same name.
                json.put("oauth_token_secret", oauth_token_secret);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        json.toString());
                // Accept-Language carries only the country code of the default locale, for example
                // "JP" for ja_JP.
                Headers headers = new Headers.Builder()
                        .add("Content-Type", "application/json")
                        .add("Accept", "application/json")
                        .add("Accept-Language", Locale.getDefault().getCountry())
                        .build();
                // Always posted to crcbCallbackUrl, even when the intercepted request matched
                // crcbCallbackEnUrl.
                Request okrequest = new Request.Builder()
                        .headers(headers)
                        .url(AppConfig.crcbCallbackUrl)
                        .post(body)
                        .build();
                // This is a blocking call. shouldInterceptRequest runs on a WebView worker thread
                // rather than the UI thread.
                Response response = HttpClientProvider.getInstance().getClient().newCall(okrequest).execute();
                response.headers().toMultimap();
                Map<String, String> responseHeaders = new HashMap<>();
                // Multi-valued headers collapse to one entry per name, since response.header
                // returns the last value.
                for (String key: response.headers().names()) {
                    responseHeaders.put(key, response.header(key));
                }
                int responseCode = response.code();
                WebResourceResponse ans;

                // Any 3xx counts as a redirect. A 302 sends Location to the browser and yields
                // null, while a 200 or a 404 is passed back to the WebView unchanged.
                if(299 < responseCode && responseCode < 400) {
                    //redirectの場合 外部ブラウザに移す
                    Uri uri = Uri.parse(response.header("Location"));
                    finishWithUrl(uri);
                    return null;
                }else{
                    // An empty status message becomes "OK", because WebResourceResponse rejects an
                    // empty reason phrase.
                    String reasonPhrase =
                            TextUtils.isEmpty(response.message()) ? "OK" : response.message();
                    ans =
                            new WebResourceResponse(response.header("content-type", "text/html"),
                                    response.header("content-encoding", "utf-8"),
                                    responseCode,
                                    reasonPhrase, responseHeaders, response.body().byteStream());
                }
                return ans;
            } catch (JSONException e) {
                // Either failure yields null, so the WebView then fetches the callback itself.
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Cookieをクリアして指定したURIをブラウザで開く
         *
         * @param uri 開くURI
         */
        private void finishWithUrl(Uri uri) {
            // Nothing is cleared, finished or opened when the fragment is detached.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            // Removes every WebView cookie so the next sign-in starts without a session. flush
            // then persists the emptied store.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            activity.finish();
            //ブラウザを起動
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

    @Override
    protected WebView getWebView() {
        // Valid only after onCreateView has set binding.
        return binding.webView;
    }

    /**
     * AuthWebViewClient never calls this hook, so it stays empty.
     */
    @Override
    protected void onPageFinished2(WebView view, String url) {

    }

}
