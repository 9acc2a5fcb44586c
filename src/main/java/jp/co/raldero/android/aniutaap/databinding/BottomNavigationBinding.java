/*
 * Exposes the views of a layout that holds a bottom navigation bar: an outer RelativeLayout, two
 * LinearLayouts and a BottomNavigationView. The constructor gathers the views once, some by
 * binding tag and some by id through sViewsWithIds. No variables are bound, so the dirty flag only
 * records whether a rebind has been requested.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.co.raldero.android.aniutaap.R;

public class BottomNavigationBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout first;
    public final BottomNavigationView navigation;
    public final LinearLayout second;
    public final RelativeLayout third;
    private long mDirtyFlags;

    public BottomNavigationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root at 0, a LinearLayout found by its tag at 1, and the views mapped by
        // id at 2 and 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.navigation = (BottomNavigationView) bindings[3];
        // Slot 2 holds the view whose id is playing, and it is exposed under the name first.
        this.first = (LinearLayout) bindings[2];
        this.second = (LinearLayout) bindings[1];
        // Only views found by binding tag have their tag cleared; first and navigation are found
        // by id and keep their tags.
        this.second.setTag(null);
        this.third = (RelativeLayout) bindings[0];
        this.third.setTag(null);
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
            // Resetting the flag to 0 under the lock ends the pending state that
            // hasPendingBindings reports.
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playing, 2);
        sViewsWithIds.put(R.id.navigation, 3);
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
