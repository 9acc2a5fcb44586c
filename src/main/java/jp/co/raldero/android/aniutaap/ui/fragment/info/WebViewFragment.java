/*
 * Shows the settings web page in the content area, with a right-hand button that opens
 * SettingsFragment and a left-hand back button that is visible only while the web view has
 * history. It plugs into BaseWebFragment by returning its bound CustomWebView as the web view and
 * by refreshing the back button in onPageFinished2 after each page load.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.databinding.WebPageBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.CustomWebView;
import jp.co.raldero.android.aniutaap.ui.fragment.BaseWebFragment;

public class WebViewFragment extends BaseWebFragment {
    private WebPageBinding binding;

    @Override
    protected WebView getWebView() {
        return getCustomWebView();
    }

    public static WebViewFragment newInstance() {
        Bundle args = new Bundle();

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        ((MainActivity) getActivity()).selectNavigationItem(4);

        binding = WebPageBinding.inflate(inflater, container, false);

        binding.webView.loadUrl(AppConfig.settingsPageUrl);

        binding.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsFragment settingsFragment = SettingsFragment.newInstance();
                ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(settingsFragment, false);
            }
        });

        binding.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The view returned by the base class is discarded; it is called after binding is
        // assigned, so getWebView already returns the inflated web view.
        super.onCreateView(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the back button's initial visibility; onPageFinished2 updates it again whenever a
        // page finishes loading.
        if (binding.webView.canGoBack()) {
            binding.leftImage.setVisibility(View.VISIBLE);
        } else {
            binding.leftImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CutleryApp.getInstance().getAnalytics().sendScreen("機能画面");
    }

    protected CustomWebView getCustomWebView() {
        return binding.webView;
    }

    @Override
    protected void onPageFinished2(WebView webView, String url) {
        if (webView.canGoBack()) {
            binding.leftImage.setVisibility(View.VISIBLE);
        } else {
            binding.leftImage.setVisibility(View.GONE);
        }
    }
}
