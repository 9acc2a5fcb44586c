package jp.co.raldero.android.aniutaap.ui.fragment.base;

import android.support.v4.app.Fragment;

import jp.co.raldero.android.aniutaap.bus.BusProvider;

/**
 * Busフラグメントのベース
 */

public abstract class BusFragment extends Fragment {
    protected Object busToken;

    /**
     * Registers with the bus only while resumed and neither it nor a parent is hidden, so events
     * are delivered to visible fragments only.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isCovered()) {
            BusProvider.getBus().register(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            BusProvider.getBus().unregister(this);
            busToken = null;
        } else if (isResumed() && !isCovered()) {
            BusProvider.getBus().register(this);
        }
        // Pages and other child screens are covered together with this one.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BusFragment) {
                child.onHiddenChanged(hidden);
            }
        }
    }

    private boolean isCovered() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The token is dropped together with the registration.
        BusProvider.getBus().unregister(this);
        busToken = null;
    }
}
