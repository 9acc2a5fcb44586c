/*
 * Holds the views of a layout whose FrameLayout root contains a LoopedViewPager and an indicator
 * LinearLayout, found by the pager and indicator_layout ids. There is no inflate helper, so
 * instances come from the public constructor with an already inflated root. Nothing is bound from
 * data: setVariable() rejects every id, and executeBindings() only resets the dirty flags.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class LoopedPagerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.pager, 1);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.indicator_layout, 2);
    }

    public LoopedPagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the FrameLayout root at 0, the pager at 1 and the indicator row at 2. A
        // view of another type in a slot makes its cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.pageContainer = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared first, so setRootTag(root) leaves this binding as the root's
        // tag.
        this.pageContainer.setTag(null);
        this.pager = (jp.co.raldero.android.aniutaap.ui.customview.LoopedViewPager) bindings[1];
        this.indicatorLayout = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    /**
     * All bits are set at start, so hasPendingBindings() is true until the first executeBindings().
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.LinearLayout indicatorLayout;
    public final android.widget.FrameLayout pageContainer;
    public final jp.co.raldero.android.aniutaap.ui.customview.LoopedViewPager pager;

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit with 0x1. This keeps hasPendingBindings() true until the
                // next pass clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under one lock, so a concurrent invalidateAll() is
            // never half applied.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist here; the method always returns false.
        switch(variableId) {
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
