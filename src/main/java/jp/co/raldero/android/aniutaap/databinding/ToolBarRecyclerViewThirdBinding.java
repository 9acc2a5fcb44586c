/*
 * Binds tool_bar_recycler_view_third, whose LinearLayout root holds an included tool bar and an
 * included recycler view. The constructor fills three slots with mapBindings, registers both
 * includes as contained bindings, tags the root with this binding and marks all of it dirty.
 * Rebinding clears this binding's own flag under a lock, then binds the tool bar and after it the
 * recycler. No variables or observed fields are taken, so only the includes are ever rebound.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

/**
 * ToolBarRecyclerViewBindingと同じ構成のバインディング.
 */
public class ToolBarRecyclerViewThirdBinding extends ViewDataBinding {

    /**
     * Slot count 3 must match the mapBindings(...) call and cover index 2, the highest include
     * index.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    /**
     * Null because no view is found by ID; the root and the two includes cover all slots.
     */
    private static final SparseIntArray viewsWithIds = null;

    // インクルードするレイアウトの登録
    static {
        includes.setIncludes(0, new String[]{"layout_tool_bar", "layout_recycler_view"}, new int[]{1, 2},
                new int[]{R.layout.layout_tool_bar, R.layout.layout_recycler_view});
    }

    public final ToolBarBinding toolBarLayout;
    public final RecyclerBinding recyclerViewLayout;
    private final LinearLayout rootLayout;

    /**
     * Holds every bit until the constructor's invalidateAll stores 0x4; afterwards it is read and
     * written under this object's lock.
     */
    private long dirtyFlags = -1;

    public ToolBarRecyclerViewThirdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two local fields; the flag invalidateAll sets, 0x4, is 1 << 2, one bit above them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerViewLayout = (RecyclerBinding)bindings[2];
        // Links the recycler binding so its rebind requests are routed through this one; the tool
        // bar is linked the same way below.
        setContainedBinding(recyclerViewLayout);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        setContainedBinding(toolBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flags this binding, invalidates both includes and schedules a single rebind.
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
     * Reports pending work from this binding's flag, the tool bar or the recycler, stopping at the
     * first true.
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
     * Clears the flag under the lock, then runs the tool bar's bindings before the recycler's.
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
     * Uses the default component from DataBindingUtil.
     */
    public static ToolBarRecyclerViewThirdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast throws ClassCastException if the binding created for tool_bar_recycler_view_third
     * belongs to a different class.
     */
    public static ToolBarRecyclerViewThirdBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                           boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ToolBarRecyclerViewThirdBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.tool_bar_recycler_view_third, root,
                attachToRoot, bindingComponent);
    }

    /**
     * No variable IDs are handled, so every call returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * No local field IDs are handled, so a field change never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
