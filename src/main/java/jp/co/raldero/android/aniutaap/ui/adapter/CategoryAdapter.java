/*
 * Shows category contents as square image tiles in the square_image_item layout, binding a
 * CategoryItem presenter and a 320x320 Picasso thumbnail into each row. The Japan-user flag from
 * UserPrefs is read on every bind and handed to the presenter.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import static jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls.ThumbnailSize.THUMB_320_320;

import android.content.Context;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.SquareImageItemBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent;
import jp.co.raldero.android.aniutaap.ui.listitem.CategoryItem;

public class CategoryAdapter extends RealmBindingAdapter<CategoryContent> {

    public CategoryAdapter(Context context, RealmList<CategoryContent> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        SquareImageItemBinding binding = (SquareImageItemBinding) holder.binding;
        // The item is read through getItems(), and getItemCount uses the same accessor, so the
        // count and the lookups always agree on one list.
        CategoryContent item = getItems().get(position);

        binding.setPresenter(new CategoryItem(item, UserPrefs.isJapanUser(context)));

        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(item.getThumb(), THUMB_320_320))
                .into(binding.image, new ThumbCallbackHolder(context, binding.image).getCallback());
    }

    @Override
    public int getItemCount() {
        // The count is the raw list size, with no validity check on the list.
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.square_image_item;
    }
}
