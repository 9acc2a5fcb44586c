/*
 * Lists tracks with a thumbnail in each row and passes the query string (the artistId from the
 * constructor) to each row's model. A separate map from key to list position, set by the caller,
 * lets the caller look up a position for a key. getItemCount returns 0 once the RealmList is no
 * longer valid, so a closed or deleted list shows as empty.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.TrackDetailBinding2;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class TrackIndexAdapter  extends RealmBindingAdapter<Track> {

    private Map<String, Integer> indexMap = new HashMap<>();

    public TrackIndexAdapter(Context context, RealmList<Track> items, String artistId) {
        super(context, items, artistId);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        TrackDetailBinding2 binding = (TrackDetailBinding2)holder.binding;
        Track item = items.get(position);

        binding.setItem(new ThumbnailItem(context, item, position, getQuery()));

        binding.artworkView.setBackgroundColor(ContextCompat.getColor(context, R.color.thumbnail_bg));
        Picasso.with(context).load(ThumbnailUrls.thumbnailUrl(item.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                .into(binding.artworkView, new ThumbCallbackHolder(context, binding.artworkView).getCallback());

    }

    @Override
    public int getItemCount() {
        return items.isValid() ? items.size() : 0;
    }

    public int getIndexOf(String key) {
        // The regex must match the whole key, so only a single CJK unified ideograph qualifies,
        // and all such keys share the "漢" entry. Other keys are looked up as given. The key must
        // be present in the map, because the result is unboxed to int.
        if(key.matches("\\p{InCjkUnifiedIdeographs}")) {
            return indexMap.get("漢");
        } else {
            return indexMap.get(key);
        }
    }
    public void setIndexMap(Map<String, Integer> indexMap) {
        this.indexMap = indexMap;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.track_detail_2;
    }
}
