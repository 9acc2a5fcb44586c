/*
 * Binds track rows in the track_info_2 layout from a TrackRowItem built from the track, its
 * position and the query, and takes the play button icon from that item.
 */
package jp.co.raldero.android.aniutaap.ui.adapter2;

import android.content.Context;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.databinding.TrackInfoBinding2;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackListAdapter;
import jp.co.raldero.android.aniutaap.ui.listitem.TrackRowItem;

public class TrackIconAdapter extends TrackListAdapter {
    public TrackIconAdapter(Context context, RealmList<Track> items, String query) {
        super(context, items, query);
    }

    @Override
    public void onBindViewHolder(BaseBindingAdapter.BindingViewHolder holder, int position) {
        TrackInfoBinding2 binding = (TrackInfoBinding2) holder.binding;
        Track track = items.get(position);
        TrackRowItem rowItem = new TrackRowItem(context, track, position, getQuery());
        // The icon is set directly on the button before the item is bound; these rows load no
        // thumbnail.
        binding.playButton.setImageDrawable(rowItem.getDrawable());
        binding.setItem(rowItem);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.track_info_2;
    }
}
