/*
 * Gives typed access to a RecyclerView inside a FrameLayout root; the layout binds no data. The
 * constructor maps both views, clears the root's tag and calls invalidateAll, which sets the dirty
 * flag and requests a rebind. executeBindings just clears the flag, so the adapter and layout
 * manager are set by callers on the public recyclerView field.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import jp.co.raldero.android.aniutaap.R;

public class RecyclerFrameBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // recyclerView has an id but no expressions, so it is located through this map at slot 1.
        viewIdMap.put(R.id.recyclerView, 1);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final FrameLayout frameLayout;
    public final RecyclerView recyclerView;

    public RecyclerFrameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the recycler at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, viewIdMap);
        this.recyclerView = (RecyclerView) bindings[1];
        this.frameLayout = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the recycler is found by id.
        this.frameLayout.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is bound, so resetting the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
