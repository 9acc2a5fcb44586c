/*
 * Binds checkable track rows with a square thumbnail. Each row shows a numbered track item, a
 * checkbox ticked when the track's id is in selectedIds, and a 320x320 thumbnail loaded by
 * Picasso.
 */
package jp.co.raldero.android.aniutaap.ui.adapter2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.TrackEnItemBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.listitem.IndexedTrackItem;

public class CheckableTrackThumbAdapter extends jp.co.raldero.android.aniutaap.ui.adapter.CheckableTrackAdapter{
    public CheckableTrackThumbAdapter(Context context, RealmList<Track> items, ArrayList<String> selectedIds) {
        super(context, items, selectedIds);
    }

    public CheckableTrackThumbAdapter(Context context, RealmList<Track> tracks, ArrayList<String> selectedIds, String query) {
        super(context, tracks, selectedIds, query);
    }

    @Override
    public void onBindViewHolder(BaseBindingAdapter.BindingViewHolder holder, int position) {
        TrackEnItemBinding binding = (TrackEnItemBinding) holder.binding;
        Track track = items.get(position);
        // A numeric query shifts the displayed numbering
        int offset = (TextUtils.isEmpty(getQuery()))? 0: Integer.valueOf(getQuery());
        // An empty query gives offset 0; any other query must parse as an integer, or
        // Integer.valueOf throws NumberFormatException. With query "20", position 3 is presented
        // as index 23.
        binding.setPresenter(new IndexedTrackItem(offset + position, track));
        // The background color fills the thumbnail until Picasso delivers the image, and it is set
        // on every bind so a recycled view starts from the same state.
        binding.thumbnail.setBackgroundColor(ContextCompat.getColor(context, R.color.listBackground));
        // The checked state is recomputed on each bind from selectedIds, so a recycled checkbox
        // does not keep the previous row's tick.
        binding.checkBox.setChecked(selectedIds.contains(((Track) getItems().get(position)).getTrackId()));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.thumbnail, new ThumbCallbackHolder(context, binding.thumbnail).getCallback());
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one track_en_item layout, which is why the holder binding is always
        // cast to TrackEnItemBinding.
        return R.layout.track_en_item;
    }
}
