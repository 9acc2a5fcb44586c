/*
 * Supplies one fixed row from the empty-track layout; it holds no data, passes a null list to the
 * base adapter, and binding sets nothing on the view.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;

public class EmptyAdapter extends RealmBindingAdapter<RealmObject> {

    public EmptyAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {

    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.track_empty_item;
    }
}
