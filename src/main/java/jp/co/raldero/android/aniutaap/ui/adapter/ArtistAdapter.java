/*
 * Binds artists from a Realm list into track_item rows, giving each row an ArtistItem presenter, a
 * 320x320 thumbnail loaded with Picasso, and a divider that is hidden only on the last row. The
 * thumbnail view is painted with the base colour before the load starts, and ThumbCallbackHolder
 * then clears or keeps that colour depending on the outcome. getItemCount reports zero once the
 * Realm list is no longer valid, so the recycler shows no rows instead of reading from an
 * invalidated list.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import static jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls.ThumbnailSize.THUMB_320_320;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.TrackItemBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist;
import jp.co.raldero.android.aniutaap.ui.listitem.ArtistItem;

public class ArtistAdapter extends RealmBindingAdapter<Artist> {

    /**
     * When true, onBindViewHolder never touches the divider, so it keeps whatever visibility the
     * layout or a recycled row left it with.
     */
    private final boolean hideDivider;

    public ArtistAdapter(Context context, RealmList<Artist> items) {
        super(context, items);
        hideDivider = false;
    }

    public ArtistAdapter(Context context, RealmList<Artist> items, boolean hideDivider) {
        super(context, items);

        this.hideDivider = hideDivider;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TrackItemBinding binding = (TrackItemBinding) holder.binding;

        Artist item = items.get(position);

        binding.setPresenter(createItemViewModel(item));

        // Painting the placeholder on every bind matters because a recycled view may still have
        // the transparent background set by an earlier successful load.
        binding.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.base1));

        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(item.getArtistThumb(), THUMB_320_320))
                .into(binding.icon, new ThumbCallbackHolder(context, binding.icon).getCallback());

        if (!hideDivider) {
            // With 3 items, getItemCount() - 1 is 2, so only position 2 hides its divider.
            // Positions 0 and 1 set VISIBLE again, which undoes a GONE left on a recycled view.
            if (position == getItemCount() - 1) {
                binding.divider.setVisibility(View.GONE);
            } else {
                binding.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This is an overridable hook for subclasses that need a different presenter. The Japan-user
     * flag is read from UserPrefs on every bind.
     */
    protected ArtistItem createItemViewModel(Artist item) {
        return new ArtistItem(item, UserPrefs.isJapanUser(context));
    }

    @Override
    public int getItemCount() {
        return items.isValid() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.track_item;
    }
}
