/*
 * Binds an item layout made of a single view, keeping a reference to its root LinearLayout and
 * tracking whether a rebind is pending. It declares no variables and observes nothing, so
 * executing bindings only clears the dirty flag. AddTrackForPlaylistDialogBinding embeds it and
 * drives its invalidation and execution.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class AddTrackForPlaylistItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout root;
    private long mDirtyFlags = -1;

    public AddTrackForPlaylistItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Only one slot is needed, and it is filled by the root view.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, which leaves the tag free for
        // other use.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            // Clearing the flag under the lock is all a pass does here, so hasPendingBindings
            // reports false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
