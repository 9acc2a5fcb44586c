package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.listitem.PackageItem;

/**
 * Binds a PackageItem's title and click listener. The icon image is exposed but not bound here.
 */
public class ImageTextBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iconImage, 2);
    }
    private PackageItem mItem;
    // Dirty bits: 0x1 item changed, 0x2 full rebind requested
    private long mDirtyFlags = -1L;
    public final ImageView imageView;
    public final TextView titleText;
    private final FrameLayout rootLayout;

    public ImageTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the title at 1 and the icon image at 2 from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, viewIdMap);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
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

    /**
     * Stores the item, sets bit 0x1 under the lock and requests a rebind. A null item is accepted.
     */
    public void setItem(PackageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        android.view.View.OnClickListener itemClickListener = null;
        jp.co.raldero.android.aniutaap.ui.listitem.PackageItem item = mItem;

        // Either dirty bit refreshes both the title and the listener. With no item both stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemTitle = item.getTitle();
                    itemClickListener = item.getClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener goes on the root frame, not on the title text. A null item sets a null
            // listener.
            this.rootLayout.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((PackageItem) variable);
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
