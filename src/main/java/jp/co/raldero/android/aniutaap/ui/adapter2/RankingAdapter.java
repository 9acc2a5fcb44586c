/*
 * Binds a ranked track list. Each row shows its rank as position + 1, with gold, silver and bronze
 * badges on the first three rows. An overlay appears on every row except the last, and each row
 * gets a 320x320 thumbnail loaded by Picasso.
 */
package jp.co.raldero.android.aniutaap.ui.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.ThumbnailBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.RankedTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class RankingAdapter extends RankedTrackAdapter {
    public RankingAdapter(Context context, RealmList<Track> items, String query) {
        super(context, items, query);
    }

    @Override
    public void onBindViewHolder(BaseBindingAdapter.BindingViewHolder holder, int position) {
        ThumbnailBinding binding = (ThumbnailBinding) holder.binding;
        Track track = items.get(position);
        ThumbnailItem item = new ThumbnailItem(context, track, position, getQuery());
        binding.setItem(item);
        // The rank is the 1-based position, so the item at position 0 reads "1"; the query only
        // goes to ThumbnailItem.
        binding.tieupView.setText(String.valueOf(position + 1));
        if (position == 0) {
            binding.tieupView.setTextColor(Color.WHITE);
            binding.tieupView.setBackgroundResource(R.drawable.default_badge_gold);
        } else if (position == 1) {
            binding.tieupView.setTextColor(Color.WHITE);
            binding.tieupView.setBackgroundResource(R.drawable.default_badge_silver);
        } else if (position == 2) {
            binding.tieupView.setTextColor(Color.WHITE);
            binding.tieupView.setBackgroundResource(R.drawable.default_badge_bronze);
        } else {
            // From the fourth row on, both the text color and the background are reset, so a
            // recycled view that showed a medal does not keep it.
            binding.tieupView.setTextColor(Color.BLACK);
            binding.tieupView.setBackground(null);
        }

        // Only the last row hides the overlay; with 10 items that is position 9.
        if (position == getItemCount() - 1) {
            binding.overlay.setVisibility(View.GONE);
        } else {
            binding.overlay.setVisibility(View.VISIBLE);
        }

        // The background color shows until Picasso loads the thumbnail, and it is reapplied on
        // each bind.
        binding.thumbnailView.setBackgroundColor(ContextCompat.getColor(context, R.color.listBackground));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.thumbnailView, new ThumbCallbackHolder(context, binding.thumbnailView).getCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.thumbnail;
    }
}
