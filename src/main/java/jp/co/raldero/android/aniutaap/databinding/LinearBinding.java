/*
 * Wraps a layout whose only view reference is its LinearLayout root, with no variables or
 * expressions. The constructor clears the root's tag and calls invalidateAll to mark one pending
 * pass, and executeBindings consumes it by zeroing the flags.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class LinearBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, the 1-slot array holds only the root.
     */
    private static final SparseIntArray viewIdMap = null;
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public LinearBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once the view has been located.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // False after the first pass until invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables exist, so every id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields.
        return false;
    }
}
