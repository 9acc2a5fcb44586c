/*
 * Binds the package_tracks_layout resource, a LinearLayout root that holds an included tool bar
 * and an included recycler view, each backed by its own binding. The constructor takes all three
 * from the inflated tree with mapBindings, registers the two includes and marks everything dirty.
 * Each later rebind clears this binding's flag under a lock and then hands off to the tool bar,
 * then the recycler. No variables or observed fields are accepted, so the includes are the only
 * things that ever get rebound.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class PackageTracksLayoutBinding extends ViewDataBinding {

    /**
     * 3 slots: root at 0, tool bar at 1, recycler at 2, matching the count given to
     * mapBindings(...).
     */
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    /**
     * Null because no view is looked up by ID; slot 0 is the root and slots 1 and 2 come from the
     * includes.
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
     * Starts with every bit set until the constructor's closing invalidateAll replaces it with
     * 0x4; after that it is read and written under this object's lock.
     */
    private long dirtyFlags = -1;

    public PackageTracksLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the local field count, 2; the flag that invalidateAll sets, 0x4, is
        // 1 << 2, one bit above those two.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerViewLayout = (RecyclerBinding)bindings[2];
        // Registers the include so that a rebind it requests is routed through this binding.
        setContainedBinding(recyclerViewLayout);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root tag that mapBindings used to place the root in slot 0, once that slot
        // has been read.
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        setContainedBinding(toolBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets this binding's flag, invalidates both includes and schedules a rebind; calling it again
     * before the rebind runs only sets the same bit again.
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
     * Reports pending work if this binding's own flag is set or either include has pending
     * bindings, and stops at the first true.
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
     * Takes and clears the flag under the lock, then binds the tool bar before the recycler.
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
    public static PackageTracksLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast throws ClassCastException if the binding created for package_tracks_layout belongs
     * to a different class.
     */
    public static PackageTracksLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                           boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (PackageTracksLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.package_tracks_layout, root,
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
