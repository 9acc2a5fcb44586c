package jp.co.raldero.android.aniutaap.ui.fragment.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.WebPageFragment;

/**
 * ニュースページフラグメント
 */
public class NewsFragment extends WebPageFragment {

    /**
     * Only the title varies. The page loaded is always AppConfig.newsApplicationUrl.
     */
    public static NewsFragment newInstance(String label) {
        Bundle args = new Bundle();
        args.putString("NAVIGATION_TITLE", label);
        args.putString("LOAD_URL", AppConfig.newsApplicationUrl);
        NewsFragment fragment = new NewsFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity)n()).selectNavigationItem(4);
        return super.a(inflater, container, savedInstanceState);
    }

    @Override
    public void w() {
        super.w();
        CutleryApp.getInstance().getSettings().sendScreen("News");
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // The back button shows only when the web view already has history. It is set once here,
        // after the parent's view setup.
        if (binding.webView.canGoBack()) {
            binding.toolBar.backButton.setVisibility(View.VISIBLE);
        } else {
            binding.toolBar.backButton.setVisibility(View.GONE);
        }
    }
}
