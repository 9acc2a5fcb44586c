/*
 * Binds each Playlist of a Realm list into a frame_image_text row, in the same way as the package
 * list but with the adapter's query passed through. Every row gets a PlaylistMenuItem built from
 * getQuery(), a 1-based rank and the user's region flag. The row then gets a placeholder colour
 * and an asynchronously loaded 320×320 thumbnail.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.FrameImageTextBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem;

public class PlaylistAdapter extends RealmBindingAdapter<Playlist> {

    public PlaylistAdapter(Context context, RealmList<Playlist> items, String path) {
        super(context, items, path);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        FrameImageTextBinding binding = (FrameImageTextBinding)holder.binding;
        Playlist playlist = items.get(position);
        // The rank is position+1, so position 4 shows as 5. getQuery() is read from the base
        // adapter again on every bind.
        PlaylistMenuItem item = new PlaylistMenuItem(getQuery(), position+1, playlist,
                UserPrefs.isJapanUser(context));
        binding.setItem(item);
        // The placeholder colour stays visible until the thumbnail arrives.
        binding.image.setBackgroundColor(ContextCompat.getColor(context, R.color.dummy_image));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(
                        playlist.getThumb(),
                        ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.image,
                        new ThumbCallbackHolder(context, binding.image).getCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.frame_image_text;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // An invalid Realm list counts as empty, which keeps the RecyclerView from reading items
        // after the list has been invalidated.
        if(items.isValid()) {
            size = items.size();
        }
        return size;
    }
}
