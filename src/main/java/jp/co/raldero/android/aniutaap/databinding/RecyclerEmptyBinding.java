/*
 * Wraps the recycler_empty layout: a LinearLayout root holding a label found by the empty id and a
 * RecyclerView found by the recycler_view id. The constructor maps the three views into fields,
 * and invalidateAll() marks the binding pending. Nothing is bound from data, so executeBindings()
 * only clears the flags and setVariable() refuses every id.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

import jp.co.raldero.android.aniutaap.R;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class RecyclerEmptyBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root takes slot 0. The id empty fills slot 1 (label) and recycler_view fills slot 2.
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.empty, 1);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.recycler_view, 2);
    }

    public RecyclerEmptyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots. A wrong widget type at any slot makes its cast throw ClassCastException,
        // for example if slot 1 is not a TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.label = (android.widget.TextView) bindings[1];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.root = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) stores this binding there.
        this.root.setTag(null);
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    /**
     * All bits are set so hasPendingBindings() is true before the first executeBindings().
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.TextView label;
    private final android.widget.LinearLayout root;
    public final android.support.v7.widget.RecyclerView recyclerView;

    public void invalidateAll() {
        synchronized(this) {
                // Drops any pending bits and leaves only 0x1, then requests a rebind.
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
            // Copies and zeroes the flags under the lock, after which hasPendingBindings() returns
            // false until the next invalidateAll().
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static RecyclerEmptyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RecyclerEmptyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for
        // R.layout.recycler_empty.
        return (RecyclerEmptyBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.recycler_empty, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id yields false.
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
