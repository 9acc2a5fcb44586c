/*
 * Binds an ActionMenuItem to a clickable row holding an image and two texts. setItem stores the
 * item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. Each asks the base ViewDataBinding
 * to schedule a binding pass. executeBindings takes and clears the flags under the object lock,
 * reads the label, menu id and click listener from the item, and writes them to the root's click
 * listener, the image (through ImageListAdapter.bindImage) and subtitleText. Every read and write
 * of the flags is synchronized because setters and the scheduled pass can run at different times.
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
import jp.co.raldero.android.aniutaap.ui.listitem.ActionMenuItem;

public class ArtistRowBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // titleText has no expression, so it is found by its id and placed at slot 3. The other
        // views land in the array at the indices mapBindings gives them from their layout tags.
        viewIdMap.put(R.id.titleText, 3);
    }
    private ActionMenuItem mItem;
    // Dirty bits: 0x1 item changed, 0x2 full rebind requested
    private long mDirtyFlags = -1L;
    public final ImageView imageView;
    public final TextView titleText;
    public final LinearLayout rootLayout;
    public final TextView subtitleText;

    public ArtistRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 4-slot array with the root at 0 and the children at fixed slots. The casts below
        // depend on those slots matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Forces a first pass so the row is filled even if setItem is never called. With no item,
        // the views get a null listener, icon 0 and null text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here: bit 0x2 alone passes the 0x3 mask tested in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setItem or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setItem(ActionMenuItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen in one locked step. A setItem that arrives during
            // this pass sets a fresh bit and schedules another pass, so its change is kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        int itemIcon = 0;
        jp.co.raldero.android.aniutaap.ui.listitem.ActionMenuItem item = mItem;
        android.view.View.OnClickListener itemClickListener = null;

        // Example: construction then one setItem leaves flags at 0x2|0x1 = 0x3, so this runs. With
        // a null item, the label and listener stay null and the icon stays 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemTitle = item.getLabel();
                    itemIcon = item.getMenuId();
                    itemClickListener = item.getClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
            // The menu id from the item is what is passed as the image argument.
            jp.co.raldero.android.aniutaap.ui.adapter.ImageListAdapter.bindImage(this.imageView, itemIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // A value of another type fails here with ClassCastException.
                setItem((ActionMenuItem) variable);
                return true;
        }
        // Any id other than BR.item is not a variable of this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
