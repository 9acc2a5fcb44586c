/*
 * Holds the views of a layout whose LinearLayout root contains an included tool bar and a WebView,
 * using the same slot mapping and dirty-flag scheme as the other bindings here. It declares no
 * inflate helpers of its own, and its constructor expects a root view that is already inflated.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class ToolBarWebBinding2 extends ViewDataBinding {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private long dirtyFlags = -1;
    public final ToolBarBinding toolBar;
    public final WebView webView;


    static {
        // Three slots: 0 is the root container, 1 the tool bar include and 2 the WebView.
        INCLUDES = new IncludedLayouts(3);
        INCLUDES.setIncludes(0,
                new String[]{"layout_tool_bar"},
                new int[]{1},
                new int[]{R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 2);
    }

    public ToolBarWebBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The casts that follow depend on this slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        // The root's data-binding tag is cleared once mapping is done.
        this.container.setTag(null);
        this.toolBar = (ToolBarBinding) bindings[1];
        // Registers the tool bar so it is rebound with this binding.
        setContainedBinding(this.toolBar);
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nothing reads this bit except hasPendingBindings.
            dirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending tool bar rebind also makes this binding pending.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags and rebinding the tool bar is all a pass does.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolBar);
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
