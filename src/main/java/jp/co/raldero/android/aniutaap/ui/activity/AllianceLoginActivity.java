/*
 * Hosts one AuthWebFragment that loads the URI carried by the launching intent, along with an
 * OAuth token string extra, and sends back presses to that fragment. onCreate lets the layout draw
 * under the status bar and clears the fragment back stack. It then adds the fragment only on a
 * fresh start, because a recreated activity gets its fragment back from the saved state.
 */
package jp.co.raldero.android.aniutaap.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.fragment.AuthWebFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.BaseWebFragment;

public class AllianceLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alliance_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.parseColor("#33000000"));
        }

        // getIntent().getData() must not be null, or this throws before any fragment is added. The
        // fragment is built on every create, even when the saved-state branch below leaves it
        // unused.
        AuthWebFragment webFragment = AuthWebFragment.newInstance(
                getIntent().getData().toString(),
                getIntent().getStringExtra("KEY_CRUNCHYROLL_OAUTH_TOKEN")
        );

        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack only queues a pop and does not run it, so the entry count stays fixed
        // during the loop. One pop is queued for each entry present at the start.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }

        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, webFragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Back goes to the fragment's own onBackPressed. The activity default runs only when the
        // content slot holds some other fragment or none.
        if (fragment instanceof AuthWebFragment) {
            ((BaseWebFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
