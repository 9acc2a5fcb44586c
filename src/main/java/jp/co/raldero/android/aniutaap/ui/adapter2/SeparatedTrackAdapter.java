/*
 * Binds track detail rows, each with a play button whose drawable comes from the row's
 * ThumbnailItem and a 320x320 Picasso thumbnail. A separator appears under every row except the
 * last, unless hideDivider is set.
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
import jp.co.raldero.android.aniutaap.databinding.TrackEnDetailBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackAdapter;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class SeparatedTrackAdapter extends TrackAdapter {

    /**
     * hideDivider is passed to TrackAdapter and read back in onBindViewHolder; the three-argument
     * constructor leaves its value to TrackAdapter.
     */
    public SeparatedTrackAdapter(Context context, RealmList<Track> tracks, String query, boolean hideDivider) {
        super(context, tracks, query, hideDivider);
    }

    public SeparatedTrackAdapter(Context context, RealmList<Track> tracks, String query) {
        super(context, tracks, query);
    }

    @Override
    public void onBindViewHolder(BaseBindingAdapter.BindingViewHolder holder, int position) {
        TrackEnDetailBinding binding = (TrackEnDetailBinding) holder.binding;
        Track track = items.get(position);
        ThumbnailItem item = new ThumbnailItem(context, track, position, getQuery());
        binding.setItem(item);
        // The drawable is taken from the same ThumbnailItem that is bound to the row.
        binding.playButton.setImageDrawable(item.getDrawable());
        binding.artworkView.setBackgroundColor(ContextCompat.getColor(context, R.color.listBackground));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.artworkView, new ThumbCallbackHolder(context, binding.artworkView).getCallback());

        // When hideDivider is true, this method never touches the separator's visibility, so it
        // stays as the layout or a subclass sets it.
        if (!hideDivider) {
            // The last row hides the separator; with 5 tracks, position 4 hides it and positions 0
            // to 3 show it.
            if (position == getItemCount() - 1) {
                binding.separatorView.setVisibility(View.GONE);
            } else {
                binding.separatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.track_en_detail;
    }
}
