/*
 * Exposes the views of an edit dialog: an input field, a confirmation field and OK and cancel
 * buttons. The views are found once in the constructor through the id table built in the static
 * block, after which the binding marks itself dirty. It declares no variables, so executeBindings
 * only clears the flag. Reading input and handling clicks are done on the public fields.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class EditDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final Button okButton;
    public final Button cancelButton;
    public final EditText inputEdit;
    private final LinearLayout rootLayout;
    public final EditText confirmEdit;

    private long dirtyFlags = -1L;

    static {
        // Slots follow this table, not field order: input 1, confirmation 2, cancel 3, OK 4. The
        // constructor's casts must use the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_edit, 1);
        sViewsWithIds.put(R.id.confirm_edit, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
        sViewsWithIds.put(R.id.ok_button, 4);
    }

    public EditDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.okButton = (Button) bindings[4];
        this.cancelButton = (Button) bindings[3];
        this.inputEdit = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding marker on the root before setRootTag links this binding to the view.
        this.rootLayout.setTag(null);
        this.confirmEdit = (EditText) bindings[2];

        setRootTag(root);

        // invalidate
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1 the field starts with; any non-zero value counts as pending.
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
