/*
 * Data-binding class for activity_tool_bar_list. Its LinearLayout root holds an included tool bar,
 * a RecyclerView and a floating action button, and the constructor maps them into fields once. No
 * variables or expressions are declared, so a binding pass only forwards to the contained tool
 * bar. The dirty flags do no more than record that a rebind was requested.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class ToolBarListBinding extends ViewDataBinding {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    public final FloatingActionButton fab;
    private final LinearLayout container;
    /**
     * Stays -1, meaning pending, until the constructor's invalidateAll sets it to 0x2.
     */
    private long dirtyFlags = -1;
    public final RecyclerView recyclerView;
    public final ToolBarBinding toolBar;


    static {
        // Four slots: 0 is the root container, 1 the tool bar include, 2 the RecyclerView and 3
        // the fab.
        INCLUDES = new IncludedLayouts(4);
        INCLUDES.setIncludes(0,
                new String[]{"layout_tool_bar"},
                new int[]{1},
                new int[]{R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.fab, 3);
    }

    public ToolBarListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills the four slots by walking the tree from root; the casts below depend on this slot
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.fab = (FloatingActionButton) bindings[3];
        this.recyclerView = (RecyclerView) bindings[2];
        this.container = (LinearLayout) bindings[0];
        // The root's data-binding tag is cleared once mapping is done.
        this.container.setTag(null);
        this.toolBar = (ToolBarBinding) bindings[1];
        // Makes the tool bar a child binding, so it is rebound together with this one.
        setContainedBinding(this.toolBar);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // No expression here reads this bit; its only effect is that hasPendingBindings
            // returns true until the next pass.
            dirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the tool bar also counts as pending for this binding.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copied value is never read; the only effects of a pass are clearing the flags
            // and rebinding the tool bar.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolBar);
    }

    @NonNull
    public static ToolBarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolBarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // Inflates activity_tool_bar_list; the cast relies on that layout producing this binding
        // class.
        return (ToolBarListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_tool_bar_list, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
