/*
 * Binds the tab_layout layout: a RecyclerTabLayout between two included layouts, a tool bar and a
 * view pager, each with its own binding. The constructor maps the view tree, registers both
 * included bindings as contained bindings, and marks everything dirty. The layout has no variables
 * of its own, so each rebind, invalidation and pending check is passed on to the two included
 * bindings, tool bar first and then pager.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import jp.co.raldero.android.aniutaap.R;

/**
 * Binding for tab_layout: a tool bar, a tab strip and the pager it follows.
 */
public class TabLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private long dirtyFlags = -1;
    public final ViewPagerLayoutBinding pagerIndex;
    public final RecyclerTabLayout tabLayout;
    public final ToolBarBinding toolBar;

    static {
        // Both includes sit in the root (slot 0) and become bindings at indices 1 and 2;
        // tab_layout, found by its id, is index 3.
        INCLUDES = new IncludedLayouts(4);
        INCLUDES.setIncludes(0,
                new String[]{"layout_tool_bar", "view_pager_layout"},
                new int[]{1, 2},
                new int[]{R.layout.layout_tool_bar, R.layout.view_pager_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 3);
    }

    public TabLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The superclass reserves two local field slots, bits 0 and 1 of dirtyFlags, which is why
        // invalidateAll uses 0x4.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        // The root's layout tag has served mapBindings and is cleared; setRootTag below then
        // records this binding on root.
        this.container.setTag(null);
        this.toolBar = (ToolBarBinding) bindings[1];
        setContainedBinding(this.toolBar);
        this.pagerIndex = (ViewPagerLayoutBinding) bindings[2];
        // Registering the pager binding as a contained binding ties its lifecycle to this binding,
        // as with the tool bar.
        setContainedBinding(this.pagerIndex);
        this.tabLayout = (RecyclerTabLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2, just above the two local field bits, is the invalidate-all flag.
            dirtyFlags = 0x4L;
        }
        toolBar.invalidateAll();
        pagerIndex.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        // The pager is checked only when neither this binding nor the tool bar has work pending.
        if (pagerIndex.hasPendingBindings()) {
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
            // Taking and clearing the flags under the lock means an invalidation that arrives
            // after this point schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Included bindings run in declaration order: the tool bar, then the pager.
        executeBindingsOn(toolBar);
        executeBindingsOn(pagerIndex);
    }

    @NonNull
    public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (TabLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tab_layout, root, attachToRoot, bindingComponent);
    }
}
