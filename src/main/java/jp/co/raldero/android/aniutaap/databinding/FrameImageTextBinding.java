/*
 * Binds a PlaylistMenuItem to a FrameLayout tile. The item's display name goes into the title
 * TextView, and the item's click listener goes on the whole root frame. setItem sets dirty bit 0x1
 * and invalidateAll sets bit 0x2, and each requests a rebind. executeBindings rereads the item and
 * writes both views when either bit is set. The image view is found by id and exposed to callers,
 * but it is never bound here.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class FrameImageTextBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds a single id entry: R.id.background is placed at slot 2, which the constructor exposes
     * as the image field.
     */
    private static final SparseIntArray sViewsWithIds;

    public final ImageView image;

    public final TextView title;
    private final FrameLayout container;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 2);
    }
    /**
     * The item most recently given to setItem; it is null until then.
     */
    private jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem item;
    private long dirtyFlags = -1;
    public FrameImageTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        container = ((FrameLayout) bindings[0] );
        container.setTag(null);
        // The image is found by id rather than by tag, so no tag is cleared on it.
        image = ((ImageView) bindings[2] );
        title = ((TextView) bindings[1] );
        title.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full rebind; the constructor's call replaces the initial -1
                // with this value.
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

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem item) {
        // Stores the item, sets bit 0x1, notifies property id 1 and schedules a pass; calls made
        // before the pass runs leave only the last item bound.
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
        java.lang.String itemDisplayName = null;
        jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem item = this.item;

        // Masking with 0x3 accepts either the new-item bit or the rebind bit. For example, 0x1 &
        // 0x3 = 1 after setItem.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the item is null, the listener and the name stay null, so the frame loses
                // its listener and the title its text.
                if (item != null) {
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener is on the root frame rather than on the title, so a tap anywhere in the
            // tile reaches it.
            this.container.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemDisplayName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // A value of another type makes the cast throw ClassCastException; other ids
                // return false.
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.PlaylistMenuItem) variable);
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
