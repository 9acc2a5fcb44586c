/*
 * Wraps the layout_recycler_view layout, whose root view is itself a RecyclerView, exposing it as
 * recyclerView. With no id table and no includes, only the root is mapped. The flag methods and
 * executeBindings() just track and clear pending state, and setVariable() accepts nothing.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

import jp.co.raldero.android.aniutaap.R;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class RecyclerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A null id table means no child view is looked up; only slot 0 gets filled.
        sViewsWithIds = null;
    }

    public RecyclerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The root must itself be a RecyclerView, or the cast throws ClassCastException.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[0];
        // Clearing the root's tag lets setRootTag(root) store this binding on it.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    /**
     * All bits start set, so hasPendingBindings() reports pending work until executeBindings()
     * runs.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.support.v7.widget.RecyclerView recyclerView;

    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 0x1 and requests a rebind that only clears them.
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
            // Takes and resets the flags in one locked step; no view is written.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static RecyclerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RecyclerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for
        // R.layout.layout_recycler_view.
        return (RecyclerBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_recycler_view, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so the result is always false.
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
