/*
 * Binds the mini player bar to a TrackItem. The item's track supplies the English title and artist
 * name for two text views, and the item's click listener goes on the play button. setItem and
 * invalidateAll set dirty bits and request a rebind; executeBindings takes and clears the bits
 * under the lock and writes the views when either bit is set. The container, artwork and next
 * button are only looked up by id and exposed for callers to handle themselves.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

public class MiniPlayerBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without expressions get slots 4 to 6, after the expression views at slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.artwork, 5);
        sViewsWithIds.put(R.id.mini_next_button, 6);
    }
    // views
    private final LinearLayout rootLayout;
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.TrackItem mItem;

    public MiniPlayerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: 0 root, 1 play button, 2 title, 3 artist, 4 container, 5 artwork, 6 next
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.containerLayout = (FrameLayout) bindings[4];
        this.playButton = (ImageButton) bindings[1];
        this.playButton.setTag(null);
        this.nextButton = (ImageButton) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.artistView = (TextView) bindings[3];
        this.artistView.setTag(null);
        this.artworkView = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    public final FrameLayout containerLayout;
    public final ImageButton playButton;
    public final ImageView artworkView;
    public final ImageButton nextButton;
    private final TextView artistView;
    private final TextView titleView;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full rebind; the all-ones initial value is replaced
     * by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the next pass rewrites the play listener and both
                // texts even with no item set.
                mDirtyFlags = 0x2L;
        }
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

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.TrackItem item) {
        // The item is stored before bit 0x1 is set, so the requested rebind reads it.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the lock keeps a bit set by a concurrent setItem for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final jp.co.raldero.android.aniutaap.ui.listitem.TrackItem item = this.mItem;
        // For example, flags of 0x3 (full rebind plus new item) give 0x3 & 0x3 = 0x3, so the views
        // are written once for both.
        long dirtyFlagsLocal = dirtyFlags & 0x3L;
        String trackTitleEn = null;
        View.OnClickListener buttonClickListener;
        String artistNameEn;

        if (dirtyFlagsLocal != 0) {
            Track track;
            // A null item or a null track leaves the listener, title and artist null, so the views
            // end up empty and the button loses its handler.
            if (item != null) {
                track = item.getTrack();
                buttonClickListener = item.getClickListener();
            } else {
                track = null;
                buttonClickListener = null;
            }
            if (track != null) {
                trackTitleEn = track.getTrackTitleEn();
                artistNameEn = track.getArtistNameEn();
            } else {
                artistNameEn = null;
            }
        } else {
            // These values only satisfy definite assignment; they are never written, because the
            // write block below runs under the same test.
            artistNameEn = null;
            buttonClickListener = null;
        }

        if (dirtyFlagsLocal != 0) {
            // Only the play button takes the item's listener; the next button is not wired here.
            this.playButton.setOnClickListener(buttonClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, trackTitleEn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, artistNameEn);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only the item id is accepted; any other id returns false.
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.TrackItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
