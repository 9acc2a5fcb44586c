/*
 * Holds a LinearLayout with a single label TextView that is found by its id and exposed as
 * labelView for callers to set directly. There are no bound variables, so the only state is the
 * dirty flag: invalidateAll sets it and executeBindings just clears it.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class LabelBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps R.id.label_text to slot 1 so mapBindings can find the label by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_text, 1);
    }
    // views
    private final LinearLayout rootLayout;

    public LabelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The label is found through the id table, so, unlike the root, its tag is left untouched.
        this.labelView = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    public final TextView labelView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized(this) {
                // A single bit 0x1 is enough because no variables exist; it only keeps
                // hasPendingBindings true until the next pass.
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
        // A pass only clears the flags, since no view takes an expression.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known, so every call returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
