/*
 * Shows one button labelled with the current sort order. A tap posts the next order in the cycle
 * name, release, artist on the bus and does not change the stored key. The label changes only when
 * setSortKey is called and the row is bound again.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.databinding.ButtonTextBinding;

public class SortOrderAdapter extends ActionItemAdapter {

    private SortKey sortKey;

    public SortOrderAdapter(Context context, SortKey sortKey) {
        // Passes a null listener because onBindViewHolder sets its own click handler instead of
        // the parent's.
        super(context,  ActionItemAdapter.Type.PACKAGE, null);
        this.sortKey = sortKey;
    }

    /**
     * The click handler reads this field when tapped, so the posted value follows it at once,
     * while the label changes on the next bind.
     */
    public void setSortKey(SortKey sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ButtonTextBinding binding = (ButtonTextBinding) holder.binding;
        ViewGroup.LayoutParams params = binding.button.getLayoutParams();
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 130 dp to pixels rounded to nearest: at density 1.5, 130 * 1.5 + 0.5 = 195.5,
        // truncated to 195.
        params.width = (int) (130 * scale + 0.5f);
        binding.button.setLayoutParams(params);
        binding.button.setText(getSortTitle(sortKey));
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the key after the current one, for example RELEASE when sorted by NAME.
                BusProvider.post(new Events.ListenerHolder(sortKey.next()));
            }
        });
    }

    /**
     * Returns an empty string for a key not listed in the switch; a null key throws
     * NullPointerException at the switch.
     */
    private String getSortTitle(SortKey key) {
        String value = "";
        switch (key) {
            case NAME:
                value = context.getString(R.string.text_order_by_name);
                break;
            case RELEASE:
                value = context.getString(R.string.text_order_by_release);
                break;
            case ARTIST:
                value = context.getString(R.string.text_order_by_artist);
                break;
        }
        return value;
    }

    /**
     * Each key carries a field-name string exposed through getSortField.
     */
    public enum SortKey {
        NAME("sortTitle"),
        RELEASE("releaseDate"),
        ARTIST("sortArtistName");

        private final String sortField;

        SortKey(String sortKey) {
            sortField = sortKey;
        }

        public String getSortField() {
            return sortField;
        }

        /**
         * Cycles NAME to RELEASE to ARTIST and back to NAME, so three calls return to the start.
         */
        public SortKey next() {
            SortKey next = null;
            switch (this) {
                case NAME:
                    next = RELEASE;
                    break;
                case RELEASE:
                    next = ARTIST;
                    break;
                case ARTIST:
                    next = NAME;
                    break;
            }
            return next;
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.button_text;
    }
}
