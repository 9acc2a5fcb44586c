/*
 * Shows a web page inside the app for a given title and URL, handing the back key to the
 * activity's fragment stack.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.info;

import android.os.Bundle;

import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.WebPageFragment;

/** 画面内の WebView で、タイトルと URL を指定して webページを表示する */
public class WebFragment extends WebPageFragment {
	
	/**
	 * Stores the title and URL in the arguments under "NAVIGATION_TITLE" and "LOAD_URL".
	 */
	public static WebFragment newInstance(String navigationTitle, String loadUrl) {

        Bundle args = new Bundle();

        args.putString("NAVIGATION_TITLE", navigationTitle);
        args.putString("LOAD_URL", loadUrl);

        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onBackPressed() {
        ((MainActivity) getActivity()).getFragmentStack().handleBack();
    }
    
}
