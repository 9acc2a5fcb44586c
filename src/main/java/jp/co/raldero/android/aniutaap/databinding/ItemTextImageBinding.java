/*
 * Binds a PlaylistMenuItem's display name to a title TextView inside a LinearLayout root, with an
 * icon found by id. The item's click listener is never read in this binding; callers use the
 * public container field to set up taps themselves. setItem and invalidateAll set dirty bits 0x1
 * and 0x2 and request a rebind. executeBindings rewrites the title when either bit is set.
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
import jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem;

public class ItemTextImageBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the icon is found by id, at slot 2; the root and title come from tags at slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds;

    public final ImageView image;

    /**
     * Public, unlike the title, so callers can attach listeners or change the layout of the whole
     * row.
     */
    public final LinearLayout container;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
    }
    /**
     * Private; setItem is the only way its text changes.
     */
    private final TextView title;
    private PlaylistMenuItem item;
    private long dirtyFlags = -1;
    public ItemTextImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        container = ((LinearLayout) bindings[0] );
        container.setTag(null);
        title = ((TextView) bindings[1] );
        title.setTag(null);
        image = ((ImageView) bindings[2] );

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

    public void setItem(PlaylistMenuItem item) {
        // Stores the item, sets bit 0x1, notifies property id 1 and schedules a pass that reads
        // this field once.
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
        java.lang.String itemDisplayName = null;
        jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem item = this.item;

        // Either dirty bit passes the 0x3 mask. For example, 0x1 & 0x3 = 1 after setItem.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the name null, and the title is then set to null text.
                if (item != null) {
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the title is written; the icon keeps whatever image the layout or the caller
            // gave it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemDisplayName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // A value of another type makes the cast throw ClassCastException; other ids
                // return false.
                setItem((PlaylistMenuItem) variable);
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
