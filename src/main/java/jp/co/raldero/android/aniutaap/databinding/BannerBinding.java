/*
 * Gives typed access to a frame and a RegistrationBannerImageView inside a linear root whose
 * layout has no binding variables. The constructor maps the views, clears the root's tag and calls
 * invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings only takes
 * and clears that bit. hasPendingBindings therefore turns false after the first pass, and the
 * views' content is left to callers.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.customview.RegistrationBannerImageView;

public class BannerBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.frameLayout, 1);
        // These slots decide where mapBindings puts each view in the 3-slot array read by the
        // constructor. The two must change together.
        viewIdMap.put(R.id.banner, 2);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    public final RegistrationBannerImageView banner;
    public final FrameLayout frame;
    private final LinearLayout rootLayout;

    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, viewIdMap);
        this.frame = (FrameLayout) bindings[1];
        this.banner = (RegistrationBannerImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; frame and banner are found through their ids.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling does not run while this object's
        // monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // No expressions exist, so clearing the flags is the whole effect of this pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
