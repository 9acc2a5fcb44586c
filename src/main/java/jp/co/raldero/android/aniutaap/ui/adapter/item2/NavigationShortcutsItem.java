/*
 * Single-row adapter for the section_header layout, whose three views act as shortcut buttons.
 * Each click posts a ModeHolder event on the bus carrying a section type. Switching sections is
 * left to whichever subscriber receives the event.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.view.View;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.databinding.SectionHeaderBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;

public class NavigationShortcutsItem extends BaseBindingAdapter<Object> {

    public NavigationShortcutsItem(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.section_header;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // Listeners are set again on every bind, replacing any left on a recycled holder.
        SectionHeaderBinding binding = (SectionHeaderBinding) holder.binding;

        // The title view maps to ARTIST, the subtitle view to PROGRAM and the value view to RANK.
        // The view names do not reflect these roles.
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.ModeHolder(Events.SectionType.ARTIST));
            }
        });

        binding.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.ModeHolder(Events.SectionType.PROGRAM));
            }
        });

        binding.valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.ModeHolder(Events.SectionType.RANK));
            }
        });
    }
}
