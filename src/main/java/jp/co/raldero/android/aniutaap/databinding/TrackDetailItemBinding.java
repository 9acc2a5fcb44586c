/*
 * Binds an IndexedTrackItem presenter to a detailed track row. The row shows the title, artist
 * name and tieup text from the presenter's Track, and the presenter's click listener is attached
 * to the divider view. setPresenter marks dirty bit 1 and invalidateAll marks bit 2.
 * executeBindings takes and clears both bits under the lock, then refreshes the views when either
 * was set. Nulls cascade: with no presenter there is no track and no listener, and with no track
 * all three texts are cleared. The check box, frame and thumbnail are exposed for the caller to
 * manage.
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

public class TrackDetailItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final AppCompatCheckBox checkBox;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout frame;
    private final View divider;
    private final LinearLayout root;
    public final ImageView thumbnail;
    private final TextView tieupText;
    private final TextView titleText;
    private final TextView artistText;
    private IndexedTrackItem presenter;
    private long mDirtyFlags;

    public TrackDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eight slots: the root at 0, the title, artist, tieup and divider views found by tag at 1
        // to 4, and the frame, check box and thumbnail found by id at 5 to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.checkBox = (AppCompatCheckBox) bindings[6];
        this.frame = (FrameLayout) bindings[5];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.artistText = (TextView) bindings[2];
        this.artistText.setTag(null);
        this.tieupText = (TextView) bindings[3];
        this.tieupText.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        this.thumbnail = (ImageView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces the flags rather than ORing them, so a pending bit 1 is
            // folded into the full refresh.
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
            // Sets bit 1 alongside any bit 2 that is still pending; executeBindings treats either
            // bit the same way.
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
            // The flags are copied and zeroed under the lock, so a concurrent setPresenter leaves
            // a bit set for the next pass.
            this.mDirtyFlags = 0;
        }
        IndexedTrackItem presenter = this.presenter;
        // Only title starts as null; the other outputs are assigned on every branch below.
        String title = null;
        View.OnClickListener presenterClickListener;
        String artistName;
        String presenterTrackTieup;
        // Example: flags 3 with a presenter that has a track fill all three texts and set the
        // listener. Flags 2 with a null presenter clear the texts and remove the listener.
        if ((dirtyFlags & 3) != 0) {
            Track presenterTrackGetTrack;
            if (presenter != null) {
                presenterTrackGetTrack = presenter.getTrack();
                presenterClickListener = presenter.getClickListener();
            } else {
                presenterTrackGetTrack = null;
                presenterClickListener = null;
            }
            // A presenter without a track still provides its click listener, while title keeps its
            // initial null.
            if (presenterTrackGetTrack != null) {
                title = presenterTrackGetTrack.getTrackTitle();
                artistName = presenterTrackGetTrack.getArtistName();
                presenterTrackTieup = presenterTrackGetTrack.getTieup();
            } else {
                presenterTrackTieup = null;
                artistName = null;
            }
        } else {
            presenterTrackTieup = null;
            presenterClickListener = null;
            artistName = null;
        }
        // Views are written only when a flag was set, so a pass with flags 0 leaves them as they
        // were.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.artistText, artistName);
            TextViewBindingAdapter.setText(this.tieupText, presenterTrackTieup);
            this.divider.setOnClickListener(presenterClickListener);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(android.support.design.R.id.container, 5);
        sViewsWithIds.put(R.id.check_box, 6);
        sViewsWithIds.put(R.id.thumbnail, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.presenter :
                // Only the presenter id is accepted, and the value must be an IndexedTrackItem or
                // the cast throws.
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
