/*
 * Base for toolbar-backed list fragments that gives the RecyclerView a vertical
 * LinearLayoutManager once the activity exists and makes the toolbar's left icon pop the fragment
 * stack.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;

public abstract class LinearRecyclerFragment<T extends BaseApiTask, R extends RealmObject> extends ToolbarFragment<T, R> implements RecyclerHost {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getRecyclerView comes from RecyclerHost; when it returns null the layout manager step is
        // skipped.
        if (getRecyclerView() != null) {
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (getToolbar() != null) {
            getToolbar().setLeftIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateBack();
                }
            });
        }
    }
}
