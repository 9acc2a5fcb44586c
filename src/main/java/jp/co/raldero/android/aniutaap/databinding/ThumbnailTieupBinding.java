/*
 * Shows one track as a tile like the thumbnail binding, but binds the title, artist name and
 * tie-up text from getTrackTitle, getArtistName and getTieup into three tagged text views. setItem
 * stores the ThumbnailItem and sets bit 0x1, and invalidateAll sets bit 0x2. Either one triggers
 * the read-and-bind pass in executeBindings, and a click on the root goes to the item's toggle
 * listener.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem;

public class ThumbnailTieupBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // views
    public final FrameLayout container;
    public final View overlay;
    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final TextView artistView;
    private final TextView tieupView;
    public final TextView subtitleView;
    public final ImageView thumbnailView;

    // variables
    private ThumbnailItem item;

    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the three tagged text views, so the id-based views start at 4 and 8
        // slots are requested.
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.rank_label, 5);
        sViewsWithIds.put(R.id.artwork, 6);
        sViewsWithIds.put(R.id.separator, 7);
    }

    public ThumbnailTieupBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        this.container = (FrameLayout) bindings[4];
        this.overlay = (View) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.artistView = (TextView) bindings[2];
        this.artistView.setTag(null);
        this.tieupView = (TextView) bindings[3];
        // Each tagged view's binding tag is cleared after mapping so it is not read as a marker
        // again.
        this.tieupView.setTag(null);
        this.subtitleView = (TextView) bindings[5];
        this.thumbnailView = (ImageView) bindings[6];

        setRootTag(root);

        // invalidate all
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // On the constructor path the field starts at -1; this sets it to exactly 0x2 and
            // schedules a rebind.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem item) {
        this.item = item;
        synchronized (this) {
            // Keeps 0x2 if it is still set, so the first setItem before any frame yields 0x3 and
            // one pass binds everything.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // local vars
        View.OnClickListener infoClickListener = null;
        String artistName = null;
        String tieup = null;
        Track track = null;
        ThumbnailItem item = this.item;
        String trackTitle = null;

        // set local
        if ((dirtyFlags & 3) != 0) {

            if (item != null) {
                infoClickListener = item.getToggleClickListener();
                track = item.getTrack();
            }

            // With no item or no track, all three strings stay null.
            if (track != null) {
                trackTitle = track.getTrackTitle();
                artistName = track.getArtistName();
                tieup = track.getTieup();
            }
        }

        // bind
        if ((dirtyFlags & 3) != 0) {
            // All values are applied even when null, so an item without a track shows empty texts
            // and the row has no click handler.
            this.rootLayout.setOnClickListener(infoClickListener);
            TextViewBindingAdapter.setText(this.titleView, trackTitle);
            TextViewBindingAdapter.setText(this.artistView, artistName);
            TextViewBindingAdapter.setText(this.tieupView, tieup);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // The variable must be a ThumbnailItem or the cast throws; unknown ids return false.
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.ThumbnailItem) variable);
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
