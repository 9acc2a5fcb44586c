/*
 * Exposes a container layout and a title TextView inside a linear root, with no binding variables.
 * The constructor maps both by id, clears the root's tag and calls invalidateAll, which sets the
 * dirty bit and schedules a pass. executeBindings only resets that bit, so the title text and
 * container children are filled by callers through the public fields.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleRowBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(jp.co.raldero.android.aniutaap.R.id.containerLayout, 1);
        // The R imported here is android.support.design.R, so this id comes from that library's
        // resource class, while containerLayout uses the app's own R.
        viewIdMap.put(R.id.title, 2);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    public final LinearLayout container;
    private final LinearLayout rootLayout;
    public final TextView titleText;

    public TitleRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the container at 1 and the title at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, viewIdMap);
        this.container = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requested outside the lock so scheduling does not hold this object's monitor.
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
            // No expressions exist, so clearing the flags is all this pass does.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // Every id is rejected because no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
