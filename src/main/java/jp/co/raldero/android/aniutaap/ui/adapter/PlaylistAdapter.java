/*
 * Lists playlists as text-and-image rows; tapping a row sends an analytics event and posts a
 * TitledRef event on the bus carrying the playlist id. The constructor decides between two flows.
 * Without a sourceId, the tap is logged under a fixed screen name with fallbackTitle as the label,
 * and only the playlist id is posted. With a sourceId, the tap is logged under screenTitle with
 * the sourceId as the label, and the posted event also carries the sourceId.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import static jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls.ThumbnailSize.THUMB_320_320;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ItemTextImageBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem;

public class PlaylistAdapter extends RealmBindingAdapter<Playlist> {

    /**
     * A null or empty sourceId selects the first branch of the row click handler.
     */
    private final String sourceId;
    private final String screenTitle;
    private final String fallbackTitle;

    public PlaylistAdapter(Context context, RealmList<Playlist> items) {
        super(context, items);
        sourceId = null;
        screenTitle = null;
        fallbackTitle = null;
    }

    public PlaylistAdapter(Context context, RealmList<Playlist> items, String sourceId, String screenTitle, String fallbackTitle) {
        super(context, items);
        this.sourceId = sourceId;
        this.screenTitle = screenTitle;
        this.fallbackTitle = fallbackTitle;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemTextImageBinding binding = (ItemTextImageBinding) holder.binding;

        Playlist item = items.get(position);

        // A new menu item is built on each bind with an empty first argument, the row position and
        // the Japan-user flag.
        PlaylistMenuItem textImageItem = new PlaylistMenuItem("", position, item, UserPrefs.isJapanUser(context));
        binding.setItem(textImageItem);

        // The listener is replaced on every bind and captures this row's item, so a recycled row
        // always acts on the playlist it currently shows.
        binding.container.setOnClickListener((v) -> {
            // TextUtils.isEmpty treats both null, which the two-argument constructor stores, and
            // "" as having no source.
            if (TextUtils.isEmpty(sourceId)) {
                CutleryApp.getInstance().getAnalytics().sendEvent("プレイリスト詳細",
                        "PlaylistAdd", "addplaylist", fallbackTitle);
                BusProvider.post(new Events.TitledRef(item.getPlaylistId()));
            } else {
                CutleryApp.getInstance().getAnalytics().sendEvent(screenTitle,
                        "TrackMenu", "addplaylist", sourceId);
                BusProvider.post(new Events.TitledRef(item.getPlaylistId(), sourceId));
            }


        });

        // The base colour acts as a placeholder until the ThumbCallbackHolder callback clears it
        // or repaints it.
        binding.image.setBackgroundColor(ContextCompat.getColor(context, R.color.base1));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(item.getThumb(), THUMB_320_320))
                .into(binding.image, new ThumbCallbackHolder(context, binding.image).getCallback());
    }

    @Override
    public int getItemCount() {
        // Returns zero once the Realm list is invalid, so no row reads from it.
        return items.isValid() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_text_image;
    }
}
