/*
 * Binds the web_page layout: a FrameLayout holding a CustomWebView and two ImageViews, which
 * callers reach through the public fields. It has no includes and no variables, so once the
 * constructor has mapped the views there is nothing to bind. executeBindings only clears the dirty
 * flags, and hasPendingBindings is true only between an invalidateAll and the next rebind.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.customview.CustomWebView;

/**
 * Binding for web_page: a web view with a back image on the left and a settings image on the right.
 */
public class WebPageBinding extends ViewDataBinding {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout container;
    private long dirtyFlags = -1;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final CustomWebView webView;

    static {
        // No included layouts; every child is found by its id through sViewsWithIds.
        INCLUDES = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.left_image, 2);
        sViewsWithIds.put(R.id.right_image, 3);
    }

    public WebPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local field slots, so bit 0 (0x1) is the invalidate-all flag.
        super(bindingComponent, root, 0);
        // Slot 0 is the tagged root FrameLayout; web_view, left_image and right_image land in
        // slots 1, 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.webView = (CustomWebView) bindings[1];
        this.leftImage = (ImageView) bindings[2];
        this.rightImage = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        switch (localFieldId) {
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
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (WebPageBinding) DataBindingUtil.inflate(inflater, R.layout.web_page, root, attachToRoot, bindingComponent);
    }
}
