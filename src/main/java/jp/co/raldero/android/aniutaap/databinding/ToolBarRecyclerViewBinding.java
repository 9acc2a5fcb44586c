/*
 * Binds tool_bar_recycler_view, a LinearLayout root with two includes, a tool bar and a recycler
 * view, each with its own binding. Construction fills three slots from the inflated tree,
 * registers both includes as contained bindings, tags the root with this binding and marks
 * everything dirty. After that, a rebind clears this binding's flag under a lock and passes on to
 * the tool bar and then the recycler, which are the only parts bound here.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

/**
 * LinearLayoutへのバインディングを定義するクラス.
 */
public class ToolBarRecyclerViewBinding extends ViewDataBinding {

    /**
     * Size 3 must match the count passed to mapBindings(...) in the constructor. Slot 0 is the root
     * and slots 1 and 2 are the two includes.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    /**
     * Null because no view is found by ID; only the root and the two includes are used.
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
     * Every bit is set until invalidateAll at the end of construction writes 0x4; afterwards the
     * field is guarded by this object's lock.
     */
    private long dirtyFlags = -1;

    public ToolBarRecyclerViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two local fields are declared; 0x4, the flag that invalidateAll uses, is 1 << 2 and so
        // sits above both.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerViewLayout = (RecyclerBinding)bindings[2];
        // Makes this binding the container of the recycler binding, so rebinds that the recycler
        // requests are routed here.
        setContainedBinding(recyclerViewLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        setContainedBinding(toolBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flags this binding, invalidates both includes and requests a rebind.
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
     * Checks for pending work in this binding's flag first, then in the tool bar, then in the
     * recycler.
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
     * Reads and clears the flag under the lock, then runs the tool bar's and the recycler's
     * bindings in that order.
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
     * Forwards with the default component from DataBindingUtil.
     */
    public static ToolBarRecyclerViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws ClassCastException if the binding created for tool_bar_recycler_view belongs to a
     * different class.
     */
    public static ToolBarRecyclerViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ToolBarRecyclerViewBinding) android.databinding.DataBindingUtil.inflate(inflater, jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view, root, attachToRoot, bindingComponent);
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
     * No local field IDs are handled, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
