/*
 * Binds a CategoryItem presenter to a tile with a square image and a label: the label shows the
 * presenter's display name, and the inner LinearLayout receives the presenter's click listener.
 * Dirty bit 1 comes from setPresenter and bit 2 from invalidateAll. executeBindings clears both
 * bits under the lock and updates the views when either was set. The image view is exposed but not
 * bound, so loading an image into it is left to the caller.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.customview.SquareImageView;
import jp.co.raldero.android.aniutaap.ui.listitem.CategoryItem;

public class SquareImageItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private final FrameLayout frame;
    public final SquareImageView image;
    private final LinearLayout linear;
    public final TextView label;
    private static final SparseIntArray sViewsWithIds;
    private CategoryItem presenter;
    private long mDirtyFlags;

    public SquareImageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the FrameLayout root at 0, the LinearLayout at 1, the label at 2 and the
        // image mapped by id at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.linear = (LinearLayout) bindings[1];
        this.linear.setTag(null);
        this.image = (SquareImageView) bindings[3];
        this.label = (TextView) bindings[2];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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

    public void setPresenter(CategoryItem Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Using OR keeps bit 2 set if a full refresh is still pending.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CategoryItem presenter = this.presenter;
        View.OnClickListener presenterClickListener = null;
        String label;
        // The presenter is read only when a flag is set and the presenter is non-null; otherwise
        // the label stays null and the listener keeps its null starting value.
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            label = presenter.getDisplayName();
            presenterClickListener = presenter.getClickListener();
        } else {
            label = null;
        }
        // Example: flags 3 with a presenter set the label to its display name and attach its
        // listener. Flags 2 with no presenter set the label to null and remove the listener. Flags
        // 0 leave both views untouched.
        if ((dirtyFlags & 3) != 0) {
            this.linear.setOnClickListener(presenterClickListener);
            TextViewBindingAdapter.setText(this.label, label);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.presenter :
                // A value that is not a CategoryItem makes this cast throw ClassCastException.
                setPresenter((CategoryItem) variable);
                return true;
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
