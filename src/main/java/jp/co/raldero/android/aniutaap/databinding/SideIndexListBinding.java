/*
 * Binds the side_index_list layout. The constructor maps the inflated view tree into the public
 * view fields and the included ToolBarBinding, then marks everything dirty so the first rebind
 * runs. The layout declares no variables of its own, so all binding work is passed on to the
 * included tool bar binding: executeBindings, invalidateAll and hasPendingBindings each forward to
 * it. Instances come from the static inflate methods, which go through DataBindingUtil.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.customview.SideIndexView;

/**
 * Binding for side_index_list: a tool bar over a list with a side index beside it.
 */
public class SideIndexListBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, holds the layout_tool_bar include, which mapBindings turns into a
     * ToolBarBinding at index 1.
     */
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    /**
     * Bit flags of the work waiting for executeBindings; -1 sets every bit, so a new binding
     * starts dirty.
     */
    private long dirtyFlags = -1;
    public final RecyclerView recyclerView;
    public final SideIndexView sideIndex;
    public final ToolBarBinding toolBar;

    static {
        INCLUDES = new IncludedLayouts(4);
        INCLUDES.setIncludes(0,
                new String[]{"layout_tool_bar"},
                new int[]{1},
                new int[]{R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.side_index, 3);
    }

    public SideIndexListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills a four-slot array: the tagged root at 0, the include at 1, and the
        // views with ids at the indices in sViewsWithIds (recycler_view 2, side_index 3).
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[2];
        this.sideIndex = (SideIndexView) bindings[3];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.toolBar = (ToolBarBinding) bindings[1];
        setContainedBinding(this.toolBar);
        // setRootTag records this binding on root, so DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executePendingBindings also runs the tool bar
        // binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The superclass reserves one local field slot (bit 0), so bit 1 (0x2) serves as the
            // invalidate-all flag.
            dirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A rebind still pending in the included tool bar counts as pending here too.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so an invalidateAll that arrives
            // after this point sets them again and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolBar);
    }

    @NonNull
    public static SideIndexListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; root may be null when attachToRoot is false, as
        // with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SideIndexListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (SideIndexListBinding) DataBindingUtil.inflate(inflater, R.layout.side_index_list, root, attachToRoot, bindingComponent);
    }
}
