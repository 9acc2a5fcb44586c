/*
 * Binds a PlaylistItem to a row layout: its display name fills the title TextView and its click
 * listener goes on the primary ImageButton. setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings later takes both bits under
 * the lock and reapplies the item's values. The secondary button, the image and the root
 * FrameLayout are only exposed as fields, and no binding writes to them.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ButtonRowBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 3, 4 and 5 are views found by id; slots 0 to 2 are the tagged root, primary button and
     * title.
     */
    private static final SparseIntArray sViewsWithIds;

    public final android.widget.FrameLayout root;
    public final android.widget.ImageButton primaryButton;
    public final android.widget.ImageButton secondaryButton;
    private final LinearLayout container;

    private final TextView title;
    public final ImageView image;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.icon, 4);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.secondary_button, 5);
    }
    /**
     * Holds the last item passed to setItem; executeBindings reads it once into a local.
     */
    private jp.co.raldero.android.aniutaap.ui.listitem.PlaylistItem item;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full rebind; the constructor replaces the initial -1
     * with 0x2.
     */
    private long dirtyFlags = -1;
    public ButtonRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The field root has the same name as the constructor parameter, hence this.root.
        // setRootTag(root) below still receives the parameter View.
        this.root = ((android.widget.FrameLayout) bindings[3] );
        this.primaryButton = ((android.widget.ImageButton) bindings[1] );
        this.primaryButton.setTag(null);
        this.secondaryButton = ((android.widget.ImageButton) bindings[5] );
        container = ((LinearLayout) bindings[0] );
        container.setTag(null);
        title = ((TextView) bindings[2] );
        title.setTag(null);
        image = ((ImageView) bindings[4] );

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
            // Reports true from any setItem or invalidateAll call until executeBindings next
            // clears the flags.
            return (dirtyFlags != 0);
        }
    }

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.PlaylistItem item) {
        // Only the flag update is synchronized; the item reference itself is written outside the
        // lock.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for property id 1 before the rebind is scheduled.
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
        java.lang.String itemDisplayName = null;
        jp.co.raldero.android.aniutaap.ui.listitem.PlaylistItem item = this.item;

        // The 0x3 mask matches either bit. For example, after setItem alone the flags are 0x1, and
        // 0x1 & 0x3 = 1, so the item is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both locals stay null, so the title gets null text and the
                // primary button's listener is removed.
                if (item != null) {
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                }
        }
        // Uses the same test as above, so views are written only in a pass that has just read the
        // item again.
        if ((dirtyFlags & 0x3L) != 0) {

            this.primaryButton.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemDisplayName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only the item id is accepted; a value of any other type makes the cast throw
            // ClassCastException.
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.PlaylistItem) variable);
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
