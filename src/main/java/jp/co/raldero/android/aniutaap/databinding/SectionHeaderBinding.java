/*
 * Holds a section header: a LinearLayout with title, subtitle and value TextViews, all found by id
 * and exposed for callers to fill directly. No variables are bound, so invalidateAll only sets a
 * dirty flag and executeBindings only clears it.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class SectionHeaderBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the three text view ids to slots 1 to 3 so mapBindings finds them by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.section_subtitle, 1);
        sViewsWithIds.put(R.id.section_title, 2);
        sViewsWithIds.put(R.id.section_value, 3);
    }
    // views
    private final LinearLayout rootLayout;

    public SectionHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: 0 root, 1 subtitle, 2 title, 3 value.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        // Views found by id keep their tags; only the root's is cleared.
        this.valueView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized(this) {
                // A single bit 0x1 suffices with no variables; it keeps hasPendingBindings true
                // until the next pass.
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
        // The pass only resets the flags, since no view takes an expression.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so this always returns false.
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
