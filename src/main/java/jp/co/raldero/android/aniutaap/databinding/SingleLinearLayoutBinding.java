/*
 * Wraps a layout whose only bound view is its LinearLayout root. The constructor takes slot 0 from
 * mapBindings, tags the root with this binding and marks itself dirty. There is nothing to bind,
 * so a rebind only clears that flag.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayoutへのバインディングを定義するクラス.
 */
public class SingleLinearLayoutBinding extends ViewDataBinding {

    /**
     * There are no includes and no ID-tagged views, so mapBindings(...) fills only slot 0, the root
     * layout, out of the one slot requested.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Slot 0, which is the root view the constructor receives.
     */
    public final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public SingleLinearLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // With zero local fields, invalidateAll uses bit 0x1, the lowest bit.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag and schedules a rebind; there are no includes to invalidate.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True only while the flag set by invalidateAll has not yet been cleared by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the flag under the lock; there is nothing else to bind.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Accepts no variables, so every call returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * Handles no local field IDs, so a field change never leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
