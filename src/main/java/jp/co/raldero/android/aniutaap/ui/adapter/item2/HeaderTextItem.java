/*
 * Single-row adapter that shows a fixed label string in the label layout. It extends
 * RealmBindingAdapter but passes null as the base constructor's second argument. The second
 * constructor also forwards a query string to the base.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.LabelBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;

public class HeaderTextItem extends RealmBindingAdapter<RealmObject> {

    private final String text;

    public HeaderTextItem(Context context, String text) {
        super(context, null);
        this.text = text;
    }

    public HeaderTextItem(Context context, String text, String query) {
        super(context, null, query);
        this.text = text;
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the base adapter holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.label;
    }

    @Override
    public void onBindViewHolder(BaseBindingAdapter.BindingViewHolder holder, int position) {
        ((LabelBinding) holder.binding).labelView.setText(text);
    }

    public String getText() {
        return text;
    }
}
