/*
 * Shows banner entries as a single looping pager row. On bind it builds a page list from the Realm
 * items, repeating them until there are at least four pages. It then hands that count to the
 * LoopedViewPager along with a provider that inflates each page, loads its thumbnail with Picasso
 * and posts an indexed label event on click. The views and banners lists are rebuilt on each bind
 * and read by the provider, so pages follow the latest bind. Recycling the row releases the pager.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.databinding.LoopedPagerBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.CarouselContentView;
import jp.co.raldero.android.aniutaap.ui.customview.LoopedViewPager;

public class BannerCarouselAdapter extends RealmBindingAdapter {

    /**
     * Rebuilt on each bind; the page provider reads and replaces entries by page index.
     */
    protected List<CarouselContentView> views;
    /**
     * Kept parallel to views, so banners.get(i) is the entry behind page i.
     */
    protected List<Banner> banners;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanners((BindingViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleCarousel((BindingViewHolder) holder);
    }

    public BannerCarouselAdapter(Context context, RealmList banners, String sortKey) {
        super(context, banners, sortKey);
    }

    /**
     * With three items the outer loop runs twice, giving six pages with banners in the order A B C
     * A B C.
     */
    public void bindBanners(BindingViewHolder holder, int position) {
        final LoopedPagerBinding binding = (LoopedPagerBinding) holder.binding;
        views = new ArrayList<>();
        this.banners = new ArrayList<>();

        // repeat the banners until the pager has at least four pages
        while(!items.isEmpty() && views.size() < 4) {
            // Each pass appends a full copy of items, so the total is a multiple of the item
            // count: one item gives four pages, two give four, three give six, five give five.
            for (Object item : items) {
                final Banner b = (Banner) item;
                // Fills the list to its final size; getView later replaces entry i with a freshly
                // inflated page that has its image loaded.
                CarouselContentView view = (CarouselContentView) inflater.inflate(R.layout.carousel_content, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gives a 1-based index into the original items: with two items and the
                        // pager at page 3, 3 % 2 + 1 = 2.
                        int pagerIndex = (binding.pager.getCurrentItem() % items.size()) + 1;
                        BusProvider.post(new Events.IndexedLabel(pagerIndex, b.getLinkUrl()));
                    }
                });

                banners.add(b);
                views.add(view);
            }
        }

        // With no items the pager is not set up on this bind.
        if(views.size() <= 0) return;

        // The padded size is the page count, so the provider is asked for indexes 0 to size minus
        // 1, matching banners and views.
        binding.pager.setup(context, views.size(), new LoopedViewPager.PageProvider() {

            @Override
            public View getView(final int i) {
                CarouselContentView contentView = (CarouselContentView) inflater.inflate(R.layout.carousel_content, null);
                // Loaded at 744 by 276 from the banner's thumb.
                Picasso.with(context).load(
                        ThumbnailUrls.thumbnailUrl(banners.get(i).getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_744_276)
                ).into(contentView.getImageView());

                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pagerIndex = (binding.pager.getCurrentItem() % items.size()) + 1;
                        BusProvider.post(new Events.IndexedLabel(pagerIndex, banners.get(i).getLinkUrl()));
                    }
                });
                // Keeps views in step with the page most recently returned for index i.
                views.set(i, contentView);
                return views.get(i);
            }

            @Override
            public void onPageSettled(int i) {
            }
        });
    }

    /**
     * Runs the base recycle step first, then releases the pager bound to this holder.
     */
    public void recycleCarousel(BindingViewHolder holder){
        super.onViewRecycled(holder);
        LoopedPagerBinding binding = (LoopedPagerBinding) holder.binding;
        binding.pager.release();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.looped_pager;
    }
}
