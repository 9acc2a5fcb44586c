/*
 * Binds the tool_bar_scroll layout: a LinearLayout root that includes layout_tool_bar as a nested
 * ToolBarBinding and holds a ScrollView with header, title, subtitle and footer text views.
 * Invalidating, pending checks and passes are all passed on to the nested tool bar.
 * invalidateAll() also invalidates it, hasPendingBindings() is true if either binding has work,
 * and executeBindings() runs the tool bar's pass after clearing its own flags.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

import jp.co.raldero.android.aniutaap.R;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class ToolBarScrollBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots. Slot 0 (the root) includes layout_tool_bar, whose binding fills slot 1, and
        // the five ids below fill slots 2 to 6.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"layout_tool_bar"}, new int[] {1}, new int[] {jp.co.raldero.android.aniutaap.R.layout.layout_tool_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The scroll_* ids map to slots 2 to 6. The constructor places slot 3 in subtitle, slot 5
        // in title and slot 6 in header.
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.scroll_subtitle, 3);
        sViewsWithIds.put(R.id.scroll_footer, 4);
        sViewsWithIds.put(R.id.scroll_title, 5);
        sViewsWithIds.put(R.id.scroll_header, 6);
    }
    // views
    public final jp.co.raldero.android.aniutaap.databinding.ToolBarBinding toolBar;

    public ToolBarScrollBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slot 1 holds the nested ToolBarBinding object rather than a view, because the include
        // entry above asks mapBindings() to bind it.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.header = (android.widget.TextView) bindings[6];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // toolBar must be assigned before invalidateAll() at the end of the constructor, which
        // calls this.toolBar.invalidateAll() and would throw NullPointerException on a null field.
        this.toolBar = (jp.co.raldero.android.aniutaap.databinding.ToolBarBinding) bindings[1];
        // Registers the nested binding as contained in this one.
        setContainedBinding(this.toolBar);
        this.title = (android.widget.TextView) bindings[5];
        this.subtitle = (android.widget.TextView) bindings[3];
        this.scrollView = (android.widget.ScrollView) bindings[2];
        this.footer = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    

    // fields
    public final android.widget.TextView footer;
    public final android.widget.TextView header;
    private final android.widget.LinearLayout root;
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x2. The nested tool bar is then invalidated as well, so
            // both report pending work.
            dirtyFlags = 0x2L;
        }
        this.toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after this binding's own flags are zero; for example, own flags of 0 with a
        // tool bar still at 0x1 still return true.
        if (this.toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are zeroed under the lock before the nested pass. The tool bar's pass runs
            // on every pass of this binding, whatever the copied flags were.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolBar);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public static ToolBarScrollBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ToolBarScrollBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for
        // R.layout.tool_bar_scroll.
        return (ToolBarScrollBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.tool_bar_scroll, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so the result is always false.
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
