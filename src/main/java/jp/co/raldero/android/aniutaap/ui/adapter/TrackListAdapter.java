/*
 * Lists Realm Track entities in the item_track_tieup layout, binding each to a TrackRowItem built
 * with its position and the adapter's query. The play button's image is set directly from the
 * model's drawable. indexOfTrack maps a track id back to a row position.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.TrackTieupBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.ui.listitem.TrackRowItem;

public class TrackListAdapter extends RealmBindingAdapter<Track> {

    public TrackListAdapter(Context context, RealmList<Track> items, String query) {
        super(context, items, query);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        final TrackTieupBinding binding = (TrackTieupBinding) holder.binding;

        Track track = items.get(position);
        TrackRowItem item = new TrackRowItem(context, track, position, getQuery());
        // Set on each bind so a recycled row never shows the previous track's button image.
        binding.playButton.setImageDrawable(item.getDrawable());
        binding.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items.isValid() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_track_tieup;
    }

    /**
     * Linear scan that returns the first position whose track id equals trackId, or -1 when none
     * match. For example, ids [a, b, c] with trackId b give 1.
     */
    public int indexOfTrack(String trackId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTrackId().equals(trackId)) {
                return i;
            }
        }
        return -1;
    }
}
