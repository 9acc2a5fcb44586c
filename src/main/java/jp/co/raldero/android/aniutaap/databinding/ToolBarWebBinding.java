/*
 * Binds the tool_bar_web layout: a LinearLayout root that includes layout_tool_bar as a nested
 * ToolBarBinding above a CustomWebView found by the web_view id. The nested binding shares this
 * binding's life cycle. invalidateAll() invalidates both, hasPendingBindings() reports work in
 * either, and each executeBindings() pass clears this binding's flags and then runs the tool bar's
 * pass.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

import jp.co.raldero.android.aniutaap.R;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class ToolBarWebBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the included tool bar binding at 1, and the web view at 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"layout_tool_bar"}, new int[] {1}, new int[] {jp.co.raldero.android.aniutaap.R.layout.layout_tool_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.web_view, 2);
    }
    // views
    public final jp.co.raldero.android.aniutaap.databinding.ToolBarBinding toolBar;
    public final jp.co.raldero.android.aniutaap.ui.customview.CustomWebView webView;

    public ToolBarWebBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings() puts the ToolBarBinding itself, not a view, in slot 1, because of the
        // include entry in sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // Must be set before invalidateAll() runs at the end of the constructor, which calls into
        // this.toolBar.
        this.toolBar = (jp.co.raldero.android.aniutaap.databinding.ToolBarBinding) bindings[1];
        setContainedBinding(this.toolBar);
        this.webView = (jp.co.raldero.android.aniutaap.ui.customview.CustomWebView) bindings[2];
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    

    // fields
    private final android.widget.LinearLayout root;

    public void invalidateAll() {
        synchronized(this) {
            // Sets the flags to 0x2, then invalidates the nested tool bar, so a full rebind covers
            // both.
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
        // Reached only when this binding's own flags are zero; pending work in the tool bar alone
        // still makes the result true.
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
            // The flags are zeroed before the nested pass. executeBindingsOn() runs the tool bar's
            // pass on every pass here, whatever flags were copied.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolBar);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public static ToolBarWebBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ToolBarWebBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for
        // R.layout.tool_bar_web.
        return (ToolBarWebBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.tool_bar_web, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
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
