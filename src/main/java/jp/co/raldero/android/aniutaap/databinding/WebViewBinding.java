/*
 * Binds a screen made of an included tool bar layout above a WebView. The static block declares
 * the tool bar include so mapBindings creates its child binding at slot 1, and the constructor
 * registers it as contained. invalidateAll and hasPendingBindings also cover the child.
 * executeBindings runs the child's bindings after clearing this binding's flag, and the WebView
 * itself is left to callers.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class WebViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    public final ToolBarBinding toolBarInclude;
    public final WebView webView;

    private long dirtyFlags = -1L;

    static {
        // Three slots: the root at 0, the tool bar include at 1 inside the root, and the WebView
        // at 2 by id.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"layout_tool_bar"}, new int[] {1}, new int[] {R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auth_web_view, 2);
    }

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one local observable field slot in the base class.
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarInclude = (ToolBarBinding) bindings[1];
        // As a contained binding, the tool bar forwards its rebind requests to this binding.
        setContainedBinding(this.toolBarInclude);
        this.webView = (WebView) bindings[2];

        setRootTag(root);

        // invalidate all
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is this binding's own flag; the tool bar's flags are reset by its own
            // invalidateAll on the next line.
            dirtyFlags = 0x2L;
        }
        this.toolBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the tool bar alone still makes this binding report pending work.
        if (this.toolBarInclude.hasPendingBindings()) {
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
    }

    public static WebViewBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static WebViewBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // Inflates the fragment_web_view layout; DataBindingUtil resolves the layout id to this
        // class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, root, attachToRoot, bindingComponent);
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
