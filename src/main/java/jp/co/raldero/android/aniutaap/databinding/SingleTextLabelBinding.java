/*
 * Gives direct access to a LinearLayout root and one TextView found by the id title. The layout
 * declares no variables. invalidateAll sets dirty bit 0x1, hasPendingBindings reports it, and
 * executeBindings clears it without writing to a view. Callers set the text through the public
 * label field.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class SingleTextLabelBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The view with id title goes to slot 1, which the constructor exposes as the label field.
     */
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout container;
    public final TextView label;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
    }
    /**
     * The constructor's invalidateAll replaces the initial -1 with 0x1.
     */
    private long dirtyFlags = -1;
    public SingleTextLabelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = ((LinearLayout) bindings[0] );
        this.container.setTag(null);
        // Found by id, so no binding tag is cleared on it.
        label = ((TextView) bindings[1] );

        setRootTag(root);

        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and schedules a pass that only clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true only until the first executeBindings() pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Zeroes the flags under the lock; with no variables, nothing else happens.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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
