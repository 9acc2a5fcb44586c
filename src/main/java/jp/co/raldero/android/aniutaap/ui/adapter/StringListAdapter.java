/*
 * Shows a list of strings as title rows. Tapping a row posts an Events.TextHolder event carrying
 * that row's text through BusProvider, so listeners on the bus handle the choice instead of this
 * adapter.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.databinding.TitleRowBinding;

public class StringListAdapter extends BaseBindingAdapter<String> {

    /**
     * Stored as passed in; both bind and count read it.
     */
    private ArrayList<String> items;

    public StringListAdapter(Context context, ArrayList<String> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TitleRowBinding binding = (TitleRowBinding)holder.binding;

        binding.titleText.setText(items.get(position));
        binding.container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is read from the view at tap time, so the event carries what
                        // the row currently shows.
                        BusProvider.post(new Events.TextHolder(binding.titleText.getText().toString()));
                    }
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.title_row;
    }
}
