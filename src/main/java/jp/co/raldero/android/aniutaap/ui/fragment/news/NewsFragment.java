/*
 * Shows the news page in the shared web page fragment. The label and the configured news address
 * are passed as arguments. On creation it marks a navigation item selected, it reports the screen
 * on each resume, and it shows the toolbar back button only when the web view has history.
 */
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

    public static NewsFragment newInstance(String label) {
        Bundle args = new Bundle();
        args.putString("NAVIGATION_TITLE", label);
        // The news address comes from AppConfig and is fixed for every instance; only the title
        // varies.
        args.putString("LOAD_URL", AppConfig.newsApplicationUrl);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity)getActivity()).selectNavigationItem(4);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen reports it again.
        CutleryApp.getInstance().getAnalytics().sendScreen("News");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after super.onViewCreated so binding is set; it is checked only once here, so
        // on a fresh web view with no history the button starts hidden.
        if (binding.webView.canGoBack()) {
            binding.toolBar.backButton.setVisibility(View.VISIBLE);
        } else {
            binding.toolBar.backButton.setVisibility(View.GONE);
        }
    }
}
