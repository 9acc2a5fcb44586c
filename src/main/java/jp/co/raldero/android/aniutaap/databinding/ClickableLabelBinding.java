/*
 * Binds a SearchMenuItem to one TextView inside a LinearLayout root. The item's title becomes the
 * label text, and the item's click listener is set on that same label. setItem records dirty bit
 * 0x1 and invalidateAll records bit 0x2, and each requests a rebind. executeBindings reads the
 * item and writes the label when either bit is set.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClickableLabelBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because both views are located through their binding tags: slot 0 is the root and slot
     * 1 is the label.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView label;
    private final LinearLayout container;
    private jp.co.raldero.android.aniutaap.ui.listitem.SearchMenuItem item;
    private long dirtyFlags = -1;
    public ClickableLabelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        label = ((TextView) bindings[1] );
        // Clears the binding tag on the label once it has been captured.
        label.setTag(null);
        this.container = ((LinearLayout) bindings[0] );
        this.container.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * Forces a full rebind by setting bit 0x2, so the next pass rewrites the label even if the
     * item is unchanged.
     */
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

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.SearchMenuItem item) {
        // Stores the item, sets bit 0x1 under the lock, notifies property id 1 and schedules
        // executeBindings; the pass binds whichever item was set last.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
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
        java.lang.String itemTitle = null;
        jp.co.raldero.android.aniutaap.ui.listitem.SearchMenuItem item = this.item;

        // Either bit triggers a fresh read. For example, the constructor's 0x2 gives 0x2 & 0x3 =
        // 2, so the first pass binds even if setItem was never called.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the listener and the title null, which clears the label's
                // text and its click listener.
                if (item != null) {
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener and the text go on the same view, so the label itself is the tap
            // target.
            this.label.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // A value of another type makes the cast throw ClassCastException; any other id
                // returns false.
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.SearchMenuItem) variable);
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
