/*
 * Binds a PlaylistMenuItem to a row made of a LinearLayout root, a title TextView, an icon and a
 * spacer view. The item's display name fills the private title, and the item's click listener goes
 * on the whole row container. setItem and invalidateAll set dirty bits 0x1 and 0x2 and request a
 * rebind. executeBindings rereads the item whenever either bit is set. The icon and spacer are
 * found by id and only exposed to callers.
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

public class ItemClickableTextImageBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * R.id.icon is placed at slot 2 and R.id.spacer at slot 3; slots 0 and 1 are the tagged root
     * and title.
     */
    private static final SparseIntArray sViewsWithIds;

    public final ImageView image;

    public final View spacer;
    private final LinearLayout container;

    /**
     * Private, so callers can change the title only through setItem.
     */
    private final TextView title;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.spacer, 3);
    }
    /**
     * Set by setItem and read once per executeBindings pass.
     */
    private PlaylistMenuItem item;
    private long dirtyFlags = -1;
    public ItemClickableTextImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        spacer = ((View) bindings[3] );
        container = ((LinearLayout) bindings[0] );
        container.setTag(null);
        title = ((TextView) bindings[1] );
        title.setTag(null);
        // The image field holds the view with id icon.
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
        // Writes the reference, sets bit 0x1 under the lock, notifies property id 1 and schedules
        // a rebind.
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

        // Either bit passes the mask. For example, the constructor's 0x2 gives 0x2 & 0x3 = 2, so
        // the first pass runs even with no item set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, both locals stay null, so the row loses its click listener and
                // the title gets null text.
                if (item != null) {
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener goes on the row container rather than the title, so the whole row is
            // tappable.
            this.container.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemDisplayName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // A value of another type makes the cast throw ClassCastException.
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
