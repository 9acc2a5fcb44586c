/*
 * Lists Realm Playlist entities in the item_clickable_text_image layout. Each playlist is bound to
 * a PlaylistMenuItem built with an empty label, its position, the playlist and the user's Japan
 * flag from UserPrefs. The row image gets a blue-grey background and a 320x320 thumbnail loaded by
 * Picasso. The spacer under each row is shown except under the last, unless spacers are turned
 * off. The count is zero when the Realm list is no longer valid.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ItemClickableTextImageBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem;

public class PlaylistAdapter2 extends RealmBindingAdapter<Playlist> {
    /**
     * When true, bind leaves the spacer's visibility as the layout set it.
     */
    private final boolean noDivider;

    public PlaylistAdapter2(Context context, RealmList<Playlist> items, boolean noDivider) {
        super(context, items);
        this.noDivider = noDivider;
    }

    public PlaylistAdapter2(Context context, RealmList<Playlist> items) {
        super(context, items);
        this.noDivider = false;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        final ItemClickableTextImageBinding binding = (ItemClickableTextImageBinding) holder.binding;

        final Playlist item = items.get(position);
        final PlaylistMenuItem model = new PlaylistMenuItem("", position, item, UserPrefs.isJapanUser(context));
        binding.setItem(model);

        binding.image.setBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_grey_100));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(item.getThumb(),
                        ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.image, new ThumbCallbackHolder(context, binding.image).getCallback());

        // The last row has no spacer below it
        if (!noDivider) {
            // Both branches run because a recycled row may come from the last position. For
            // example, with 3 playlists only position 2 hides the spacer.
            if (position == getItemCount() - 1)
                binding.spacer.setVisibility(View.GONE);
            else
                binding.spacer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero once the Realm list is invalid, so no row reads from it.
        return items.isValid() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_clickable_text_image;
    }
}
