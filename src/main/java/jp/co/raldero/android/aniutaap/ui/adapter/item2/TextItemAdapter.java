/*
 * Shows one row with a primary and a secondary line of text plus a divider whose visibility
 * follows the showBadge flag. All three values are fixed at construction, and the base adapter
 * gets a null list.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.view.View;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.TitleItemBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;

public class TextItemAdapter extends RealmBindingAdapter<RealmObject> {

    private final String primaryText;
    private final String secondaryText;
    private final boolean showBadge;

    /**
     * Same as the four-argument form with showBadge false, so the divider is hidden.
     */
    public TextItemAdapter(Context context, String firstText, String secondText) {
        super(context, null);
        primaryText = firstText;
        secondaryText = secondText;
        showBadge = false;
    }

    public TextItemAdapter(Context context, String primary, String secondary, boolean showBadge) {
        super(context, null);
        primaryText = primary;
        secondaryText = secondary;
        this.showBadge = showBadge;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TitleItemBinding binding = (TitleItemBinding) holder.binding;
        binding.titleText.setText(primaryText);
        binding.artistText.setText(secondaryText);

        // Both branches set the visibility, so a reused view does not keep the state from an
        // earlier bind.
        if (showBadge) {
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.title_item;
    }
}
