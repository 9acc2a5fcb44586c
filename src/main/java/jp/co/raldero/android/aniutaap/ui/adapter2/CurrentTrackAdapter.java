/*
 * Binds now-playing tracks into detail rows, each with a 320x320 Picasso thumbnail and no play
 * button. The expandable container is shown only on the row whose track id equals the inherited
 * selectedTrackId.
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
import jp.co.raldero.android.aniutaap.ui.adapter.NowPlayingTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class CurrentTrackAdapter extends NowPlayingTrackAdapter {
    public CurrentTrackAdapter(Context context, RealmList<Track> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(BaseBindingAdapter.BindingViewHolder holder, int position) {
        TrackEnDetailBinding binding = (TrackEnDetailBinding) holder.binding;
        Track track = (Track) getItems().get(position);
        // ThumbnailItem gets the raw 0-based position and an empty query string.
        binding.setItem(new ThumbnailItem(context, track, position, ""));
        binding.playButton.setVisibility(View.GONE);
        binding.artworkView.setBackgroundColor(ContextCompat.getColor(context, R.color.listBackground));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.artworkView, new ThumbCallbackHolder(context, binding.artworkView).getCallback());

        // selectedTrackId must be non-null here because equals is called on it. Every other row
        // collapses its container, which also resets a recycled row that was expanded.
        if (selectedTrackId.equals(track.getTrackId())) {
            binding.containerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.containerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as the view type gives every row the track_en_detail layout that
        // onBindViewHolder casts to.
        return R.layout.track_en_detail;
    }
}
