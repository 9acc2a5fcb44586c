/*
 * Binds each Playlist into a playlist_item row that shows up to five images. After the
 * PlaylistMenuItem is set, the five ImageViews are gathered in a fixed order and filled by
 * Picasso. When the playlist has its own thumb list, view i takes entry i of that list. Otherwise
 * the main view takes the playlist's single thumbnail and the other four get the no-image picture.
 * The row count follows the Realm list and drops to zero when the list is invalid.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.PlaylistItemBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem;

public class PlaylistThumbAdapter extends RealmBindingAdapter<Playlist> {

    public PlaylistThumbAdapter(Context context, RealmList<Playlist> items, String path) {
        super(context, items, path);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        PlaylistItemBinding binding = (PlaylistItemBinding)holder.binding;
        Playlist playlist = items.get(position);
        PlaylistMenuItem item = new PlaylistMenuItem(getQuery(), position+1, playlist, UserPrefs.isJapanUser(context));
        binding.setItem(item);
        binding.thumbnailView.setBackgroundColor(ContextCompat.getColor(context, R.color.dummy_image));

        // Order matters: index i of this list is paired with index i of the playlist's thumb list,
        // so the main thumbnail shows the first entry. The four icon-named views also receive
        // thumbnail images here.
        ArrayList<ImageView> imgList = new ArrayList<ImageView>();
        imgList.add(binding.thumbnailView);
        imgList.add(binding.playIcon);
        imgList.add(binding.favoriteIcon);
        imgList.add(binding.downloadIcon);
        imgList.add(binding.moreIcon);

        if (playlist.getThumbList().size() > 0) {
            String thumbUrl;
            RealmList<Thumb> thumbList = playlist.getThumbList();
            for(int i = 0; i < imgList.size(); i++){
                // Each slot starts from the no-image path and switches to a real thumbnail only
                // when the list has an entry at i with a non-empty thumb. For example, a list of
                // two thumbs fills views 0 and 1 and leaves views 2 to 4 showing the no-image
                // picture.
                thumbUrl = "dummy/noimage_raldero.png";
                if(thumbList.size() > i) {
                    if (!TextUtils.isEmpty(playlist.getThumbList().get(i).getThumb())) {
                        thumbUrl = thumbList.get(i).getThumb();
                    }
                }
                // Real and no-image paths both go through the same 320×320 URL builder, so the
                // placeholder is fetched like any other thumbnail.
                thumbUrl = ThumbnailUrls.thumbnailUrl(thumbUrl,
                        ThumbnailUrls.ThumbnailSize.THUMB_320_320);
                Picasso.with(context)
                        .load(thumbUrl)
                        .into(imgList.get(i), new ThumbCallbackHolder(context, imgList.get(i)).getCallback());
            }
        }else{
            // With an empty thumb list, the playlist's single thumbnail goes to the main view
            // only.
            Picasso.with(context)
                    .load(ThumbnailUrls.thumbnailUrl(
                            playlist.getThumb(),
                            ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                    .into(binding.thumbnailView,
                            new ThumbCallbackHolder(context, binding.thumbnailView).getCallback());

            // Built once and reused for the four remaining views.
            String noimage = ThumbnailUrls.thumbnailUrl("dummy/noimage_raldero.png",
                    ThumbnailUrls.ThumbnailSize.THUMB_320_320);
            // NOIMAGE
            Picasso.with(context)
                    .load(noimage)
                    .into(binding.playIcon,
                            new ThumbCallbackHolder(context, binding.playIcon).getCallback());
            Picasso.with(context)
                    .load(noimage)
                    .into(binding.favoriteIcon,
                            new ThumbCallbackHolder(context, binding.favoriteIcon).getCallback());

            Picasso.with(context)
                    .load(noimage)
                    .into(binding.downloadIcon,
                            new ThumbCallbackHolder(context, binding.downloadIcon).getCallback());
            Picasso.with(context)
                    .load(noimage)
                    .into(binding.moreIcon,
                            new ThumbCallbackHolder(context, binding.moreIcon).getCallback());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.playlist_item;
    }

    @Override
    public int getItemCount() {
        if(items.isValid()) {
            return items.size();
        }
        return 0;
    }

}
