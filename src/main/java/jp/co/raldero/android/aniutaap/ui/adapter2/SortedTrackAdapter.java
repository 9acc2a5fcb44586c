/*
 * Binds a sortable track list under a header row. Position 0 goes to bindItem with the layout from
 * getItemLayout. Positions from 1 on show tracks.get(position - 1) as mini-player rows with a
 * 320x320 thumbnail. onCheckCanStartDrag rejects header bindings and checks whether the touch,
 * once moved into the row container's space, falls on the next button.
 */
package jp.co.raldero.android.aniutaap.ui.adapter2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SortTrack;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.AddTrackForPlaylistDialogBinding;
import jp.co.raldero.android.aniutaap.databinding.ButtonPairBinding;
import jp.co.raldero.android.aniutaap.databinding.MiniPlayerBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.HeaderTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.SortTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.listitem.TrackItem;

public class SortedTrackAdapter extends SortTrackAdapter {
    public SortedTrackAdapter(Context context, ArrayList<SortTrack> tracks, String title, String subtitle) {
        super(context, tracks, title, subtitle);
    }

    @Override
    public void onBindViewHolder(final HeaderTrackAdapter.BindingHolder holder, int position) {
        if (position == 0) {
            // Header row, bound by the parent's bindItem.
            bindItem(holder);
        } else {
            MiniPlayerBinding binding = (MiniPlayerBinding) holder.binding;
            // The header takes position 0, so track indexes lag by one; with 4 tracks the adapter
            // shows rows 1 to 4 over tracks 0 to 3, and TrackItem receives the 1-based row
            // position.
            Track track = tracks.get(position - 1).getTrack();
            TrackItem trackItem = new TrackItem(position, track);
            binding.setItem(trackItem);
            // The list-background color fills the artwork until Picasso's load finishes, and it is
            // reapplied on each bind for recycled views.
            binding.artworkView.setBackgroundColor(ContextCompat.getColor(context, R.color.listBackground));
            Picasso.with(context)
                    .load(ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                    .into(binding.artworkView, new ThumbCallbackHolder(context, binding.artworkView).getCallback());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header layout; every other position uses track_mp_content,
        // which matches the MiniPlayerBinding cast.
        return (position == 0)? getItemLayout(): R.layout.track_mp_content;
    }

    @Override
    public boolean onCheckCanStartDrag(HeaderTrackAdapter.BindingHolder holder, int position, int x, int y) {
        // A holder with either header binding returns false, so the cast to MiniPlayerBinding
        // below only sees track rows.
        if ((holder.binding instanceof AddTrackForPlaylistDialogBinding) || (holder.binding instanceof ButtonPairBinding)) {
            return false;
        }
        MiniPlayerBinding binding = (MiniPlayerBinding) holder.binding;
        View parent = binding.containerLayout, child = binding.nextButton;
        // Translate the touch point into the container's coordinate space
        x -= parent.getLeft() + (int) (ViewCompat.getTranslationX(parent) + 0.5f);
        y -= parent.getTop() + (int) (ViewCompat.getTranslationY(parent) + 0.5f);
        // x and y are now relative to containerLayout: top 40 and translationY 2.4 subtract 40 + 2
        // = 42 from y, since the int cast truncates after 0.5 is added. The check is then made
        // against nextButton.
        return isXWithinView(child, x, y);
    }
}
