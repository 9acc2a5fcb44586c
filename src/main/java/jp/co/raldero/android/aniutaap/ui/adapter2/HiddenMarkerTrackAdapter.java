/*
 * Reuses SeparatedTrackAdapter's row binding with hideDivider set to true, then hides the play
 * button on every row.
 */
package jp.co.raldero.android.aniutaap.ui.adapter2;

import android.content.Context;
import android.view.View;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.databinding.TrackEnDetailBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;

public class HiddenMarkerTrackAdapter extends SeparatedTrackAdapter {

    public HiddenMarkerTrackAdapter(Context context, RealmList<Track> tracks, String query) {
        super(context, tracks, query, true);
    }

    @Override
    public void onBindViewHolder(BaseBindingAdapter.BindingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TrackEnDetailBinding binding = (TrackEnDetailBinding) holder.binding;
        // This runs after the parent's bind, which sets the play button's drawable, so the button
        // ends up GONE on each row.
        binding.playButton.setVisibility(View.GONE);
    }
}
