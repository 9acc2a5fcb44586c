/*
 * Lists Realm Package entities in the item_package2 layout. Each bind wraps the package in a row
 * model from the overridable createItemModel, using the user's Japan flag from UserPrefs. It then
 * has Picasso load a 320x320 thumbnail over a blue-grey background. The count drops to zero once
 * the Realm list is no longer valid. The divider under each row is shown except under the last,
 * unless dividers are turned off.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.TrackInfoBinding;
import jp.co.raldero.android.aniutaap.ui.listitem.PackageItem;

public class PackageListAdapter2 extends RealmBindingAdapter<Package> {
    /**
     * When true, bind leaves the divider's visibility as the layout set it.
     */
    protected final boolean noDivider;

    public PackageListAdapter2(Context context, RealmList<Package> items, boolean noDivider) {
        super(context, items);
        this.noDivider = noDivider;
    }

    public PackageListAdapter2(Context context, RealmList<Package> items) {
        super(context, items);
        this.noDivider = false;
    }

    public PackageListAdapter2(Context context, RealmList<Package> items, String query) {
        super(context, items, query);
        this.noDivider = false;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TrackInfoBinding binding = (TrackInfoBinding) holder.binding;
        Package item = items.get(position);

        binding.setItem(createItemModel(item, UserPrefs.isJapanUser(context)));

        // The colour fills the image area until the thumbnail arrives.
        binding.imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_grey_100));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(item.getThumb(),
                        ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.imageView, new ThumbCallbackHolder(context, binding.imageView).getCallback());

        // The last row has no divider below it
        if (!noDivider) {
            // Both branches set visibility because a recycled view keeps its last state. For
            // example, with 5 packages position 4 hides the divider and positions 0 to 3 show it.
            if (position == getItemCount() - 1)
                binding.divider.setVisibility(View.GONE);
            else
                binding.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook for subclasses to supply a different row model for the same layout.
     */
    protected PackageItem createItemModel(Package item, boolean isJapanUser) {
        return new PackageItem(item, isJapanUser);
    }

    @Override
    public int getItemCount() {
        // isValid is false once the list's Realm is closed or its owner is deleted. Reporting 0
        // then keeps RecyclerView from reading the list.
        return items.isValid() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_package2;
    }

}
