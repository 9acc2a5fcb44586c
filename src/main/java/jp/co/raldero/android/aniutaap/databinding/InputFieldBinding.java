/*
 * Gives direct access to an input row: a LinearLayout root holding a TextInputEditText with an
 * ImageView on each side, all found by id. The layout declares no variables. invalidateAll sets
 * dirty bit 0x1, hasPendingBindings reports it, and executeBindings clears it without touching any
 * view. Callers read and configure the exposed fields themselves.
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

public class InputFieldBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the ids to their slots: input at 1, trailing_icon at 2 and leading_icon at 3; slot 0 is
     * the root container.
     */
    private static final SparseIntArray sViewsWithIds;

    public final android.widget.ImageView leadingIcon;
    public final android.support.design.widget.TextInputEditText input;
    private final android.widget.LinearLayout container;

    public final android.widget.ImageView trailingIcon;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input, 1);
        sViewsWithIds.put(R.id.trailing_icon, 2);
        sViewsWithIds.put(R.id.leading_icon, 3);
    }
    /**
     * The constructor's invalidateAll replaces the initial -1 with 0x1, the single bit used here.
     */
    private long dirtyFlags = -1;
    public InputFieldBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots are filled: the tagged root plus the three views listed by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.leadingIcon = ((android.widget.ImageView) bindings[3] );
        this.input = ((android.support.design.widget.TextInputEditText) bindings[1] );
        container = ((android.widget.LinearLayout) bindings[0] );
        container.setTag(null);
        this.trailingIcon = ((android.widget.ImageView) bindings[2] );

        setRootTag(root);

        // Sets the dirty bit and schedules one pass, which only clears it.
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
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
        // Swaps the flags to zero under the lock; with no variables, there is nothing to apply
        // afterwards.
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
