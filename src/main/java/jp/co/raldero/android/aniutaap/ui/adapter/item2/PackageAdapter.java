/*
 * Shows one track-detail row for a package. It wraps the given tracks, position and title in a
 * PackageTracksItem for data binding, and loads the cover at 320 by 320 through Picasso.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;

import com.squareup.picasso.Picasso;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.TrackDetailBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.listitem.PackageTracksItem;

public class PackageAdapter extends RealmBindingAdapter<Package> {

    /**
     * Supplied by the caller; separate from the adapter index passed to onBindViewHolder.
     */
    private int position;
    private PackageTracks tracks;
    private String title;

    public PackageAdapter(Context context, PackageTracks tracks, int position, String title) {
        super(context, null);
        this.tracks = tracks;
        this.position = position;
        this.title = title;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int index) {
        TrackDetailBinding binding = (TrackDetailBinding) holder.binding;
        // A new item is built on each bind, even when tracks is null.
        binding.setItem(new PackageTracksItem(context, tracks, position, title));
        // When tracks is null the cover view is left untouched and keeps what it showed before.
        if (tracks != null) {
            Picasso.with(context)
                    .load(ThumbnailUrls.thumbnailUrl(tracks.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                    .into(binding.coverImage);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemLayout(int index) {
        return R.layout.track_detail;
    }
}
