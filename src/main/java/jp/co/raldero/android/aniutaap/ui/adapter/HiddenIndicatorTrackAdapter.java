/*
 * Reuses the parent track adapter's rows, passing true as the fourth constructor argument, and
 * hides each row's play button right after the parent binds it. The cast requires the parent's
 * binding to be a TrackDetailBinding2.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.view.View;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.databinding.TrackDetailBinding2;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

public class HiddenIndicatorTrackAdapter extends TrackAdapter {

    public HiddenIndicatorTrackAdapter(Context context, RealmList<Track> items, String query) {
        super(context, items, query, true);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TrackDetailBinding2)holder.binding).playButton.setVisibility(View.GONE);
    }
}
