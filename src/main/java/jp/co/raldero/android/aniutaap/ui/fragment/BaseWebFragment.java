/*
 * Shared setup for fragments that show pages in a WebView chosen by the subclass. onCreateView
 * tags the user agent with the app version, installs the client from createWebViewClient(),
 * disables caching and enables JavaScript, so subclasses must have their WebView ready before
 * calling it. The default BaseWebViewClient keeps three URL patterns inside the WebView and sends
 * other links to the external browser. It passes the close URL to MainActivity after saving the
 * WebView state into the arguments, and reports finished pages through onPageFinished2. Back
 * presses walk the WebView history first and then defer to MainActivity's fragment stack.
 */
package jp.co.raldero.android.aniutaap.ui.fragment;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;

/**
 * WebView の Fragment 共通処理
 *
 */
public abstract class BaseWebFragment<W extends WebView> extends BusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the package lookup fails, versionName stays null and the user agent suffix becomes
        // "Raldero/null".
        String versionName = null;
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        //UA を再設定する (アプリのバージョン名を付与しておく)
        String ralderoUa = getWebView().getSettings().getUserAgentString() + " Raldero/" + versionName;
        // Appends to whatever agent string the WebView already has. For example, X becomes "X
        // Raldero/" followed by the version name.
        getWebView().getSettings().setUserAgentString(ralderoUa);

        //WebViewClient を設定する
        getWebView().setWebViewClient(createWebViewClient());

        //キャッシュは不要
        getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together with LOAD_NO_CACHE, this makes each page come from the network.
        getWebView().getSettings().setAppCacheEnabled(false);
        // JavaScript is on for every page shown in any subclass that calls this method.
        getWebView().getSettings().setJavaScriptEnabled(true);

        // Returns the parent's view. Subclasses with their own layout may ignore it and return
        // their own root.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //WebView の状態を保存する (画面回転やバックグラウンドへの遷移の場合に有効)
        getWebView().saveState(outState);
    }

    /**
     * 自身のWebViewで戻る処理
     */
    public void onBackPressed() {
        // Precondition: the host activity must be a MainActivity, or the cast fails once the
        // history is used up.
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            //Activity 側の戻る処理に任せる
            ((MainActivity)getActivity()).getFragmentStack().handleBack();
        }
    }

    /**
     * BaseWebViewClient calls this after every finished page. A subclass that supplies its own
     * client decides whether it is ever called.
     */
    protected abstract void onPageFinished2(WebView view, String url);

    /**
     * Used from onCreateView, onSaveInstanceState and the client, so it must return the WebView
     * before super.onCreateView runs.
     */
    protected abstract W getWebView();

    /**
     * Overriding this replaces all of the routing below.
     */
    protected WebViewClient createWebViewClient() {
        return new BaseWebViewClient();
    }

    private class BaseWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageFinished2(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl());
        }

        /**
         * Returns true in every branch, so the WebView never navigates by itself. Allowed pages
         * are loaded explicitly through loadUrl.
         */
        private boolean handleUrl(Uri uri) {
            if (getActivity() == null) {
                return true;
            }
            // お知らせURLかつ日本ユーザーの場合、通知を表示して既読フラグを立てる
            if (uri.toString().equals(AppConfig.newsApplicationUrl) && UserPrefs.isJapanUser(getContext()) ) {
                ((MainActivity)getActivity()).showNotice(R.drawable.ic_about_read_ja);
                PreferenceStore.putBoolean(getActivity(), "PREF_KEY_CHECK_READ_NEWS", true);
            }

            // Substring checks on the whole URL, so any URL containing one of the three strings
            // stays in the WebView.
            if (uri.toString().contains(getString(R.string.checkName))
                    || uri.toString().contains(getString(R.string.sign_up_new_url))
                    || uri.toString().contains(getString(R.string.score_service_callback_url))) {
                //特定のURLのみWebView内で開く
                getWebView().loadUrl(uri.toString());
            } else if (uri.toString().startsWith(getString(R.string.oauth_close_url))) {
                // WebView の状態を引数に保存してから Activity 側で処理する
                getArguments().putString("LOAD_URL", null);
                // With LOAD_URL cleared and SAVE_STATE stored, a subclass that reads these keys,
                // such as AuthWebFragment, restores this history on its next onCreateView instead
                // of reloading the start URL.
                Bundle bundle = new Bundle();
                getWebView().saveState(bundle);
                getArguments().putBundle("SAVE_STATE", bundle);

                ((MainActivity)getActivity()).handleDeepLink(uri);
            } else {
                //ブラウザを起動
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException exception){
                    // Reached only when no app can open the URL. A URL containing the playStore
                    // string opens contentsPageUrl instead, and any other URL shows an error
                    // dialog with code 0.
                    if (uri.toString().contains(getString(R.string.playStore))){
                        //代わりのURLを開く
                        Uri playStoreUri = Uri.parse(AppConfig.contentsPageUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, playStoreUri);
                        startActivity(intent);
                    } else {
                        ((MainActivity)getActivity()).getDialogHelper().showCodeDialog(0, getString(R.string.open_url_error_toast));
                    }
                }
            }

            return true;
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // This runs for every page load, including those started by loadUrl, so it also
            // catches pages that handleUrl never saw.
            if (getActivity() == null) {
                return;
            }

            //特定のURL以外はブラウザで開く
            if (!url.contains(getString(R.string.checkName))
                    && !url.contains(getString(R.string.sign_up_new_url))
                    && !url.contains(getString(R.string.score_service_callback_url))) {
                //ブラウザを起動する
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getActivity().startActivity(intent);
                //WebViewを前のページに戻す
                Handler handler = new Handler();
                // The Handler uses the UI thread's looper, where WebView callbacks arrive. After
                // 500 ms the WebView goes back, dropping the page that was handed to the browser.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.goBack();
                    }
                }, 500);
            }
        }

    }

}
