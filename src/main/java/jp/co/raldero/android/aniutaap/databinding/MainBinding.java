/*
 * Binds a main screen layout that includes a tool bar layout and a recycler view layout, plus a
 * floating action button. The static block records where each include sits so mapBindings can
 * build child bindings for them, and the constructor registers both as contained bindings.
 * Invalidation, pending checks and rebinds are passed down to the two children. A rebind of this
 * binding runs theirs in the same pass.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class MainBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final FloatingActionButton fab;
    public final RecyclerBinding recyclerInclude;
    private final LinearLayout rootLayout;
    private final CoordinatorLayout coordinatorLayout;
    public final ToolBarBinding toolBarInclude;

    private long dirtyFlags = -1L;

    static {
        // Sized for the 5 slots mapBindings fills. The first argument of setIncludes is the slot
        // of the parent view. The tool bar include sits inside slot 0, the root, and lands in slot
        // 2; the recycler include sits inside slot 1, the coordinator, and lands in slot 3.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_tool_bar"}, new int[] {2}, new int[] {R.layout.layout_tool_bar});
        sIncludes.setIncludes(1, new String[] {"layout_recycler_view"}, new int[] {3}, new int[] {R.layout.layout_recycler_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fab, 4);
    }

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of local observable field slots the base class reserves,
        // here 2.
        super(bindingComponent, root, 2);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.fab = (FloatingActionButton) bindings[4];
        this.recyclerInclude = (RecyclerBinding) bindings[3];
        // Registering the child as contained makes its rebind requests go to this binding rather
        // than being scheduled on their own.
        setContainedBinding(this.recyclerInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        // The coordinator has no entry in the id table; it is found through its binding tag, which
        // is cleared here like the root's.
        this.coordinatorLayout.setTag(null);
        this.toolBarInclude = (ToolBarBinding) bindings[2];
        setContainedBinding(this.toolBarInclude);

        setRootTag(root);

        // invalidate all
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is this binding's own invalidation flag; the two children are invalidated
            // separately on the next lines.
            dirtyFlags = 0x4L;
        }
        this.toolBarInclude.invalidateAll();
        this.recyclerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, so a caller checking this binding
        // sees changes made only in a child.
        if (this.toolBarInclude.hasPendingBindings()) {
            return true;
        }
        if (this.recyclerInclude.hasPendingBindings()) {
            return true;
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
        // bind
        executeBindingsOn(this.toolBarInclude);
        // Each child runs its pending bindings now, after this binding has cleared its own flags,
        // so both includes are up to date when this pass returns.
        executeBindingsOn(this.recyclerInclude);
    }

    public static MainBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MainBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // Inflates the main_list layout; DataBindingUtil resolves the layout id to this class and
        // calls the constructor.
        return DataBindingUtil.inflate(inflater, R.layout.main_list, root, attachToRoot, bindingComponent);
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
