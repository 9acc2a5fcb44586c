/*
 * Binds the player bar to a TrackItem, filling title, artist and tie-up text views from the item's
 * track and putting the item's click listener on the play button. setItem sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2, each then requesting a rebind. executeBindings takes and clears the
 * bits under the lock and, if either of the two was set, reads the track and writes the four bound
 * values. The container, artwork and next button have no expressions and are reached by id only,
 * exposed for callers to drive.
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

public class PlayerBarBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without expressions sit in slots 5 to 7, after the four expression views at slots
        // 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.artwork, 6);
        sViewsWithIds.put(R.id.mini_next_button, 7);
    }
    // views
    private final LinearLayout rootLayout;
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.TrackItem mItem;

    public PlayerBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: 0 root, 1 play button, 2 title, 3 artist, 4 tie-up, 5 container, 6 artwork, 7
        // next button.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.containerLayout = (FrameLayout) bindings[5];
        this.playButton = (ImageButton) bindings[1];
        this.playButton.setTag(null);
        this.nextButton = (ImageButton) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.artistView = (TextView) bindings[3];
        this.artistView.setTag(null);
        this.tieupView = (TextView) bindings[4];
        this.tieupView.setTag(null);
        this.artworkView = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }
    public final FrameLayout containerLayout;
    public final ImageButton playButton;
    public final ImageView artworkView;
    public final ImageButton nextButton;
    private final TextView artistView;
    private final TextView tieupView;
    private final TextView titleView;
    /**
     * Bit 0x1 means a new item, bit 0x2 a full rebind; the constructor's invalidateAll replaces
     * the all-ones start value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any earlier bits, but any nonzero value within 0x3 already
                // triggers a full rewrite, so nothing is missed.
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
        // Stores the item before marking bit 0x1, so the requested rebind sees the new item.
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
        // The flags are copied and zeroed in one locked step, so a bit set afterwards stays for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final jp.co.raldero.android.aniutaap.ui.listitem.TrackItem item = this.mItem;
        // Any of the two bits causes a rewrite; e.g. flags 0x2 from invalidateAll give 0x2 & 0x3 =
        // 0x2, which is nonzero.
        long dirtyFlagsLocal = dirtyFlags & 0x3L;
        String trackTitle = null;
        View.OnClickListener buttonClickListener;
        String artistName;
        String tieup;

        if (dirtyFlagsLocal != 0) {
            Track track;
            // With a null item or a null track the listener and all three texts stay null, which
            // clears the views.
            if (item != null) {
                track = item.getTrack();
                buttonClickListener = item.getClickListener();
            } else {
                track = null;
                buttonClickListener = null;
            }
            if (track != null) {
                trackTitle = track.getTrackTitle();
                artistName = track.getArtistName();
                tieup = track.getTieup();
            } else {
                tieup = null;
                artistName = null;
            }
        } else {
            // Placeholder values to satisfy definite assignment; they are never used, because the
            // write block repeats the same test.
            tieup = null;
            buttonClickListener = null;
            artistName = null;
        }

        if (dirtyFlagsLocal != 0) {
            // The next button gets no listener here; only the play button is wired from the item.
            this.playButton.setOnClickListener(buttonClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, trackTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, artistName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tieupView, tieup);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only the item id maps to a setter; other ids return false.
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
