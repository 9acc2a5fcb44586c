/*
 * Binds a playlist row, rooted in a ConstraintLayout, to a PlaylistMenuItem. The name text comes
 * from the item's display name, the description from the item's playlist, and the item's click
 * listener is set on the whole row. setItem and invalidateAll set dirty bits and request a rebind,
 * and executeBindings clears the bits under the lock and writes the three values when either bit
 * is set. The thumbnail and the play, favorite, download and more icons are reached by id and
 * exposed for callers, with no listener set here.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;

public class PlaylistItemBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five icon and thumbnail views have no expressions, so they are reached by id in
        // slots 3 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playlist_thumbnail, 3);
        sViewsWithIds.put(R.id.playlist_play, 4);
        sViewsWithIds.put(R.id.playlist_favorite, 5);
        sViewsWithIds.put(R.id.playlist_download, 6);
        sViewsWithIds.put(R.id.playlist_more, 7);
    }
    // views
    private final ConstraintLayout rootLayout;
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem mItem;

    public PlaylistItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: 0 root, 1 name, 2 description, 3 thumbnail, 4 play, 5 favorite, 6 download, 7
        // more.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root takes an expression (the click listener), so its tag is cleared like the two
        // text views.
        this.rootLayout.setTag(null);
        this.descriptionView = (TextView) bindings[2];
        this.descriptionView.setTag(null);
        this.thumbnailView = (ImageView) bindings[3];
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.playIcon = (ImageView) bindings[4];
        this.favoriteIcon = (ImageView) bindings[5];
        this.downloadIcon = (ImageView) bindings[6];
        this.moreIcon = (ImageView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    public final TextView descriptionView;
    public final ImageView thumbnailView;
    public final TextView nameView;
    public final ImageView playIcon;
    public final ImageView favoriteIcon;
    public final ImageView downloadIcon;
    public final ImageView moreIcon;
    /**
     * Bit 0x1 marks a new item, bit 0x2 a full rebind; invalidateAll in the constructor replaces
     * the all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough to pass the 0x3 mask, so the next pass rewrites the name,
                // description and row listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem item) {
        // Stored before bit 0x1 is set, so the rebind requested below reads this item.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setItem racing this pass leaves its bit for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem item = this.mItem;
        // For example, flags 0x1 after setItem give 0x1 & 0x3 = 0x1, so the row is rewritten;
        // flags 0 leave it untouched.
        long dirtyFlagsLocal = dirtyFlags & 0x3L;
        String playlistDescription = null;
        String playlistName;
        View.OnClickListener clickListener;

        if (dirtyFlagsLocal != 0) {
            Playlist playlist;
            // The name is read from the item itself, not from the playlist, so it can be set even
            // when the playlist is null.
            if (item != null) {
                playlist = item.getPlaylist();
                playlistName = item.getDisplayName();
                clickListener = item.getClickListener();
            } else {
                playlist = null;
                playlistName = null;
                clickListener = null;
            }
            // A null playlist leaves the description null while the name and listener still come
            // from the item.
            if (playlist != null) {
                playlistDescription = playlist.getPlaylistDescription();
            }
        } else {
            // Only for definite assignment; these values are never written, as the write block
            // uses the same test.
            playlistName = null;
            clickListener = null;
        }

        if (dirtyFlagsLocal != 0) {
            // The listener is set on the whole row, so a tap anywhere on the root not consumed by
            // a child reaches it.
            this.rootLayout.setOnClickListener(clickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, playlistDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, playlistName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only the item id is handled; other ids return false.
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
