/*
 * Binds a ThumbnailItem to a two-line track row filled from the English title and artist fields of
 * the item's Track. setItem stores the item and sets bit 0x1, and invalidateAll sets bit 0x2. Each
 * requests a rebind from the base class. executeBindings snapshots and clears the flags under the
 * lock, reads the toggle listener and track from the item, then sets the root listener and both
 * texts. The frame, cover image and divider are only located by id and are left to callers.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class TrackRowEnBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // R here is android.support.design.R, so container resolves from that library, while
        // coverImage and divider use the app's R. They fill slots 3, 4 and 5.
        viewIdMap.put(R.id.container, 3);
        viewIdMap.put(jp.co.raldero.android.aniutaap.R.id.coverImage, 4);
        viewIdMap.put(jp.co.raldero.android.aniutaap.R.id.divider, 5);
    }
    private ThumbnailItem mItem;
    // Dirty bits: 0x1 item changed, 0x2 full rebind requested
    private long mDirtyFlags = -1L;
    public final View divider;
    public final FrameLayout frameLayout;
    public final ImageView coverImage;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView artistText;

    public TrackRowEnBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, the two texts at 1 and 2, and the mapped views at 3 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, viewIdMap);
        this.frameLayout = (FrameLayout) bindings[3];
        this.divider = (View) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.artistText = (TextView) bindings[2];
        this.artistText.setTag(null);
        this.coverImage = (ImageView) bindings[4];
        setRootTag(root);
        // A first pass leaves both texts null and the row without a listener until an item is set.
        invalidateAll();
    }

    public void invalidateAll() {
        // Assigned, not ORed: 0x2 alone satisfies the 0x3 mask.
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

    public void setItem(ThumbnailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 1 before scheduling the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset in one locked step so a setItem during the pass is picked up by a
            // later pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemTrackTitleEn = null;
        java.lang.String itemTrackArtistEn = null;
        jp.co.raldero.android.aniutaap.cutlery.api.entity.Track itemTrack = null;
        android.view.View.OnClickListener itemClickListener = null;
        jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item = mItem;

        // Example: construction plus one setItem gives flags 0x3, so this branch runs. A null item
        // or a null track leaves both texts null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // The toggle listener, not a plain click listener, is what the row receives.
                    itemClickListener = item.getToggleClickListener();
                    itemTrack = item.getTrack();
                }


                // Checked on its own because a present item may return no track.
                if (itemTrack != null) {
                    itemTrackTitleEn = itemTrack.getTrackTitleEn();
                    itemTrackArtistEn = itemTrack.getArtistNameEn();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener from a null item is still applied, replacing any listener set by an
            // earlier bind.
            this.rootLayout.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTrackTitleEn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistText, itemTrackArtistEn);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // A value of another type fails here with ClassCastException.
                setItem((ThumbnailItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
