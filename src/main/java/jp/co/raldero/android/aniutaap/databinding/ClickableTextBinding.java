/*
 * Binds a RealmStringItem to a single TextView inside a LinearLayout root. The item's value
 * becomes the label text, and the item's click listener makes the label tappable. setItem marks
 * bit 0x1 and invalidateAll marks bit 0x2, and each requests a rebind. executeBindings snapshots
 * and clears the bits, then rewrites the label from the item when either bit was set.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClickableTextBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because both views come from binding tags: slot 0 is the root container and slot 1 is
     * the label.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;

    public final TextView label;
    /**
     * The last item given to setItem; executeBindings reads it once per pass.
     */
    private jp.co.raldero.android.aniutaap.ui.listitem.RealmStringItem item;
    /**
     * The constructor's invalidateAll replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;
    public ClickableTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = ((LinearLayout) bindings[0] );
        this.container.setTag(null);
        label = ((TextView) bindings[1] );
        label.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (dirtyFlags != 0);
        }
    }

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.RealmStringItem item) {
        // The reference is written outside the lock; only the dirty bit 0x1 is set under it.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners of property id 1 about the change, then schedules the rebind pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClickListener = null;
        java.lang.String itemValue = null;
        jp.co.raldero.android.aniutaap.ui.listitem.RealmStringItem item = this.item;

        // Any nonzero flags pass this mask, because only bits 0x1 and 0x2 are ever set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the label's text and click listener are both set to null in
                // the block below.
                if (item != null) {
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                    // read item.value
                    itemValue = item.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The click listener and the text both target the label, so tapping the text runs the
            // item's listener.
            this.label.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // Accepts only the item id; a value of another type makes the cast throw
                // ClassCastException.
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.RealmStringItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
