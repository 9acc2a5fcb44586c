/*
 * Shows one banner image row that posts a done event on the bus when tapped. Both the image URL
 * and the drawable shown when loading fails depend on whether the user is treated as a Japan user.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.view.View;

import com.squareup.picasso.Picasso;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.BannerBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;

public class ImageHeaderAdapter extends BaseBindingAdapter<Object> {

    public ImageHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        BannerBinding binding = (BannerBinding) holder.binding;
        binding.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.DoneEvent());
            }
        });

        // The same check picks the URL and the fallback: a Japan user gets the JP URL with the JP
        // drawable, anyone else the EN URL with the other drawable.
        String url = UserPrefs.isJapanUser(context)
                ? AppConfig.BANNER_URL_JP :AppConfig.BANNER_URL_EN;

        int errorResource = UserPrefs.isJapanUser(context)
                ? R.drawable.dis_banner_jp : R.drawable.dis_banner_wp;

        // fit() scales the image to the banner view's measured size, so the load waits until the
        // view has been laid out.
        Picasso.with(context)
                .load(url)
                .error(errorResource)
                .fit()
                .into(binding.banner);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.banner;
    }

}
