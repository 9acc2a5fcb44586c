/*
 * Binds tool_bar_recycler_view_fourth, a LinearLayout root that holds an included tool bar and an
 * included recycler view. The constructor gets all three from mapBindings, makes this binding the
 * container of both includes, tags the root and ends by marking everything dirty. Each rebind
 * clears this binding's own flag under a lock and then drives the tool bar's bindings and the
 * recycler's, in that order. No variable or observed field is accepted, so the includes are all
 * that is ever rebound.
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
public class ToolBarRecyclerViewFourthBinding extends ViewDataBinding {

    /**
     * Three slots: root, tool bar and recycler. The size must equal the count passed to
     * mapBindings(...).
     */
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    /**
     * Null because no view is looked up by ID; every slot is either the root or an include.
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
     * Starts with all bits set, and the constructor's invalidateAll overwrites it with 0x4;
     * afterwards it is accessed under this object's lock.
     */
    private long dirtyFlags = -1;

    public ToolBarRecyclerViewFourthBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Local field count 2; the bit that invalidateAll uses, 0x4, equals 1 << 2, one place
        // above those two.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerViewLayout = (RecyclerBinding)bindings[2];
        // Makes the recycler binding defer its rebind requests to this binding; the tool bar gets
        // the same treatment just below.
        setContainedBinding(recyclerViewLayout);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        setContainedBinding(toolBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks this binding and both includes dirty, then asks for one rebind.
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
     * Returns true at the first sign of work: this binding's flag, then the tool bar, then the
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
     * Clears the flag under the lock before running the tool bar's bindings and then the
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
     * Passes the default component from DataBindingUtil to the four-argument overload.
     */
    public static ToolBarRecyclerViewFourthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ToolBarRecyclerViewFourthBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                           boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The three-argument overload forwards here with the component from
        // android.databinding.DataBindingUtil.getDefaultComponent().
        return (ToolBarRecyclerViewFourthBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.tool_bar_recycler_view_fourth, root,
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
