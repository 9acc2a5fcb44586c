/*
 * Binds tracks from a Realm list into track_detail_2 rows. Each row gets a ThumbnailItem built
 * from the context, the track, its position and the base adapter's query, and the play button
 * shows the drawable that item supplies. Artwork is loaded with Picasso over a base-colour
 * placeholder, and the last row's separator is hidden unless hideDivider is set. indexOfTrackId
 * finds the row for a track id.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import static jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls.ThumbnailSize.THUMB_320_320;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.TrackDetailBinding2;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class TrackAdapter extends RealmBindingAdapter<Track> {

    /**
     * When true, bind never changes the separator's visibility. The field is protected so
     * subclasses can read it.
     */
    protected final boolean hideDivider;

    public TrackAdapter(Context context, RealmList<Track> items, String tab) {
        super(context, items, tab);
        hideDivider = false;
    }

    public TrackAdapter(Context context, RealmList<Track> items, String tab, boolean hideDivider) {
        super(context, items, tab);
        this.hideDivider = hideDivider;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TrackDetailBinding2 binding = (TrackDetailBinding2) holder.binding;
        Track track = items.get(position);

        ThumbnailItem thumbnailItem = new ThumbnailItem(context, track, position, getQuery());
        binding.setItem(thumbnailItem);
        // The play button drawable is set from the item on every bind, so a recycled row never
        // keeps the previous track's icon.
        binding.playButton.setImageDrawable(thumbnailItem.getDrawable());

        binding.artworkView.setBackgroundColor(ContextCompat.getColor(context, R.color.base1));

        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(track.getThumb(), THUMB_320_320))
                .into(binding.artworkView, new ThumbCallbackHolder(context, binding.artworkView).getCallback());

        // With 4 items, only position 3 hides its separator. Every other row sets it VISIBLE
        // again, which undoes a GONE left on a recycled view.
        if (!hideDivider) {
            if (position == getItemCount() - 1) {
                binding.separatorView.setVisibility(View.GONE);
            } else {
                binding.separatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero once the Realm list is invalid, so the recycler does not read from it.
        return items.isValid() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.track_detail_2;
    }

    /**
     * Linear scan that returns the first index whose track id equals trackId, or -1 when none
     * does. Each track checked before a match must have a non-null id, because equals is called on
     * it.
     */
    public int indexOfTrackId(String trackId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTrackId().equals(trackId))
                return i;
        }
        return -1;
    }

}
