/*
 * Wraps a root FrameLayout together with its LoopedViewPager and indicator LinearLayout, which are
 * located through the pager and indicator_layout ids. Callers construct it directly from a root
 * view, because no inflate method is declared. There are no bound expressions: the dirty flags are
 * only raised by invalidateAll() and cleared by executeBindings(), and setVariable() accepts no
 * id.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class LoopedPagerFrameBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.pager, 1);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.indicator_layout, 2);
    }

    public LoopedPagerFrameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the pager at 1 and the indicator layout at 2. Each cast
        // throws ClassCastException if the layout holds a different widget type.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.pageContainer = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag before setRootTag(root) makes this binding the value stored on
        // the root.
        this.pageContainer.setTag(null);
        this.pager = (jp.co.raldero.android.aniutaap.ui.customview.LoopedViewPager) bindings[1];
        this.indicatorLayout = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    /**
     * Every bit is set, so hasPendingBindings() stays true until executeBindings() first runs.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.LinearLayout indicatorLayout;
    public final android.widget.FrameLayout pageContainer;
    public final jp.co.raldero.android.aniutaap.ui.customview.LoopedViewPager pager;

    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to exactly 0x1, dropping whatever else was pending, then requests
                // a rebind.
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
            // Reads and zeroes the flags atomically with respect to invalidateAll(); no view is
            // written afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id falls through to false, so no variable can be set on this binding.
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
