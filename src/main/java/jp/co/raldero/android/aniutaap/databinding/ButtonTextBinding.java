/*
 * Exposes a message TextView and an action Button in a linear root with no bound data. The
 * constructor maps both views by id, clears the root's tag and calls invalidateAll, which sets the
 * dirty flag and schedules a pass. executeBindings only takes and clears the flag. This class
 * never writes to the views, so text and click handling must be set on the public fields by
 * callers.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class ButtonTextBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.messageText, 1);
        // messageText goes to slot 1 (textView) and actionButton to slot 2 (button). The
        // constructor reads these same slots.
        viewIdMap.put(R.id.actionButton, 2);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    public final Button button;
    public final TextView textView;
    private final LinearLayout rootLayout;

    public ButtonTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, viewIdMap);
        this.button = (Button) bindings[2];
        this.textView = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only view whose tag needs clearing; the other two are found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the lock so the scheduling call does not hold this
        // object's monitor.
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
            // Nothing is bound, so zeroing the flags is all this pass does.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables are declared, so any id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
