/*
 * Binds each Package of a Realm list into an image_text row. Each row gets a PackageItem carrying
 * its 1-based rank and the user's region flag, then a placeholder background colour. Picasso then
 * loads a 320×320 thumbnail asynchronously, using a ThumbCallbackHolder callback.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ImageTextBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.listitem.PackageItem;

public class PackageAdapter extends RealmBindingAdapter<Package>{

    public PackageAdapter(Context context, RealmList<Package> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ImageTextBinding binding = (ImageTextBinding)holder.binding;
        Package pack = items.get(position);
        // position + 1 makes the displayed rank start at 1, so the package at position 0 shows as
        // 1.
        PackageItem item = new PackageItem(position + 1, pack, UserPrefs.isJapanUser(context));
        binding.setItem(item);
        // The placeholder colour fills the view until Picasso's load completes.
        binding.imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.dummy_image));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(pack.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.imageView, new ThumbCallbackHolder(context, binding.imageView).getCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.image_text;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows once the Realm list is no longer valid, so the RecyclerView has no
        // positions to bind from an invalidated list.
        if(items.isValid()) {
            return items.size();
        }
        return 0;
    }
}
