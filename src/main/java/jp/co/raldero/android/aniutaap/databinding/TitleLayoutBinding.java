/*
 * Binds a layout made of a LinearLayout root and a single title TextView. It also offers static
 * inflate methods that create the layout and its binding in one step. Both inflate overloads go
 * through DataBindingUtil, and the shorter one supplies the default DataBindingComponent. No
 * variables are bound, so executeBindings only resets the dirty flag.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout root;
    public final TextView titleText;
    private long mDirtyFlags;

    public TitleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root found by tag at 0 and the title view found by id at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            // Resetting the flag makes hasPendingBindings false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Here R is the design support library's resource class, so this is that library's title
        // id; the layout below is named through the app's fully qualified R.
        sViewsWithIds.put(R.id.title, 1);
    }

    public static TitleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component that has been set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TitleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The result is cast to this type, so title_layout must be the layout this binding serves.
        // With attachToRoot false the new view is not added to root, and root serves only for
        // layout parameters.
        return (TitleLayoutBinding) DataBindingUtil.inflate(inflater, jp.co.raldero.android.aniutaap.R.layout.title_layout, root, attachToRoot, bindingComponent);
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
