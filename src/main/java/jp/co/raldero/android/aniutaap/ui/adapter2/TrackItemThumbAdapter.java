/*
 * Binds track rows in the track_row_en layout. Each row gets a ThumbnailItem for its content and a
 * 320x320 cover image loaded by Picasso over a list-background color. A divider appears on every
 * row except the last.
 */
package jp.co.raldero.android.aniutaap.ui.adapter2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.TrackRowEnBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackItemAdapter;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class TrackItemThumbAdapter extends TrackItemAdapter {
    public TrackItemThumbAdapter(Context context, RealmList<Track> items, String query) {
        super(context, items, query);
    }

    @Override
    public void onBindViewHolder(BaseBindingAdapter.BindingViewHolder holder, final int position) {
        TrackRowEnBinding binding = (TrackRowEnBinding) holder.binding;
        Track track = items.get(position);
        binding.setItem(new ThumbnailItem(context, track, position, getQuery()));
        // The background color shows until Picasso loads the cover, and it is reapplied on every
        // bind.
        binding.coverImage.setBackgroundColor(ContextCompat.getColor(context, R.color.listBackground));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.coverImage, new ThumbCallbackHolder(context, binding.coverImage).getCallback());

        // Both branches set the visibility, so a recycled row that was once last does not keep its
        // divider hidden; with 3 rows only position 2 hides it.
        if (position == getItemCount() - 1) {
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.track_row_en;
    }
}
