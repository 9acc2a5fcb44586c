/*
 * Shows a fixed list of ActionMenuItem rows, each in the item_artist_row layout and bound through
 * ArtistRowBinding. Rows and the count come from its own list rather than the inherited Realm
 * list. It also declares the imageResId binding attribute, which sets an ImageView's picture from
 * a drawable resource id.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.widget.ImageView;

import io.realm.RealmObject;

import java.util.List;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.ArtistRowBinding;
import jp.co.raldero.android.aniutaap.ui.listitem.ActionMenuItem;

public class ImageListAdapter extends RealmBindingAdapter<RealmObject> {
    private List<ActionMenuItem> items2;

    public ImageListAdapter(Context context, List<ActionMenuItem> items) {
        // The Realm list is null here; binding and counting use items2 instead.
        super(context, null);
        this.items2 = items;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ArtistRowBinding binding = (ArtistRowBinding) holder.binding;
        binding.setItem(items2.get(position));
    }

    @Override
    public int getItemCount() {
        return items2.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_artist_row;
    }

    @BindingAdapter("imageResId")
    public static void bindImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
