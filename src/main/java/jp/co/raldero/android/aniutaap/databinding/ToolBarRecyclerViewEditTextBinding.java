/*
 * Binds a layout with a LinearLayout root, an included tool bar, an included recycler view and an
 * EditText found by ID. The constructor fills four slots with mapBindings, links both includes to
 * this binding and marks everything dirty. Rebinding touches only the two includes, tool bar
 * first. The EditText is a plain reference for callers, and nothing here reads or writes its text.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class ToolBarRecyclerViewEditTextBinding extends ViewDataBinding {

    /**
     * Four slots: root 0, tool bar 1, recycler 2 and the EditText at 3, matching the count passed
     * to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewsWithIds;

    // インクルードするレイアウトとIDを持つビューの登録
    static {
        includes.setIncludes(0, new String[]{"layout_tool_bar", "layout_recycler_view"}, new int[]{1, 2},
                new int[]{R.layout.layout_tool_bar, R.layout.layout_recycler_view});
        viewsWithIds = new SparseIntArray();
        // The view with ID edit_text goes into slot 3 and is cast to EditText in the constructor.
        viewsWithIds.put(R.id.edit_text, 3);
    }

    public final ToolBarBinding toolBarLayout;
    public final EditText editText;
    public final RecyclerBinding recyclerViewLayout;
    private final LinearLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll writes 0x4; afterwards the field is
     * used under this object's lock.
     */
    private long dirtyFlags = -1;

    public ToolBarRecyclerViewEditTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two local fields; invalidateAll sets 0x4, which is 1 << 2, the bit just above them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        // Null when the layout has no edit_text view; a view of another class makes this cast
        // throw ClassCastException.
        this.editText = (EditText)bindings[3];
        this.recyclerViewLayout = (RecyclerBinding)bindings[2];
        setContainedBinding(recyclerViewLayout);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        setContainedBinding(toolBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets this binding's flag, invalidates both includes and schedules one rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        toolBarLayout.invalidateAll();
        recyclerViewLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding's flag or either include has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolBarLayout.hasPendingBindings()) {
            return true;
        }
        if (recyclerViewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the flag under the lock, then binds the tool bar and then the recycler; the EditText
     * is not bound.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolBarLayout);
        executeBindingsOn(recyclerViewLayout);
    }

    /**
     * Handles no variable IDs and always returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * Handles no local field IDs, so field changes never request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
