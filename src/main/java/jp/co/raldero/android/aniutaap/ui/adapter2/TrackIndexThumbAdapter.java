/*
 * Binds track detail rows from a ThumbnailItem and loads a 320x320 thumbnail for each with
 * Picasso. This method sets no play button or separator state.
 */
package jp.co.raldero.android.aniutaap.ui.adapter2;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.TrackEnDetailBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackIndexAdapter;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class TrackIndexThumbAdapter extends TrackIndexAdapter {
    public TrackIndexThumbAdapter(Context context, RealmList<Track> tracks, String query) {
        super(context, tracks, query);
    }

    @Override
    public void onBindViewHolder(BaseBindingAdapter.BindingViewHolder holder, int position) {
        TrackEnDetailBinding binding = (TrackEnDetailBinding) holder.binding;
        Track track = items.get(position);
        // ThumbnailItem receives the raw 0-based position together with the query.
        binding.setItem(new ThumbnailItem(context, track, position, getQuery()));
        // The background color stays visible until the image arrives, and it is reset on each bind
        // for recycled views.
        binding.artworkView.setBackgroundColor(ContextCompat.getColor(context, R.color.listBackground));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.artworkView, new ThumbCallbackHolder(context, binding.artworkView).getCallback());
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id, which matches the TrackEnDetailBinding cast in
        // onBindViewHolder.
        return R.layout.track_en_detail;
    }
}
