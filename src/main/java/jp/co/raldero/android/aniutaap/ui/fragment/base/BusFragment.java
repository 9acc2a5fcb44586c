package jp.co.raldero.android.aniutaap.ui.fragment.base;

import android.support.v4.app.Fragment;

import jp.co.raldero.android.aniutaap.bus.BusProvider;

/**
 * Busフラグメントのベース
 */

public abstract class BusFragment extends Fragment {
    protected Object busToken;

    /**
     * Registers with the bus only while resumed, so events are delivered to visible fragments
     * only.
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The token is dropped together with the registration.
        BusProvider.getBus().unregister(this);
        busToken = null;
    }
}
