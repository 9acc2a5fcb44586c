/*
 * Single-row adapter that shows a fixed string in the single_text layout's label. The text is set
 * again on each bind.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.SingleTextBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;

public class TextItem extends BaseBindingAdapter<Object> {

    private final String text;

    public TextItem(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type and fixes the binding class that the cast in
        // onBindViewHolder expects.
        return R.layout.single_text;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ((SingleTextBinding) holder.binding).label.setText(text);
    }
}
