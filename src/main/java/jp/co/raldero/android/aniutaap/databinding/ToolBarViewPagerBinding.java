/*
 * Binds tool_bar_view_pager: a LinearLayout root holding an included tool bar and an included view
 * pager layout, each with its own binding. The constructor fills three slots with mapBindings,
 * registers both includes as contained bindings, tags the root and marks everything dirty. A
 * rebind clears this binding's flag under a lock and then runs the tool bar's bindings and then
 * the view pager's. No variables or observed fields are accepted, so the two includes are all that
 * is rebound.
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
 * アプリバインディングクラス.
 */
public class ToolBarViewPagerBinding extends ViewDataBinding {

    /**
     * Root at slot 0, tool bar at 1 and view pager at 2; the size must equal the count of 3 given
     * to mapBindings.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    /**
     * Null because no view is looked up by ID.
     */
    private static final SparseIntArray viewsWithIds = null;

    // インクルードするレイアウトの登録
    static {
        includes.setIncludes(0, new String[]{"layout_tool_bar", "layout_view_pager"}, new int[]{1, 2},
                new int[]{R.layout.layout_tool_bar, R.layout.layout_view_pager});
    }

    public final ToolBarBinding toolBarLayout;
    public final TabPagerBinding viewPagerLayout;
    private final LinearLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll writes 0x4; afterwards it is accessed
     * under this object's lock.
     */
    private long dirtyFlags = -1;

    public ToolBarViewPagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two local fields; 0x4, the flag invalidateAll uses, is 1 << 2, one bit above them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        // Registers the tool bar so its rebind requests run through this binding; the view pager
        // is registered the same way next.
        setContainedBinding(toolBarLayout);
        this.viewPagerLayout = (TabPagerBinding)bindings[2];
        setContainedBinding(viewPagerLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets this binding's flag, invalidates both includes and schedules a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        toolBarLayout.invalidateAll();
        viewPagerLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding's flag is set or either include has pending bindings, with the tool bar
     * checked first.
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
        if (viewPagerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the flag under the lock, then binds the tool bar followed by the view pager.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolBarLayout);
        executeBindingsOn(viewPagerLayout);
    }
    public static ToolBarViewPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast throws ClassCastException if the binding created for tool_bar_view_pager belongs to
     * a different class.
     */
    public static ToolBarViewPagerBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ToolBarViewPagerBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.tool_bar_view_pager, root,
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
     * Handles no local field IDs, so field changes never request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
