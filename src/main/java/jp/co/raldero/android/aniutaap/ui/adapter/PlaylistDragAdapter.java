/*
 * Shows a user's playlists from a UserProgramList as draggable button_row rows and saves each
 * reorder to Realm. The drag library calls onCheckCanStartDrag on touch, and a drag starts only
 * when the touch's x lies within the secondary button's horizontal span; any drop target is
 * accepted. onMoveItem moves the playlist within the managed list inside a write transaction,
 * stamps the list with the current time, saves it, and then notifies the recycler. Stable ids come
 * from playlistPositions, which records each playlist's position at construction, so an item keeps
 * its id however it is moved.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import static jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls.ThumbnailSize.THUMB_320_320;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.HashMap;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ButtonRowBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.ui.listitem.PlaylistItem;

public class PlaylistDragAdapter extends RecyclerView.Adapter<PlaylistDragAdapter.DragHolder>
        implements DraggableItemAdapter<PlaylistDragAdapter.DragHolder> {
    private LayoutInflater inflater;

    /**
     * Holds the drag state flags that the drag library sets on the holder and reads back later.
     */
    protected class DragHolder extends RecyclerView.ViewHolder implements DraggableItemViewHolder {
        public ViewDataBinding binding;

        protected DragHolder(ViewDataBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        private int dragStateFlags;

        @Override
        public void setDragStateFlags(int flags) {
            dragStateFlags = flags;
        }

        @Override
        public int getDragStateFlags() {
            return dragStateFlags;
        }
    }

    @Override
    public boolean onCheckCanStartDrag(DragHolder holder, int position, int x, int y) {
        ButtonRowBinding binding = (ButtonRowBinding) holder.binding;

        // Only a touch on the secondary button starts a drag.
        View itemView = binding.root;
        // Touch coordinates are relative to the RecyclerView, so the row's left and top plus its
        // translation (rounded by adding 0.5 before truncating) are subtracted. Example: top 200
        // and translationY 10.4 give offsetY 210, so a touch at y 250 becomes 40.
        int offsetX = itemView.getLeft() + (int) (ViewCompat.getTranslationX(itemView) + 0.5f);
        int offsetY = itemView.getTop() + (int) (ViewCompat.getTranslationY(itemView) + 0.5f);
        return isPointInView(binding.secondaryButton, x - offsetX, y - offsetY);
    }

    /**
     * Only the horizontal extent is checked, and y is ignored. Both bounds count as inside: with
     * left 300 and right 400, x 300 and x 400 pass, while x 401 fails.
     */
    private static boolean isPointInView(View target, int x, int y) {
        int translateX = (int) (ViewCompat.getTranslationX(target) + 0.5f);

        int left = target.getLeft() + translateX;
        int right = target.getRight() + translateX;

        if (x < left || x > right) {
            return false;
        } else {
            return true;
        }
    }

    protected Context context;
    private RealmList<Playlist> playlists;
    private UserProgramList programList;

    /**
     * Every playlist that is shown must have its id in this map, because getItemId unboxes the
     * value looked up here.
     */
    private HashMap<String, Integer> playlistPositions = new HashMap<>();

    private final String emptyString;


    public PlaylistDragAdapter(Context context, UserProgramList programList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        emptyString = "";
        this.programList = programList;
        playlists = programList.getList();
        // Stable ids from getItemId let the recycler follow each row across moves, and they do not
        // change when positions change.
        setHasStableIds(true);

        // Example: [A, B, C] gives A=0, B=1, C=2. After C is dragged to the top, getItemId(0)
        // still returns 2.
        for (int i = 0; i < playlists.size(); i++) {
            Playlist p = playlists.get(i);
            playlistPositions.put(p.getPlaylistId(), i);
        }
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new DragHolder(binding);
    }

    @Override
    public void onBindViewHolder(DragHolder holder, int position) {
        ButtonRowBinding binding = (ButtonRowBinding) holder.binding;

        Playlist item = playlists.get(position);

        PlaylistItem playlistItem = new PlaylistItem(item, holder.getPosition(), UserPrefs.isJapanUser(context));
        binding.setItem(playlistItem);

        // The base colour is a placeholder until the thumbnail callback clears it or repaints it.
        binding.image.setBackgroundColor(ContextCompat.getColor(context, R.color.base1));
        Picasso.with(context)
                .load(ThumbnailUrls.thumbnailUrl(item.getThumb(), THUMB_320_320))
                .into(binding.image, new ThumbCallbackHolder(context, binding.image).getCallback());
    }

    @Override
    public int getItemCount() {
        return playlists.isValid() ? playlists.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.button_row;
    }

    /**
     * Replaces the list reference only. playlistPositions and programList are left as they were,
     * and no notify is sent.
     */
    public void setPlaylists(RealmList<Playlist> playlists) {
        this.playlists = playlists;
    }

    @Override
    public long getItemId(int position) {
        return playlistPositions.get(playlists.get(position).getPlaylistId());
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Any drop position is accepted.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(DragHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // The managed RealmList can be changed only inside a write transaction, so every move
        // opens the default realm, commits, and closes it again.
        Realm realm = RealmManager.getDefaultRealm();

        realm.beginTransaction();

        Playlist item = playlists.remove(fromPosition);
        // Removing before inserting shifts later indices. Example: moving 0 to 2 in [A, B, C, D]
        // gives [B, C, D] and then [B, C, A, D].
        playlists.add(toPosition, item);

        // The list is stamped with the current time before it is saved, so the reorder shows up as
        // a newer revision.
        programList.setTimeStamp(System.currentTimeMillis());
        realm.insertOrUpdate(programList);

        realm.commitTransaction();
        realm.close();

        // Notifying a single move, rather than refreshing the whole list, keeps the drag animation
        // in step with the data.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }
}
