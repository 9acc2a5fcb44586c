/*
 * Builds a looping banner carousel inside one list row. bindBanners fills the shared views and
 * banners lists with one entry per page, then hands the page count to the pager. When there is
 * more than one banner, it repeats the banner list until there are at least four pages. The pager
 * asks the PageProvider for each page by index; the provider inflates a carousel page, loads the
 * banner thumbnail with Picasso and swaps the page into views at that index. A page click posts an
 * IndexedLabel event with a 1-based banner index and the banner's link URL, and recycling the row
 * releases the pager.
 */
package jp.co.raldero.android.aniutaap.ui.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.LoopedPagerFrameBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.BannerCarouselAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.CarouselContentView;
import jp.co.raldero.android.aniutaap.ui.customview.LoopedViewPager;

public class BannerAdapter extends BannerCarouselAdapter {
    public BannerAdapter(Context context, RealmList<Banner> items, String query) {
        super(context, items, query);
    }

    @Override
    public void bindBanners(final BaseBindingAdapter.BindingViewHolder holder, final int position) {
        LoopedPagerFrameBinding binding = (LoopedPagerFrameBinding) holder.binding;
        // Both lists are rebuilt on every bind and stay index-aligned: banners.get(i) is the
        // banner behind views.get(i).
        views = new ArrayList<>();
        banners = new ArrayList<>();

        if (items.size() > 1) {
            // Repeat the banners until the looped pager has at least four pages
            while (views.size() < 4) {
                // Only whole passes are added, so the page count is the smallest multiple of
                // items.size() that reaches four: 2 banners give 4 pages, 3 give 6 and 5 give 5.
                for (final Banner item : (RealmList<Banner>) items) {
                    CarouselContentView carouselContentView = (CarouselContentView) inflater.inflate(R.layout.carousel_content, null);
                    carouselContentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The pager's current item modulo the banner count maps a repeated
                            // page back to its banner; with 2 banners, page 3 gives 1, which is
                            // posted as index 2.
                            int i = binding.pager.getCurrentItem() % items.size();
                            BusProvider.post(new Events.IndexedLabel(i + 1, item.getLinkUrl()));
                        }
                    });
                    banners.add(item);
                    views.add(carouselContentView);
                }
            }
        } else {
            // With a single banner there is exactly one page, and the modulo in its click handler
            // is always 0, so it posts index 1.
            Banner banner = (Banner) items.first();
            CarouselContentView carouselContentView = (CarouselContentView) inflater.inflate(R.layout.carousel_content, null);
            carouselContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = binding.pager.getCurrentItem() % items.size();
                    BusProvider.post(new Events.IndexedLabel(i + 1, banner.getLinkUrl()));
                }
            });
            banners.add(banner);
            views.add(carouselContentView);
        }

        if (views.size() <= 0) {
            return;
        }

        // getView(i) overwrites the placeholder stored at i in views with a freshly inflated page,
        // and the returned page carries its own click listener.
        binding.pager.setup(context, views.size(), new LoopedViewPager.PageProvider() {
            @Override
            public View getView(final int i) {
                CarouselContentView carouselContentView = (CarouselContentView) inflater.inflate(R.layout.carousel_page, null);
                // Loads the banner thumbnail at the 744x276 size; banners.get(i) matches page i
                // because both lists were filled in the same order.
                Picasso.with(context)
                        .load(ThumbnailUrls.thumbnailUrl(((Banner) banners.get(i)).getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_744_276))
                        .into(carouselContentView.getImageView());
                carouselContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int j = binding.pager.getCurrentItem() % items.size();
                        BusProvider.post(new Events.IndexedLabel(j + 1, ((Banner) banners.get(i)).getLinkUrl()));
                    }
                });
                views.set(i, carouselContentView);
                return (View) views.get(i);
            }

            @Override
            public void onPageSettled(int i) {

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.loop_view_contents;
    }

    @Override
    public void recycleCarousel(BaseBindingAdapter.BindingViewHolder holder) {
        LoopedPagerFrameBinding binding = (LoopedPagerFrameBinding) holder.binding;
        // Hands cleanup to the pager's release method when the row leaves the screen.
        binding.pager.release();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Routes recycling through recycleCarousel, which assumes the holder is a
        // BindingViewHolder whose binding is a LoopedPagerFrameBinding.
        recycleCarousel((BaseBindingAdapter.BindingViewHolder) holder);
    }
}
