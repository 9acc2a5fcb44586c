/*
 * Base for Realm list screens with a toolbar whose left icon pops the fragment stack of
 * MainActivity.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;

/**
 * ツールバーのあるフラグメントに使用
 */

public abstract class ToolbarFragment<T extends BaseApiTask, R extends RealmObject> extends RealmListFragment<T, R> {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null toolbar just skips the back listener.
        if (getToolbar() != null) {
            getToolbar().setLeftIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateBack();
                }
            });
        }
    }

    /**
     * Needs a non-null toolbar, unlike onActivityCreated, which checks for null.
     */
    protected void setToolbarTitle(String title) {
        getToolbar().setTitle(title);
    }

    protected abstract ToolBarLayout getToolbar();

    /**
     * Requires the host activity to be a MainActivity; the cast fails otherwise.
     */
    protected void navigateBack() {
        ((MainActivity) getActivity()).getFragmentStack().popFragment();
    }
}
