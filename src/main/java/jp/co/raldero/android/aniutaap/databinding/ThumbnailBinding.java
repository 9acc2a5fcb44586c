/*
 * Shows one track as a thumbnail tile, binding the English title and artist name and a click
 * listener from a ThumbnailItem variable. setItem, or setVariable with the item id, stores the
 * item, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock. If either bit is set, it reads the listener and track from the
 * item and writes them to the root and the two text views.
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

public class ThumbnailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // views
    public final FrameLayout container;
    public final View overlay;
    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final TextView artistView;
    public final TextView tieupView;
    public final ImageView thumbnailView;

    // variables
    private ThumbnailItem item;

    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are not in this table: the title and artist views are found by binding
        // tags from the layout, and the views listed here take slots 3 to 6, seven in all.
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.rank_label, 4);
        sViewsWithIds.put(R.id.artwork, 5);
        sViewsWithIds.put(R.id.separator, 6);
    }

    public ThumbnailBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.container = (FrameLayout) bindings[3];
        this.overlay = (View) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.artistView = (TextView) bindings[2];
        this.artistView.setTag(null);
        this.tieupView = (TextView) bindings[4];
        this.thumbnailView = (ImageView) bindings[5];

        setRootTag(root);

        // invalidate all
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full refresh, separate from 0x1 for a new item; both feed the mask-3
            // check in executeBindings.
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
            // ORing keeps any 0x2 still pending, so right after construction the flags become 0x3
            // and one rebind covers both.
            dirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property id 1 changed, then schedules
        // the rebind.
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
        View.OnClickListener clickListener = null;
        String artistName = null;
        Track track = null;
        ThumbnailItem item = this.item;
        String trackTitle = null;

        // set local
        if ((dirtyFlags & 3) != 0) {

            if (item != null) {
                clickListener = item.getToggleClickListener();
                track = item.getTrack();
            }

            if (track != null) {
                trackTitle = track.getTrackTitleEn();
                artistName = track.getArtistNameEn();
            }
        }

        // bind
        if ((dirtyFlags & 3) != 0) {
            // Null values are bound too, so clearing the item removes the click listener and
            // empties both texts rather than keeping earlier data.
            this.rootLayout.setOnClickListener(clickListener);
            TextViewBindingAdapter.setText(this.titleView, trackTitle);
            TextViewBindingAdapter.setText(this.artistView, artistName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // The object is cast without a check, so another type throws ClassCastException; other
            // ids return false.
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
