/*
 * Binds an ArtistItem presenter to a row: the title text shows the presenter's display name, and
 * the LinearLayout rightLayout receives the presenter's click listener. Dirty bit 1 comes from
 * setPresenter and bit 2 from invalidateAll. executeBindings clears both bits under the lock and
 * updates the two views when either was set. The icon and divider are exposed for the caller and
 * are not bound.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.listitem.ArtistItem;

public class TrackItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final View divider;
    public final ImageView icon;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView title;
    private ArtistItem presenter;
    private long mDirtyFlags;

    public TrackItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: leftLayout at 0, rightLayout at 1 and title at 2, all found by tag, then the
        // icon and divider found by id at 3 and 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[3];
        this.divider = (View) bindings[4];
        this.leftLayout = (LinearLayout) bindings[0];
        this.leftLayout.setTag(null);
        this.rightLayout = (LinearLayout) bindings[1];
        this.rightLayout.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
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

    public void setPresenter(ArtistItem Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // OR keeps bit 2 if a full refresh is still pending.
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
            // Copying and zeroing the flags under one lock keeps a concurrent setPresenter call
            // from being lost.
            this.mDirtyFlags = 0;
        }
        ArtistItem presenter = this.presenter;
        View.OnClickListener presenterClickListener = null;
        String displayName;
        // With no presenter or no dirty bit, displayName is null and the listener stays null.
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            displayName = presenter.getDisplayName();
            presenterClickListener = presenter.getClickListener();
        } else {
            displayName = null;
        }
        // Example: flags 3 with a presenter show its display name and set its listener. Flags 2
        // with no presenter clear the text and the listener. Flags 0 touch nothing.
        if ((dirtyFlags & 3) != 0) {
            this.rightLayout.setOnClickListener(presenterClickListener);
            TextViewBindingAdapter.setText(this.title, displayName);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.presenter :
                // Only the presenter id is accepted, and the value must be an ArtistItem.
                setPresenter((ArtistItem) variable);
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
