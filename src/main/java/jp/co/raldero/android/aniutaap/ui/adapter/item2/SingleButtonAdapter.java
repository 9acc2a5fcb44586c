/*
 * Shows one row of two buttons: the first posts a reset event on the bus and the second a dismiss
 * event. For users not treated as Japan users, the second button gets a fixed width of 80 dp.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ButtonPairBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;

public class SingleButtonAdapter extends BaseBindingAdapter<Object> {

    public SingleButtonAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, final int position) {
        ButtonPairBinding binding = (ButtonPairBinding) holder.binding;

        //set listener and event to each button
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.ResetEvent());
            }
        });

        // Japan users keep the width the layout gives.
        if(!UserPrefs.isJapanUser(context)){
            // Converts 80 dp to pixels through the screen density: at a density of 2.0 the width
            // becomes 160 px, truncated by the int cast, not rounded.
            final float scale = context.getResources().getDisplayMetrics().density;
            final ViewGroup.LayoutParams params = binding.secondButton.getLayoutParams();
            params.width = (int) (80 * scale);
            binding.secondButton.setLayoutParams(params);
        }

        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.DismissEvent());
            }
        });

    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.button_pair;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
