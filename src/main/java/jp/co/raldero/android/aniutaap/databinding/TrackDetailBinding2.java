/*
 * Binds a track detail block to a ThumbnailItem: the item's track gives the title, artist and
 * tie-up texts, the item's library listener goes on the play button, and its play listener goes on
 * the action row. setItem and invalidateAll set dirty bits and request a rebind; executeBindings
 * takes and clears them under the lock and writes all five bound values when either bit is set.
 * The artwork, its container and the separator have no expressions and are exposed, found by id,
 * for callers to use.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

public class TrackDetailBinding2 extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without expressions take slots 6 to 8, after the five expression views at slots 1
        // to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.artwork, 6);
        sViewsWithIds.put(R.id.artwork_container, 7);
        sViewsWithIds.put(R.id.separator, 8);
    }
    // views
    private final LinearLayout rootLayout;
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem mItem;

    public TrackDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: 0 root, 1 action row, 2 title, 3 artist, 4 tie-up, 5 play button, 6 artwork, 7
        // container, 8 separator.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.playButton = (AppCompatImageButton) bindings[5];
        this.playButton.setTag(null);
        // The separator is cast to plain View, so any view type in the layout fits this slot.
        this.separatorView = (View) bindings[8];
        this.actionRowLayout = (LinearLayout) bindings[1];
        this.actionRowLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.artistView = (TextView) bindings[3];
        this.artistView.setTag(null);
        this.tieupView = (TextView) bindings[4];
        this.tieupView.setTag(null);
        this.artworkView = (ImageView) bindings[6];
        this.containerLayout = (FrameLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    public final AppCompatImageButton playButton;
    public final View separatorView;
    public final LinearLayout actionRowLayout;
    private final TextView artistView;
    private final TextView tieupView;
    private final TextView titleView;
    public final ImageView artworkView;
    public final FrameLayout containerLayout;
    /**
     * Bit 0x1 marks a new item, bit 0x2 a full rebind; invalidateAll in the constructor replaces
     * the all-ones initial value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the next pass rewrites both listeners and all three
                // texts even with no item.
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

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item) {
        // Stored before bit 0x1 is set, so the requested rebind reads the new item.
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
        // The locked copy-and-reset leaves any bit set afterwards by setItem for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item = this.mItem;
        // E.g. flags 0x3 after invalidateAll and setItem give 0x3 & 0x3 = 0x3, so one pass covers
        // both requests.
        long dirtyFlagsLocal = dirtyFlags & 0x3L;
        String trackTitle = null;
        View.OnClickListener buttonClickListener;
        View.OnClickListener itemClickListener;
        String artistName;
        String tieup;

        if (dirtyFlagsLocal != 0) {
            Track track;
            if (item != null) {
                // The play button takes the library listener while the action row takes the play
                // listener, so taps on the button and the row do different things.
                buttonClickListener = item.getLibraryClickListener();
                track = item.getTrack();
                itemClickListener = item.getPlayClickListener();
            } else {
                buttonClickListener = null;
                track = null;
                itemClickListener = null;
            }
            // A null track clears the texts but keeps the item's listeners.
            if (track != null) {
                trackTitle = track.getTrackTitle();
                artistName = track.getArtistName();
                tieup = track.getTieup();
            } else {
                tieup = null;
                artistName = null;
            }
        } else {
            // Only for definite assignment; these values are never used, since the write block
            // below runs under the same test.
            buttonClickListener = null;
            tieup = null;
            itemClickListener = null;
            artistName = null;
        }

        if (dirtyFlagsLocal != 0) {
            this.playButton.setOnClickListener(buttonClickListener);
            this.actionRowLayout.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, trackTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, artistName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tieupView, tieup);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only the item id is handled; other ids return false.
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem) variable);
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
