/*
 * Binds a layout whose FrameLayout root holds a single WebView, and maps both into fields in the
 * constructor. It has no includes, variables or observed fields, so it keeps only a dirty flag:
 * hasPendingBindings reports a requested rebind until executeBindings clears it.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import jp.co.raldero.android.aniutaap.R;

public class WebViewBinding2 extends ViewDataBinding {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    public final WebView webView;
    private final FrameLayout container;
    private long dirtyFlags = -1;


    static {
        // No include tags, so mapBindings gets a null include table.
        INCLUDES = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public WebViewBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, because nothing here is observable.
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root FrameLayout and 1 the WebView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.webView = (WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x1 because there is no child binding, and only hasPendingBindings reads
            // it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole pass; no view properties are set.
            this.dirtyFlags = 0;
        }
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
