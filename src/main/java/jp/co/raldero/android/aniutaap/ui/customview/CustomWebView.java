/*
 * A WebView whose loadUrl first logs a purchase-purpose analytics event for any URL other than the
 * configured news URL. For URLs that contain one of three path strings from resources, it then
 * appends the user's stored access token as an atk query parameter before loading. The Context
 * kept by every constructor supplies those strings and the token.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

/**
 * ★WebViewクラスのloadUrlが呼び出された場合にアクセストークンを追加して機能拡張するためのクラス。
 */
public class CustomWebView extends WebView {

    /**
     * Kept from the constructor so loadUrl can read string resources and UserPrefs.
     */
    private Context context;

    public CustomWebView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public void loadUrl(String url) {
        // ニュースのURL以外は目的別の計測を行う
        if (!url.equals(AppConfig.newsApplicationUrl)) {
            CutleryApp.getInstance()
                    .getAnalytics()
                    .sendEventOnce("PurposeOfPurchase", "News", url);
        }

        String finalUrl = url;
        // 購入関連の画面に限りアクセストークンを付加する
        if (url.contains(context.getString(R.string.purchase_url_path))
                || url.contains(context.getString(R.string.purchase_magazine_url_path))
                || url.contains(context.getString(R.string.my_shop_url_path))) {
            // The separator depends on whether the URL already has query parameters: a URL ending
            // in ?id=5 gains &atk=…, while one with no query gains ?atk=….
            finalUrl += Uri.parse(url).getQueryParameterNames().size() > 0 ? "&" : "?";
            finalUrl += "atk=" + UserPrefs.getAccessToken(this.context);
        }
        super.loadUrl(finalUrl);
    }
}
