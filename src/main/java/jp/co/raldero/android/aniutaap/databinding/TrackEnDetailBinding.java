/*
 * Binds an English track detail block to a ThumbnailItem: the track's English title and English
 * artist name fill two text views, the item's library listener goes on the play button and its
 * play listener on the action row. setItem and invalidateAll set dirty bits and request a rebind;
 * executeBindings takes and clears them under the lock and writes the four bound values when
 * either bit is set. The artwork, container and separator have no expressions and are exposed,
 * found by id, for callers.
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

public class TrackEnDetailBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without expressions take slots 5 to 7, after the four expression views at slots 1
        // to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.artwork, 5);
        sViewsWithIds.put(R.id.artwork_container, 6);
        sViewsWithIds.put(R.id.separator, 7);
    }
    // views
    private final LinearLayout rootLayout;
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem mItem;

    public TrackEnDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: 0 root, 1 action row, 2 English title, 3 English artist, 4 play button, 5
        // artwork, 6 container, 7 separator.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.playButton = (AppCompatImageButton) bindings[4];
        this.playButton.setTag(null);
        this.separatorView = (View) bindings[7];
        this.actionRowLayout = (LinearLayout) bindings[1];
        this.actionRowLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleEnView = (TextView) bindings[2];
        this.titleEnView.setTag(null);
        this.artistEnView = (TextView) bindings[3];
        this.artistEnView.setTag(null);
        this.artworkView = (ImageView) bindings[5];
        this.containerLayout = (FrameLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }
    public final AppCompatImageButton playButton;
    public final View separatorView;
    public final LinearLayout actionRowLayout;
    private final TextView artistEnView;
    private final TextView titleEnView;
    public final ImageView artworkView;
    public final FrameLayout containerLayout;
    /**
     * Bit 0x1 marks a new item, bit 0x2 a full rebind; the all-ones start value is overwritten by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        // 0x2 passes the 0x3 mask, so the next pass rewrites both listeners and both texts.
        synchronized(this) {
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
        // Stored before bit 0x1 is set, so the requested rebind reads this item.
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
        // The locked copy-and-reset keeps a bit set afterwards by setItem for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item = this.mItem;
        // E.g. flags 0x1 after setItem give 0x1 & 0x3 = 0x1, so the views are rewritten; flags 0
        // leave them as they are.
        long dirtyFlagsLocal = dirtyFlags & 0x3L;
        String trackTitleEn = null;
        View.OnClickListener buttonClickListener;
        View.OnClickListener itemClickListener;
        String artistNameEn;

        if (dirtyFlagsLocal != 0) {
            Track track;
            if (item != null) {
                // As in the non-English detail block, the button takes the library listener and
                // the row takes the play listener.
                buttonClickListener = item.getLibraryClickListener();
                track = item.getTrack();
                itemClickListener = item.getPlayClickListener();
            } else {
                buttonClickListener = null;
                track = null;
                itemClickListener = null;
            }
            // A null track clears both English texts while the item's listeners are still applied.
            if (track != null) {
                trackTitleEn = track.getTrackTitleEn();
                artistNameEn = track.getArtistNameEn();
            } else {
                artistNameEn = null;
            }
        } else {
            // Only for definite assignment; these values never reach the views, because the write
            // block repeats the test.
            buttonClickListener = null;
            artistNameEn = null;
            itemClickListener = null;
        }

        if (dirtyFlagsLocal != 0) {
            this.playButton.setOnClickListener(buttonClickListener);
            this.actionRowLayout.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleEnView, trackTitleEn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistEnView, artistNameEn);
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
