/*
 * Exposes the title text, artist text and divider of a list row, inside a LinearLayout root, so
 * callers can fill them in directly. The constructor collects the views once and schedules a
 * rebind. No variables or observables are declared, so each pass only clears the dirty flag that
 * hasPendingBindings reports.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class TitleItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final TextView artistText;
    private static final SparseIntArray sViewsWithIds;
    public final TextView titleText;
    public final View divider;
    private final LinearLayout root;
    private long mDirtyFlags;

    public TitleItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root at 0, then the title, artist and divider at 1 to 3, as listed in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[3];
        this.root = (LinearLayout) bindings[0];
        // Only the root, which is found by tag, has its tag cleared; the three id-mapped views
        // keep theirs.
        this.root.setTag(null);
        this.artistText = (TextView) bindings[2];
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
            // Zeroing the flag ends the pending state; no view is written because nothing here is
            // bound.
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The title view is found under the design library's title id, and the other views under
        // the app's own ids.
        sViewsWithIds.put(android.support.design.R.id.title, 1);
        sViewsWithIds.put(R.id.artist, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id is refused with false.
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
