/*
 * Binds a selectable track row to a ThumbnailItem: the track's title, artist name and tie-up fill
 * three text views. setItem sets dirty bit 0x1 and invalidateAll bit 0x2, each requesting a
 * rebind; executeBindings takes and clears the bits under the lock and writes all three texts when
 * either bit is set. No listener is set here, and the root layout, check box and thumbnail are
 * exposed so callers can wire selection and load the image, with the check box and thumbnail found
 * by id.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

public class TrackItemBinding2 extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The thumbnail and check box have no expressions and are found by id in slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.artwork, 4);
        sViewsWithIds.put(R.id.checkbox, 5);
    }
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem mItem;

    public TrackItemBinding2(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: 0 root, 1 title, 2 artist, 3 tie-up, 4 thumbnail, 5 check box.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.selectCheckBox = (CheckBox) bindings[5];
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.artistView = (TextView) bindings[2];
        this.artistView.setTag(null);
        this.tieupView = (TextView) bindings[3];
        this.tieupView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared as for the text views, and it is public so callers can attach
        // their own listener.
        this.rootLayout.setTag(null);
        this.thumbnailView = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    public final CheckBox selectCheckBox;
    public final LinearLayout rootLayout;
    public final ImageView thumbnailView;
    private final TextView artistView;
    private final TextView tieupView;
    private final TextView titleView;
    /**
     * Bit 0x1 marks a new item, bit 0x2 a full rebind; invalidateAll in the constructor overwrites
     * the all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the next pass rewrites all three texts, clearing
                // them if no item is set.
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


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step keeps a bit set later by setItem for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item = this.mItem;
        // E.g. flags 0x3 after invalidateAll and setItem give 0x3 & 0x3 = 0x3, so a single pass
        // handles both.
        long dirtyFlagsLocal = dirtyFlags & 0x3L;
        String trackTitle = null;
        String artistName;
        String tieup;

        if (dirtyFlagsLocal != 0) {
            Track track;
            // A null item or a null track leaves title, artist and tie-up null, so all three views
            // are cleared.
            if (item != null) {
                track = item.getTrack();
            } else {
                track = null;
            }
            if (track != null) {
                trackTitle = track.getTrackTitle();
                artistName = track.getArtistName();
                tieup = track.getTieup();
            } else {
                tieup = null;
                artistName = null;
            }
        } else {
            // Only for definite assignment; these values are never written, as the write block
            // tests the same mask.
            tieup = null;
            artistName = null;
        }

        if (dirtyFlagsLocal != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, trackTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, artistName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tieupView, tieup);
        }
    }

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item) {
        // Stored before bit 0x1 is set, so the requested rebind reads this item.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks on this binding with the item's variable id.
        notifyPropertyChanged(jp.co.raldero.android.aniutaap.BR.item);
        super.requestRebind();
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
