/*
 * Lists Realm Track entities in the item_track_row layout. Each bind sets a ThumbnailItem model
 * carrying the position and the adapter's query. It loads a 320x320 cover thumbnail with Picasso
 * over a blue-grey background. It hides the divider only under the last row. The count is zero
 * when the Realm list is no longer valid.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.TrackRowBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class TrackItemAdapter extends RealmBindingAdapter<Track> {

    public TrackItemAdapter(Context context, RealmList<Track> items, String query) {
        super(context, items, query);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TrackRowBinding binding = (TrackRowBinding) holder.binding;
        Track item = items.get(position);
        binding.setItem(new ThumbnailItem(context, item, position, getQuery()));

        // The colour fills the cover area until Picasso delivers the image.
        binding.coverImage.setBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_grey_100));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(item.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.coverImage, new ThumbCallbackHolder(context, binding.coverImage).getCallback());

        // The last row has no divider below it
        if (position == getItemCount() - 1)
            binding.divider.setVisibility(View.GONE);
        else
            binding.divider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Zero once the Realm list is invalid, so RecyclerView reads no rows from a closed Realm.
        return items.isValid() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_track_row;
    }

}
