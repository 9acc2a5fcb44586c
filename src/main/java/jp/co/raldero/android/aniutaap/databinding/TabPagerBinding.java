/*
 * Wraps a LinearLayout root holding a TabLayout and a ViewPager, found by the tab and pager ids.
 * Callers build it from an inflated root through the constructor, because no inflate method is
 * declared. There are no variables: setVariable() refuses all ids, and executeBindings() only
 * clears the flags set by invalidateAll().
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class TabPagerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.tab, 1);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.pager, 2);
    }

    public TabPagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the tab layout at 1 and the view pager at 2. The casts throw
        // ClassCastException if the layout holds other types.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        this.tabContainer = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag lets setRootTag(root) make this binding the root's tag.
        this.tabContainer.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[1];
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    /**
     * All bits set, so hasPendingBindings() is true until the first executeBindings().
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.LinearLayout tabContainer;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v4.view.ViewPager viewPager;

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x1 and requests a rebind.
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
            // Resets the flags under the lock; no view is touched.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always returns false, since no variable id is defined.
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
