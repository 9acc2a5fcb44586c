/*
 * Gives direct access to the views of a search field: the text input, a search icon, a clear icon
 * and their LinearLayout root. The constructor gathers them once through mapBindings, finding the
 * three children by id through sViewsWithIds, and then schedules an initial rebind. No variables
 * are bound, so callers wire up the text and icon behaviour themselves, and the dirty flag only
 * tracks whether a rebind was requested.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class SearchInputBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final TextInputEditText input;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView searchIcon;
    public final ImageView clearIcon;
    private final LinearLayout root;
    private long mDirtyFlags;

    public SearchInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root at 0, then the input, search icon and clear icon at 1 to 3,
        // matching the id map below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.clearIcon = (ImageView) bindings[3];
        this.input = (TextInputEditText) bindings[1];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.searchIcon = (ImageView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and asks for a pass, which here only clears the flag again.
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
            // Zeroing the flag is the whole pass, because no view here is driven by data.
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input, 1);
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.clear_icon, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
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
