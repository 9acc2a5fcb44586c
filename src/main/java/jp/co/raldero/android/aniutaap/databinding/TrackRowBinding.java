/*
 * Binds a ThumbnailItem to a track row showing title, artist and tie-up text, taken from the Track
 * entity that the item returns. setItem stores the item and sets bit 0x1, and invalidateAll sets
 * bit 0x2. Each asks the base class for a rebind. executeBindings takes and clears the flags under
 * the lock and reads the toggle listener and the track from the item. It then reads the three
 * strings from the track and writes them all in one block. The frame, cover image and divider are
 * located by id but not written here.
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

public class TrackRowBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // R here is android.support.design.R, so container comes from that library; coverImage and
        // divider use the app's R. They fill slots 4, 5 and 6.
        viewIdMap.put(R.id.container, 4);
        viewIdMap.put(jp.co.raldero.android.aniutaap.R.id.coverImage, 5);
        viewIdMap.put(jp.co.raldero.android.aniutaap.R.id.divider, 6);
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
    private final TextView tieupText;

    public TrackRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, the three texts at 1 to 3, and the id-mapped views at 4 to
        // 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, viewIdMap);
        this.frameLayout = (FrameLayout) bindings[4];
        this.divider = (View) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared only on views that executeBindings writes to.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.artistText = (TextView) bindings[2];
        this.artistText.setTag(null);
        this.tieupText = (TextView) bindings[3];
        this.tieupText.setTag(null);
        this.coverImage = (ImageView) bindings[5];
        setRootTag(root);
        // Runs a first pass so the row starts with null texts and no click listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask, so the bits are assigned rather than ORed.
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
        // Notifies observers of property id 1 before requesting the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset share one lock, so a setItem during this pass sets a new bit
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemTrackTitle = null;
        java.lang.String itemTrackArtist = null;
        java.lang.String itemTrackTieup = null;
        android.view.View.OnClickListener itemClickListener = null;
        jp.co.raldero.android.aniutaap.cutlery.api.entity.Track itemTrack = null;
        jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item = mItem;

        // Example: after one setItem, flags are 0x3 and this runs. A non-null item with a null
        // track keeps its listener, while all three texts become null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // The row uses the item's toggle listener, not a plain click listener.
                    itemClickListener = item.getToggleClickListener();
                    itemTrack = item.getTrack();
                }


                // Checked separately from the item, because the item may be present while its
                // track is not.
                if (itemTrack != null) {
                    itemTrackTitle = itemTrack.getTrackTitle();
                    itemTrackArtist = itemTrack.getArtistName();
                    itemTrackTieup = itemTrack.getTieup();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener is set on the whole root row, so a tap anywhere on the row reaches it.
            this.rootLayout.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTrackTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistText, itemTrackArtist);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tieupText, itemTrackTieup);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // Throws ClassCastException if the value is not a ThumbnailItem.
                setItem((ThumbnailItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
