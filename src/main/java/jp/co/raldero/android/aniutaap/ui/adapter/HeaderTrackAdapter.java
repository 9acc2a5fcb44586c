/*
 * Shows a header row followed by one row per SortTrack, and lets the user reorder the track rows
 * by dragging. Row 0 uses a layout and binding supplied by a subclass; row n shows tracks[n-1]
 * with a 320×320 thumbnail. The drag library asks this adapter whether a touch may start a drag
 * and which rows may move. It then calls onMoveItem, which moves the entry in tracks and reports
 * the move. Stable IDs are on, so getItemId gives each row a fixed ID.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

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

import io.realm.RealmList;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.AddTrackForPlaylistDialogBinding;
import jp.co.raldero.android.aniutaap.databinding.ButtonPairBinding;
import jp.co.raldero.android.aniutaap.databinding.PlayerBarBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SortTrack;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.ui.listitem.TrackItem;

public abstract class HeaderTrackAdapter extends RecyclerView.Adapter<HeaderTrackAdapter.BindingHolder> implements DraggableItemAdapter<HeaderTrackAdapter.BindingHolder>{

    protected Context context;
    private LayoutInflater inflater;
    private final String placeholder;

    /**
     * Public and mutable; the entry at index i of this list is shown at adapter position i + 1.
     */
    public ArrayList<SortTrack> tracks;


    public HeaderTrackAdapter(Context context, ArrayList<SortTrack> tracks) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.placeholder = "";
        this.tracks = tracks;
        setHasStableIds(true);
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        BindingHolder holder = new BindingHolder(binding);

        return holder;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        if(position== 0) {
            bindItem(holder);
        }else {
            PlayerBarBinding binding = (PlayerBarBinding)holder.binding;
            Track item = tracks.get(position - 1).getTrack();

            binding.setItem(new TrackItem(position, item));

            binding.artworkView.setBackgroundColor(ContextCompat.getColor(context, R.color.thumbnail_bg));
            Picasso.with(context).load(ThumbnailUrls.thumbnailUrl(item.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320))
                    .into(binding.artworkView, new ThumbCallbackHolder(context, binding.artworkView).getCallback());
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 1, so the header shows even with no tracks; 3 tracks give 4 rows.
        return tracks.size() > 0? tracks.size() + 1 : 1;
    }

    public RealmList<Track> getTracks() {
        // Builds a new RealmList of the wrapped Track objects in their current order. Moves made
        // later in tracks are not reflected in it.
        return toRealmList(tracks);
    }

    public ArrayList<SortTrack> getTrackList() {return tracks;}

        public void setTrackList(ArrayList<SortTrack> tracks) {
        this.tracks = tracks;
    }
    public void removeTrack(int position) {
        // Takes an index into tracks, not an adapter position (which is one higher). It makes no
        // notify call.
        tracks.remove(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0? getItemLayout() : R.layout.player_bar;
    }

    @Override
    public long getItemId(int position) {
        return position == 0? 10000L : tracks.get(position -1).getId();
    }

    @Override
    public boolean onCheckCanStartDrag(BindingHolder holder, int position, int x, int y) {
        // Header bindings of either layout never start a drag. Every other row is cast as a player
        // bar.
        if(holder.binding instanceof AddTrackForPlaylistDialogBinding || holder.binding instanceof  ButtonPairBinding){
            return false;
        }else {
            PlayerBarBinding binding = (PlayerBarBinding) holder.binding;
            // x and y are shifted by the container's left and top plus its translation (rounded by
            // adding 0.5). The result is tested against nextButton's bounds, and only x is
            // checked.
            View root = binding.containerLayout;

            //座標がビューの横方向の範囲内か判定
            return isXWithinView(binding.nextButton,
                    x - (root.getLeft() + (int)(ViewCompat.getTranslationX(root) + 0.5f)),
                    y - (root.getTop() + (int)(ViewCompat.getTranslationY(root) + 0.5f)));
        }
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(BindingHolder holder, int position) {
        // Positions 1 through tracks.size() inclusive, which leaves out the header at 0.
        return new ItemDraggableRange(1, tracks.size());
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Adapter positions are one above list indices, hence the minus one. Example: dragging
        // from row 2 to row 4 moves tracks[1] to tracks[3].
        final SortTrack item = tracks.remove(fromPosition - 1);

        tracks.add(toPosition - 1, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    protected boolean isXWithinView(View view, int x, int y) {
        // The translation is rounded to the nearest pixel. Only horizontal bounds are checked; y
        // is ignored.
        int extraW = (int) (ViewCompat.getTranslationX(view) + 0.5f);

        int left = view.getLeft() + extraW;
        int right = view.getRight() + extraW;

        return (x >= left && x <= right);
    }

    protected RealmList<Track> toRealmList(ArrayList<SortTrack> list) {
        RealmList<Track> ret = new RealmList<>();

        for(SortTrack record : list) {
            ret.add(record.getTrack());
        }

        return ret;
    }

    /**
     * The layout resource for the header row at position 0; it is also used as that row's view
     * type.
     */
    protected abstract int getItemLayout();
    /**
     * Binds the header row; it is called instead of the track binding for position 0.
     */
    protected abstract void bindItem(BindingHolder holder);

    public class BindingHolder extends RecyclerView.ViewHolder
            implements DraggableItemViewHolder {
        public ViewDataBinding binding;
        private int dragStateFlags;

        protected BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void setDragStateFlags(int flags) {
            this.dragStateFlags = flags;
        }

        @Override
        public int getDragStateFlags() {
            return this.dragStateFlags;
        }
    }
}
