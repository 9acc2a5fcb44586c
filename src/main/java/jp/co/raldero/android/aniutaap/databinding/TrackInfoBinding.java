/*
 * Binds a PackageItem to a row holding a clickable area with a title and subtitle, an image and a
 * divider. setItem stores the item and sets bit 0x1, invalidateAll sets bit 0x2, and each requests
 * a rebind. executeBindings takes and clears the flags under the lock, then copies the item's
 * title, artist name and click listener into the views. The image and divider are only located by
 * id and are left to callers.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.listitem.PackageItem;

public class TrackInfoBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.imageView, 4);
        // imageView and divider have ids but no expressions, so they are mapped here to slots 4
        // and 5.
        viewIdMap.put(R.id.divider, 5);
    }
    private PackageItem mItem;
    // Dirty bits: 0x1 item changed, 0x2 full rebind requested
    private long mDirtyFlags = -1L;
    public final View divider;
    public final ImageView imageView;
    private final LinearLayout rootLayout;
    private final LinearLayout clickableLayout;
    private final TextView titleText;
    private final TextView subtitleText;

    public TrackInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, the clickable layout at 1, the two texts at 2 and 3, and the
        // mapped views at 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, viewIdMap);
        this.divider = (View) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (LinearLayout) bindings[1];
        // Views written by executeBindings have their tags cleared; the id-mapped image and
        // divider are left alone.
        this.clickableLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.imageView = (ImageView) bindings[4];
        setRootTag(root);
        // Forces a first pass so the texts start as null and the clickable layout has no listener
        // until an item is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 on its own passes the 0x3 mask, so plain assignment is enough.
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

    public void setItem(PackageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 1 before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset happen in one locked step, so a setItem racing with this pass sets a
            // fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        jp.co.raldero.android.aniutaap.ui.listitem.PackageItem item = mItem;
        android.view.View.OnClickListener itemClickListener = null;

        // Example: one setItem after construction leaves flags at 0x3, so this branch runs. With a
        // null item, both texts and the listener stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemSubtitle = item.getArtistName();
                    itemTitle = item.getTitle();
                    itemClickListener = item.getClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener goes on clickableLayout, not on the root, so taps outside that layout
            // are not handled by it.
            this.clickableLayout.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
            // The subtitle view shows the item's artist name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // An object of another type throws ClassCastException here.
                setItem((PackageItem) variable);
                return true;
        }
        // Any other id is not a variable of this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
