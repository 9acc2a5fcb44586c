/*
 * Shows one two-column row. It is hidden when the list type is NON; otherwise it is shown with a
 * text that, when tapped, posts the stored type on the bus in a playback mode event.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.view.View;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.databinding.TwoColumnItemBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;

public class VisibilityItemAdapter extends RealmBindingAdapter<RealmObject> {

    private final Events.ListType kind;

    public VisibilityItemAdapter(Context context, Events.ListType type) {
        super(context, null);
        kind = type;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TwoColumnItemBinding b = (TwoColumnItemBinding) holder.binding;
        // With NON the row is gone and no click listener is set on this bind.
        if (kind == Events.ListType.NON) {
            b.linear.setVisibility(View.GONE);
        } else {
            b.linear.setVisibility(View.VISIBLE);
            // The handler posts the type fixed at construction, so each tap on this row sends the
            // same value.
            b.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.post(new Events.PlaybackModeHolder(kind));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.two_column_item;
    }
}
