/*
 * Binds an IndexedTrackItem presenter to a track row. The row shows the values returned by the
 * presenter's Track from getTrackTitleEn and getArtistNameEn, and the presenter's click listener
 * is attached to the divider view. setPresenter sets dirty bit 1 and invalidateAll sets bit 2.
 * executeBindings clears both bits under the lock and updates the views only when one was set. A
 * null presenter or a null track clears both texts, and a null presenter also removes the
 * listener. The check box, frame and thumbnail are exposed but not bound.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.ui.listitem.IndexedTrackItem;

public class TrackEnItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final AppCompatCheckBox checkBox;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout frame;
    private final View divider;
    private final LinearLayout root;
    public final ImageView thumbnail;
    private final TextView titleText;
    private final TextView artistText;
    private IndexedTrackItem presenter;
    private long mDirtyFlags;

    public TrackEnItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the root at 0, the title, artist and divider views found by tag at 1 to 3,
        // and the frame, check box and thumbnail found by id at 4 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checkBox = (AppCompatCheckBox) bindings[5];
        this.frame = (FrameLayout) bindings[4];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.artistText = (TextView) bindings[2];
        this.artistText.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        this.thumbnail = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-refresh bit; executeBindings tests it together with bit 1 using
            // the mask 3.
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

    public void setPresenter(IndexedTrackItem Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // OR keeps any pending full refresh while adding the presenter bit.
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
            // Zeroing the flags under the lock lets a presenter set during the pass mark new work
            // instead of being overwritten.
            this.mDirtyFlags = 0;
        }
        IndexedTrackItem presenter = this.presenter;
        String title = null;
        View.OnClickListener presenterClickListener;
        String artistNameEn;
        // Example: after construction and one setPresenter call the flags are 3, so the track's
        // title and artist are read. A later pass with flags 0 skips everything.
        if ((dirtyFlags & 3) != 0) {
            Track presenterTrackGetTrack;
            if (presenter != null) {
                presenterTrackGetTrack = presenter.getTrack();
                presenterClickListener = presenter.getClickListener();
            } else {
                presenterTrackGetTrack = null;
                presenterClickListener = null;
            }
            // With no track, title keeps its initial null and the artist text is set to null too,
            // yet the presenter's listener is still applied.
            if (presenterTrackGetTrack != null) {
                title = presenterTrackGetTrack.getTrackTitleEn();
                artistNameEn = presenterTrackGetTrack.getArtistNameEn();
            } else {
                artistNameEn = null;
            }
        } else {
            artistNameEn = null;
            presenterClickListener = null;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.artistText, artistNameEn);
            // Passing null detaches any earlier listener from the divider.
            this.divider.setOnClickListener(presenterClickListener);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(android.support.design.R.id.container, 4);
        sViewsWithIds.put(R.id.check_box, 5);
        sViewsWithIds.put(R.id.thumbnail, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.presenter :
                // The value must be an IndexedTrackItem or the cast throws ClassCastException.
                setPresenter((IndexedTrackItem) variable);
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
