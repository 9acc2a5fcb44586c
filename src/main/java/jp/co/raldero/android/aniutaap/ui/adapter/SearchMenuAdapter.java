/*
 * Shows Realm SearchMenu entries as clickable labels in the item_clickable_label layout, each
 * wrapped in a SearchMenuItem model. Every row uses the same layout, so the view type is constant
 * and a single holder kind is recycled.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.ClickableLabelBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu;
import jp.co.raldero.android.aniutaap.ui.listitem.SearchMenuItem;

public class SearchMenuAdapter extends RealmBindingAdapter<SearchMenu> {

    public SearchMenuAdapter(Context context, RealmList<SearchMenu> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ClickableLabelBinding binding = (ClickableLabelBinding) holder.binding;
        // A new model is built on each bind, so nothing from the previous row's model survives
        // recycling.
        binding.setItem(new SearchMenuItem(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_clickable_label;
    }
}
