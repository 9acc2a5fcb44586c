/*
 * Shows a ranked list of Realm Track entities in the item_ranked_track layout, where a row's rank
 * is its position plus one. Each bind sets a ThumbnailItem model carrying the adapter's query. It
 * writes the rank into the subtitle view, with gold, silver or bronze badges for the top three. It
 * shows the overlay on every row but the last and loads a 320x320 thumbnail with Picasso. The
 * count is zero when the Realm list is no longer valid.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.ThumbnailTieupBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class RankedTrackAdapter extends RealmBindingAdapter<Track> {

    public RankedTrackAdapter(Context context, RealmList<Track> items, String query) {
        super(context, items, query);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ThumbnailTieupBinding binding = (ThumbnailTieupBinding) holder.binding;
        Track item = items.get(position);
        binding.setItem(new ThumbnailItem(context, item, position, getQuery()));

        // Rank number; the top three ranks get a badge background
        binding.subtitleView.setText(String.valueOf(position + 1));
        // Each branch sets both text colour and background because a recycled view may still carry
        // a badge from a top-three row. For example, position 4 shows "5" in black with no
        // background.
        if (position == 0){
            binding.subtitleView.setTextColor(Color.WHITE);
            binding.subtitleView.setBackgroundResource(R.drawable.default_badge_gold);
        } else if (position == 1){
            binding.subtitleView.setTextColor(Color.WHITE);
            binding.subtitleView.setBackgroundResource(R.drawable.default_badge_silver);
        } else if (position == 2){
            binding.subtitleView.setTextColor(Color.WHITE);
            binding.subtitleView.setBackgroundResource(R.drawable.default_badge_bronze);
        } else{
            binding.subtitleView.setTextColor(Color.BLACK);
            binding.subtitleView.setBackground(null);
        }

        // With 10 tracks, position 9 hides the overlay; the else branch restores it on reused
        // views.
        if (position == getItemCount() - 1)
            binding.overlay.setVisibility(View.GONE);
        else
            binding.overlay.setVisibility(View.VISIBLE);

        binding.thumbnailView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_grey_100));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(item.getThumb(),
                        ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.thumbnailView, new ThumbCallbackHolder(context, binding.thumbnailView).getCallback());
    }

    @Override
    public int getItemCount() {
        // Zero once the Realm list is invalid, so no row reads from it.
        return items.isValid() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_ranked_track;
    }

}
