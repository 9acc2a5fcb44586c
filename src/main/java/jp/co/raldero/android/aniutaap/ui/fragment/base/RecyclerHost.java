/*
 * Lets shared fragment code reach the screen's RecyclerView.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.base;

import android.support.v7.widget.RecyclerView;

/**
 * recyclerViewを持っている場所に使用
 */

public interface RecyclerHost {
    RecyclerView getRecyclerView();
}
