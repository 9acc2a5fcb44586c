/*
 * Gives typed access to the views of a confirmation dialog layout: two buttons, a message text and
 * a text input. The constructor resolves every view once through mapBindings, using the id table
 * filled in the static block, then marks itself dirty. No variables or observable fields are
 * declared, so a rebind only clears the flag. Callers put text and listeners on the public view
 * fields directly.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class ConfirmDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is the root, so
     * ids start at 1, and the size passed there must exceed the highest slot, 4.
     */
    private static final SparseIntArray sViewsWithIds;

    public final Button firstButton;
    private final LinearLayout rootLayout;
    public final Button secondButton;
    public final TextView messageView;
    public final EditText inputEdit;

    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_button, 1);
        sViewsWithIds.put(R.id.second_button, 2);
        sViewsWithIds.put(R.id.confirm_input, 3);
        sViewsWithIds.put(R.id.confirm_message, 4);
    }

    public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Walks the inflated tree once and fills 5 slots; the casts below rely on each slot
        // holding the view type the layout declares.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.firstButton = (Button) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag the layout put on the root so it is not read as a binding marker
        // again; setRootTag then links this binding to the view.
        this.rootLayout.setTag(null);
        this.secondButton = (Button) bindings[2];
        this.messageView = (TextView) bindings[4];
        this.inputEdit = (EditText) bindings[3];

        setRootTag(root);

        // invalidate
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; any non-zero value makes hasPendingBindings
            // report true until executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under the same lock means a flag set by another thread after this
        // point triggers a later rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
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
