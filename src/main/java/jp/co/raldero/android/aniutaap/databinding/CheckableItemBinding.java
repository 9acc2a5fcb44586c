/*
 * Binds an ApplicationItem presenter to a checkable list row: the row's text shows the name of the
 * presenter's AppInfo entry, and the presenter's click listener is set on the divider view.
 * setPresenter stores the presenter, sets dirty bit 1 and requests a rebind, while invalidateAll
 * sets bit 2. executeBindings takes and clears the flags under the lock; if either bit was set, it
 * reads the presenter and pushes the text and listener to the views. A null presenter or a null
 * entry yields null text, and a null presenter also removes the listener. The check box and frame
 * are exposed for callers to manage directly.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppInfo;
import jp.co.raldero.android.aniutaap.ui.listitem.ApplicationItem;

public class CheckableItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final AppCompatCheckBox checkBox;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout frame;
    private final View divider;
    private final LinearLayout layout;
    private final TextView text;
    private ApplicationItem presenter;
    private long mDirtyFlags;

    public CheckableItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: views found by tag at 0 to 2, and the frame and check box mapped by id at 3
        // and 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkBox = (AppCompatCheckBox) bindings[4];
        this.frame = (FrameLayout) bindings[3];
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.text = (TextView) bindings[1];
        this.text.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh; together with bit 1 from setPresenter it makes up the
            // mask 3 that executeBindings tests.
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

    /**
     * The view update is deferred: this method only records the presenter and marks bit 1, and
     * executeBindings applies the change later.
     */
    public void setPresenter(ApplicationItem Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies any registered property-change callbacks that the presenter changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setPresenter call during the
            // pass sets a fresh bit, which triggers the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ApplicationItem presenter = this.presenter;
        String presenterEntry = null;
        View.OnClickListener presenterClickListener;
        // Example: after construction the flags are 2, and a setPresenter call makes them 3.
        // Either value passes this test, while 0 skips all view updates.
        if ((dirtyFlags & 3) != 0) {
            AppInfo presenterEntryCache;
            if (presenter != null) {
                presenterEntryCache = presenter.getEntry();
                presenterClickListener = presenter.getClickListener();
            } else {
                presenterEntryCache = null;
                presenterClickListener = null;
            }
            // A presenter whose entry is null still supplies its listener, but the text is cleared
            // to null.
            if (presenterEntryCache != null) {
                presenterEntry = presenterEntryCache.getName();
            }
        } else {
            presenterClickListener = null;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.text, presenterEntry);
            // Passing a null listener removes any earlier listener from the divider.
            this.divider.setOnClickListener(presenterClickListener);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The frame is found under the design library's container id, and the check box under the
        // app's check_box id.
        sViewsWithIds.put(android.support.design.R.id.container, 3);
        sViewsWithIds.put(R.id.check_box, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only the presenter variable is accepted, and its value must be an ApplicationItem or
            // the cast throws ClassCastException.
            case jp.co.raldero.android.aniutaap.BR.presenter :
                setPresenter((ApplicationItem) variable);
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
