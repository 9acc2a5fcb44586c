/*
 * Single-row adapter that shows a program's track info and a ViewPager of its pages in the
 * pager_nav layout. One ProgramPagerAdapter is kept across binds. The first bind creates it and
 * registers this item as page listener; later binds pass in the current tracks and refresh it. The
 * selected page is remembered, so a rebound row returns to the same page. The thumbnail URL is
 * computed once in the constructor, while the thumbnail bitmap comes from the pager adapter's
 * header image.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.PagerNavBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.pager.ProgramPagerAdapter;
import jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem;

public class PlaylistCarouselItem extends BaseBindingAdapter<Playlist> implements ViewPager.OnPageChangeListener {

    private Context context;
    private ProgramTracks tracks;
    /**
     * Position of this row's data, separate from the adapter position given to onBindViewHolder. A
     * value of 0 or below hides the more and next buttons.
     */
    private int position;
    private String title;
    private ProgramPagerAdapter pagerAdapter;
    /**
     * Built from the constructor's tracks only. update does not recompute it, so after update it
     * can still point to the earlier tracks.
     */
    private String thumbnailUrl;
    /**
     * Stays false with the four-argument constructor, which hides the more and next buttons.
     */
    private boolean showControls = false;
    private int currentPage = 0;

    public PlaylistCarouselItem(Context context, ProgramTracks tracks,
                                int position, String title) {
        super(context);
        this.context = context;
        this.tracks = tracks;
        this.position = position;
        this.title = title;
        this.thumbnailUrl = ThumbnailUrls.thumbnailUrl(tracks.getThumb(),
                ThumbnailUrls.ThumbnailSize.THUMB_640_640);
    }

    public PlaylistCarouselItem(Context context, ProgramTracks tracks,
                                int position, String title, boolean showControls) {
        super(context);
        this.context = context;
        this.tracks = tracks;
        this.position = position;
        this.title = title;
        this.thumbnailUrl = ThumbnailUrls.thumbnailUrl(tracks.getThumb(),
                ThumbnailUrls.ThumbnailSize.THUMB_640_640);
        this.showControls = showControls;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.pager_nav;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        PagerNavBinding binding = (PagerNavBinding) holder.binding;

        binding.setItem(new ProgramTracksItem(context, tracks, this.position, title));
        binding.moreButton.setVisibility(showControls ? View.VISIBLE : View.GONE);
        // The next button needs both a Japan user per UserPrefs and showControls; the more button
        // needs only showControls.
        if (UserPrefs.isJapanUser(context) && showControls) {
            binding.nextButton.setVisibility(View.VISIBLE);
        } else {
            binding.nextButton.setVisibility(View.GONE);
        }

        // The pager adapter is created once, with the pager bound first and with showControls.
        // Later binds reuse it and only replace its tracks.
        if (pagerAdapter == null) {
            pagerAdapter = new ProgramPagerAdapter(
                    context, tracks, binding.pager, showControls);
            // listen for page changes to remember the current page
            binding.pager.addOnPageChangeListener(this);
        } else {
            pagerAdapter.setProgramTracks(tracks);
            pagerAdapter.notifyDataSetChanged();
        }
        binding.pager.setAdapter(pagerAdapter);
        // Restores the page last reported to onPageSelected, which is 0 on the first bind.
        binding.pager.setCurrentItem(currentPage);

        // Runs after the visibility settings above, so a position of 0 or below hides both buttons
        // whatever showControls and the user region say.
        if (this.position <= 0) {
            binding.moreButton.setVisibility(View.GONE);
            binding.nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected page is tracked; the scroll callbacks below are empty.
        this.currentPage = position;
    }

    //region ViewPager.OnPageChangeListener
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    //endregion

    public void update(ProgramTracks tracks, int position, String title) {
        // Stores new data for the next bind only. Nothing is redrawn and the pager adapter is not
        // touched until onBindViewHolder runs again.
        this.tracks = tracks;
        this.position = position;
        this.title = title;
    }

    public Bitmap getThumbnailBitmap() {
        // Throws if called before the first bind, since pagerAdapter is null until then. It
        // returns null when the header image has no drawable; otherwise it assumes a
        // BitmapDrawable.
        Drawable drawable = pagerAdapter.getHeaderImage().getDrawable();
        if (drawable == null) {
            return null;
        } else {
            return ((BitmapDrawable) pagerAdapter.getHeaderImage().getDrawable()).getBitmap();
        }
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }
}
