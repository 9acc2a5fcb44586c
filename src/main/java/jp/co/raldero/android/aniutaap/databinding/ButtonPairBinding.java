/*
 * Exposes two buttons inside a linear root whose layout declares no variables or expressions.
 * Construction maps the views by id into fixed slots, clears the root's tag and calls
 * invalidateAll. That sets the one dirty bit and requests a rebind. executeBindings only resets
 * the bit, which is all hasPendingBindings observes, so button labels and listeners are set by
 * callers directly.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class ButtonPairBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.secondButton, 1);
        // firstButton goes to slot 2 and secondButton to slot 1. The casts in the constructor read
        // the same slots.
        viewIdMap.put(R.id.firstButton, 2);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    public final Button firstButton;
    public final Button secondButton;
    private final LinearLayout rootLayout;

    public ButtonPairBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 plus the two mapped buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, viewIdMap);
        this.firstButton = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondButton = (Button) bindings[1];
        setRootTag(root);
        // Leaves hasPendingBindings true until the scheduled pass runs.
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
            // Reset under the same lock that invalidateAll takes, so an invalidate running at the
            // same moment is applied either fully before or fully after this reset.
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
        return false;
    }
}
