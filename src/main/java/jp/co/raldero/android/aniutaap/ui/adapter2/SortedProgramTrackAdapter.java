/*
 * Binds a program's track list under a header row. Position 0 is bound by bindItem using the
 * layout from getItemLayout. Every later position shows the track at position - 1 as a mini-player
 * row with a 320x320 Picasso thumbnail. onCheckCanStartDrag refuses drags on the two header
 * binding types. For track rows, it moves the touch point into the row container's coordinates and
 * tests it against the next button with isXWithinView.
 */
package jp.co.raldero.android.aniutaap.ui.adapter2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SortTrack;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.AddTrackForPlaylistDialogBinding;
import jp.co.raldero.android.aniutaap.databinding.ButtonPairBinding;
import jp.co.raldero.android.aniutaap.databinding.MiniPlayerBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.HeaderTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.listitem.TrackItem;

public class SortedProgramTrackAdapter extends jp.co.raldero.android.aniutaap.ui.adapter.ProgramTrackAdapter {
    public SortedProgramTrackAdapter(Context context, String title, String subtitle, ProgramTracks programTracks, ArrayList<SortTrack> selectedTracks) {
        super(context, title, subtitle, programTracks, selectedTracks);
    }

    @Override
    public void onBindViewHolder(final HeaderTrackAdapter.BindingHolder holder, final int position) {
        if (position == 0) {
            // The header's binding type depends on the layout that getItemLayout returns.
            bindItem(holder);
        } else {
            MiniPlayerBinding binding = (MiniPlayerBinding) holder.binding;
            // Positions are shifted by one for the header, so position 1 shows tracks.get(0);
            // TrackItem receives the unshifted position, which makes it 1-based for tracks.
            Track track = tracks.get(position - 1).getTrack();
            TrackItem trackItem = new TrackItem(position, track);
            binding.setItem(trackItem);
            binding.artworkView.setBackgroundColor(ContextCompat.getColor(context, R.color.listBackground));
            Picasso.with(context)
                    .load(ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                    .into(binding.artworkView, new ThumbCallbackHolder(context, binding.artworkView).getCallback());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header's view type is whatever layout getItemLayout returns, and its binding is
        // never cast to MiniPlayerBinding in onBindViewHolder.
        return (position == 0)? getItemLayout(): R.layout.track_mp_content;
    }

    @Override
    public boolean onCheckCanStartDrag(HeaderTrackAdapter.BindingHolder holder, int position, int x, int y) {
        // A holder with either of these header bindings returns false before the MiniPlayerBinding
        // cast below.
        if ((holder.binding instanceof AddTrackForPlaylistDialogBinding) || (holder.binding instanceof ButtonPairBinding)) {
            return false;
        }
        MiniPlayerBinding binding = (MiniPlayerBinding) holder.binding;
        View parent = binding.containerLayout, child = binding.nextButton;
        // Translate the touch point into the container's coordinate space
        x -= parent.getLeft() + (int) (ViewCompat.getTranslationX(parent) + 0.5f);
        y -= parent.getTop() + (int) (ViewCompat.getTranslationY(parent) + 0.5f);
        // x and y are now relative to containerLayout. With left 16 and translationX 3.6, x loses
        // 16 + 4 = 20, because adding 0.5 before the int cast rounds a non-negative translation to
        // the nearest pixel. The result is then tested against nextButton.
        return isXWithinView(child, x, y);
    }
}
