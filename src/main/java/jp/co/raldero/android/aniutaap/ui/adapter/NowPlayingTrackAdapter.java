/*
 * Lists the now-playing queue and shows a marker container only on the row whose track ID and
 * position both match the playing track. setPlayingTrack records the new track and refreshes
 * either every row or just the old and new playing rows, then stores the new position.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.TrackDetailBinding2;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class NowPlayingTrackAdapter extends RealmBindingAdapter<Track> {

    protected String selectedTrackId;
    /**
     * Position of the last playing row, read by setPlayingTrack so it can refresh that row before
     * the new position replaces it.
     */
    private int playingPosition = 0;

    public NowPlayingTrackAdapter(Context context, RealmList<Track> items) {
        super(context, items);
    }

    public void setPlayingTrack(String trackId, int position, boolean checkAll) {
        this.selectedTrackId = trackId;
        if(checkAll){
            // With checkAll, every row is rebound; otherwise only the previous and new rows are.
            // Example: moving from 2 to 5 refreshes rows 2 and 5.
            notifyItemRangeChanged(0, getItemCount());
        } else {
            notifyItemChanged(playingPosition);
            notifyItemChanged(position);
        }
        playingPosition = position;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TrackDetailBinding2 binding = (TrackDetailBinding2)holder.binding;
        Track item = getItems().get(position);
        binding.setItem(new ThumbnailItem(context, item, position, ""));

        binding.playButton.setVisibility(View.GONE);



        binding.artworkView.setBackgroundColor(ContextCompat.getColor(context, R.color.thumbnail_bg));
        Picasso.with(context).load(ThumbnailUrls.thumbnailUrl(item.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.artworkView, new ThumbCallbackHolder(context, binding.artworkView).getCallback());

        // Position is checked as well as ID, so only one row shows the marker even if the same ID
        // occurs more than once in the list.
        if(selectedTrackId.equals(item.getTrackId()) && position == playingPosition) {
            binding.containerLayout.setVisibility(View.VISIBLE);
        }else {
            binding.containerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.track_detail_2;
    }


}
