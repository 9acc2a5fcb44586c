/*
 * Shows tracks as checkable rows and keeps the checked track IDs in a list that the caller passes
 * in and can read back. Each bind numbers the row by adding a query-derived offset, sets the
 * checkbox from the ID list and loads a 320×320 thumbnail with Picasso. The select and clear
 * methods only edit the list and make no notify call, so rows show the change when they are next
 * bound.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.TrackDetailItemBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.ui.listitem.IndexedTrackItem;

public class CheckableTrackAdapter extends RealmBindingAdapter<Track> {

    /**
     * Held by reference: the constructors store the caller's list, so edits made here are seen by
     * the caller until clearSelection swaps in a new list.
     */
    protected ArrayList<String> selectedIds = new ArrayList<>();

    public CheckableTrackAdapter(Context context, RealmList<Track> items, ArrayList<String> selectedIds) {
        super(context, items);
        this.selectedIds = selectedIds;
    }
    public CheckableTrackAdapter(Context context, RealmList<Track> items, ArrayList<String> selectedIds, String query) {
        super(context, items, query);
        this.selectedIds = selectedIds;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TrackDetailItemBinding binding = (TrackDetailItemBinding)holder.binding;
        Track item = items.get(position);
        // The query carries the starting number. Null or empty gives 0; otherwise it must be a
        // decimal integer, since Integer.valueOf throws on anything else. With "20", position 3 is
        // numbered 23.
        int offset = TextUtils.isEmpty(getQuery())? 0 : Integer.valueOf(getQuery());

            binding.setPresenter(new IndexedTrackItem(offset + position, item));

        binding.thumbnail.setBackgroundColor(ContextCompat.getColor(context, R.color.thumbnail_bg));
        binding.checkBox.setChecked(selectedIds.contains(getItems().get(position).getTrackId()));
        Picasso.with(context).load(ThumbnailUrls.thumbnailUrl(item.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.thumbnail,
                        new ThumbCallbackHolder(context, binding.thumbnail).getCallback());
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public long getItemId(int position) {
        return position == 0? 10000L : Integer.parseInt(
                items.get(position - 1).getTrackId().replaceAll("[^0-9]", ""));
    }

    public ArrayList<String> getSelectedIds() {return selectedIds;}
    public void addSelectedId(String trackId) {
        selectedIds.add(trackId);
    }
    public void removeSelectedId(String trackId) {
        selectedIds.remove(trackId);
    }
    /**
     * Skips IDs already present, so no duplicate is added; addSelectedId makes no such check.
     */
    public void selectAll() {
        for(Track item : items) {
            if(!selectedIds.contains(item.getTrackId())) {
                selectedIds.add(item.getTrackId());
            }
        }
    }
    public void clearSelection() {
        selectedIds =	new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.track_detail_item;
    }
}
