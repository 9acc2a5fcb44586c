/*
 * Binds a selectable English track row to a ThumbnailItem: the track's English title and English
 * artist name fill two text views. setItem sets dirty bit 0x1 and invalidateAll bit 0x2, each
 * requesting a rebind; executeBindings takes and clears the bits under the lock and writes both
 * texts when either bit is set. No listener is set here; the root layout, check box and thumbnail
 * are exposed for callers to wire and fill, with the check box and thumbnail found by id.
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

public class TrackEnItemBinding2 extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The thumbnail and check box have no expressions and are found by id in slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.artwork, 3);
        sViewsWithIds.put(R.id.checkbox, 4);
    }
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem mItem;

    public TrackEnItemBinding2(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: 0 root, 1 English title, 2 English artist, 3 thumbnail, 4 check box.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.selectCheckBox = (CheckBox) bindings[4];
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.artistEnView = (TextView) bindings[2];
        this.artistEnView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root takes no listener here but is public, so callers can attach one themselves.
        this.rootLayout.setTag(null);
        this.thumbnailView = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    public final CheckBox selectCheckBox;
    public final LinearLayout rootLayout;
    public final ImageView thumbnailView;
    private final TextView artistEnView;
    private final TextView titleView;
    /**
     * Bit 0x1 marks a new item, bit 0x2 a full rebind; the constructor's invalidateAll replaces
     * the all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the next pass rewrites both texts, clearing them if
                // no item is set.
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
            // The locked copy-and-reset keeps a bit set afterwards by setItem for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item = this.mItem;
        // E.g. flags 0x2 from the constructor give 0x2 & 0x3 = 0x2, so the first pass writes both
        // texts.
        long dirtyFlagsLocal = dirtyFlags & 0x3L;
        String trackTitleEn = null;
        String artistNameEn;

        if (dirtyFlagsLocal != 0) {
            Track track;
            // A null item or a null track leaves both texts null, so the row shows empty text.
            if (item != null) {
                track = item.getTrack();
            } else {
                track = null;
            }
            if (track != null) {
                trackTitleEn = track.getTrackTitleEn();
                artistNameEn = track.getArtistNameEn();
            } else {
                artistNameEn = null;
            }
        } else {
            // Only for definite assignment; never written, because the write block below repeats
            // the test.
            artistNameEn = null;
        }

        if (dirtyFlagsLocal != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, trackTitleEn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistEnView, artistNameEn);
        }
    }

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item) {
        // Stored before bit 0x1 is set, so the rebind requested below reads the new item.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks on this binding using the item's variable id.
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
