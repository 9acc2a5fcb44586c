/*
 * Shows a toolbar above a CustomWebView that loads the URL from the arguments. When no URL is
 * given, it restores the web view state saved under SAVE_STATE. getWebView hands the bound view to
 * BaseWebFragment. onPageFinished2 toggles the back button for NewsFragment instances only.
 * Opening the news URL as a Japanese user shows a notice and records that news was read.
 */
package jp.co.raldero.android.aniutaap.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ToolBarWebBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.CustomWebView;
import jp.co.raldero.android.aniutaap.ui.fragment.news.NewsFragment;

public class WebPageFragment extends BaseWebFragment {

    protected ToolBarWebBinding binding;

    @Override
    protected WebView getWebView() {
        // This returns the inflated view, so it is valid only after onCreateView has set binding.
        return getWebView2();
    }

    protected CustomWebView getWebView2() {
        return binding.webView;
    }

    @Override
    protected void onPageFinished2(WebView view, String url) {

        // For NewsFragment, the back button is visible only while the web view has history to go
        // back to.
        if (this instanceof NewsFragment) {
            if (!view.canGoBack()) {
                binding.toolBar.backButton.setVisibility(View.GONE);
            } else {
                binding.toolBar.backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public static WebPageFragment newInstance(String title, String loadUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("NAVIGATION_TITLE", title);
        bundle.putString("LOAD_URL", loadUrl);

        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ToolBarWebBinding.inflate(inflater, container, false);
        binding.toolBar.titleView.setText(getArguments().getString("NAVIGATION_TITLE"));
        binding.toolBar.titleView.setEllipsize(TextUtils.TruncateAt.END);
        binding.toolBar.backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toolbar back goes through this fragment's onBackPressed.
                        WebPageFragment.this.onBackPressed();
                    }
                }
        );

        // A non-empty LOAD_URL is loaded. Otherwise the saved state is restored.
        if (!TextUtils.isEmpty(getArguments().getString("LOAD_URL"))) {
            String url = getArguments().getString("LOAD_URL", "");
            if (url.equals(AppConfig.NEWS_APPLICATION_URL) && UserPrefs.isJapanUser(getContext())) {
                ((MainActivity) getActivity()).showNotice(R.drawable.ic_about_read_ja);
                // The news notice is marked as read in preferences.
                PreferenceStore.putBoolean(getActivity(), "PREF_KEY_CHECK_READ_NEWS", true);
            }
            binding.webView.loadUrl(getArguments().getString("LOAD_URL"));
        } else {
            binding.webView.restoreState(getArguments().getBundle("SAVE_STATE"));
        }

        // super runs after binding is set, so any getWebView call it makes sees the inflated view.
        // Its return value is ignored.
        super.onCreateView(inflater, container, savedInstanceState);
        return binding.getRoot();
    }
}
