/*
 * Shows one title-and-subtitle row by binding a ProgramTracksItem built from the stored position
 * and screen name, with no track passed in.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.databinding.ItemTitleSubtitleBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem;

public class TrackItemAdapter extends BaseBindingAdapter<Track> {

    /**
     * Supplied by the caller and separate from the adapter position given to onBindViewHolder,
     * which is 0 for this single row.
     */
    private int position;
    private String screenName;

    public TrackItemAdapter(Context context, int position, String screenName) {
        super(context);
        this.position = position;
        this.screenName = screenName;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemTitleSubtitleBinding binding = (ItemTitleSubtitleBinding) holder.binding;
        // Uses this.position because the parameter of the same name shadows the field.
        ProgramTracksItem item = new ProgramTracksItem(context, null, this.position, screenName);
        binding.setItem(item);
    }

    /**
     * The new values take effect only the next time the row is bound.
     */
    public void setPosition(int position, String screenName) {
        this.position = position;
        this.screenName = screenName;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.item_title_subtitle;
    }
}
