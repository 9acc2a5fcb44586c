/*
 * Adds one fixed row inflated from the spacer layout; it holds no data, and binding leaves the
 * view as inflated.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;

public class SpacerAdapter extends BaseBindingAdapter {

    public SpacerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.spacer_item;
    }
}
