/*
 * Binds tool_bar_recycler_view_second: a LinearLayout root with one included tool bar and one
 * included recycler view. The constructor reads the three slots that mapBindings fills, links both
 * includes to this binding so their rebinds run through it, tags the root and marks everything
 * dirty. A rebind clears this binding's flag under a lock and then binds the tool bar first and
 * the recycler second. With no variables and no observed fields, the includes are the only parts
 * ever bound.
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
public class ToolBarRecyclerViewSecondBinding extends ViewDataBinding {

    /**
     * 3 slots, which must equal the count given to mapBindings(...): root, tool bar, then recycler.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    /**
     * Null because the layout has no view looked up by ID; only the root and the two includes fill
     * slots.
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
     * All bits are set until invalidateAll at the end of the constructor replaces them with 0x4;
     * afterwards the field is guarded by this object's lock.
     */
    private long dirtyFlags = -1;

    public ToolBarRecyclerViewSecondBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the local field count, 2; invalidateAll uses 0x4, which is 1 << 2,
        // one bit above them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerViewLayout = (RecyclerBinding)bindings[2];
        // Registers the recycler so its own rebind requests go through this binding; the tool bar
        // is registered below.
        setContainedBinding(recyclerViewLayout);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        setContainedBinding(toolBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets this binding's flag, invalidates both includes and requests a rebind.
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
     * True if this binding's flag is set, or else if the tool bar or the recycler still has
     * pending bindings.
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
     * Reads and clears the flag under the lock, then runs the tool bar's bindings and the
     * recycler's.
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
     * Supplies the default component from DataBindingUtil.
     */
    public static ToolBarRecyclerViewSecondBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast throws ClassCastException if the binding created for tool_bar_recycler_view_second
     * belongs to a different class.
     */
    public static ToolBarRecyclerViewSecondBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                        boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ToolBarRecyclerViewSecondBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.tool_bar_recycler_view_second, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Handles no variable IDs, so every call returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * Handles no local field IDs, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
