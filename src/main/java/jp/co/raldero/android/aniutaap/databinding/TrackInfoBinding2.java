/*
 * Binds a track row from a TrackRowItem: a track number label, English title and artist name, and
 * two click listeners, one on the play button and one on the whole row. No id table is used, so
 * all five views are found by binding tags. setItem and invalidateAll set dirty bits and request a
 * rebind. executeBindings reads the item and track only when one of those bits is set.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.ui.listitem.TrackRowItem;

public class TrackInfoBinding2 extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found through its binding tag, and mapBindings reads the slot
     * numbers from those tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final AppCompatImageButton playButton;
    private final LinearLayout rootLayout;
    private final TextView subtitleView;
    private final TextView titleView;
    private final TextView artistView;

    // variables
    private TrackRowItem item;

    /**
     * Bit 0x1 means a new item and 0x2 means a full invalidation; executeBindings() rebinds when
     * either is set (mask 3). The field starts as all ones, but the constructor's markDirty
     * replaces that with 0x2.
     */
    private long dirtyFlags = -1L;

    public TrackInfoBinding2(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);

        // Slot 0 is the root and slots 1 to 4 are subtitle, title, artist and play button, five in
        // total.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.playButton = (AppCompatImageButton) bindings[4];
        // The binding tag is cleared right after mapping, here and on each following view.
        this.playButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.artistView = (TextView) bindings[3];
        this.artistView.setTag(null);

        setRootTag(root);

        // invalidate all
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.TrackRowItem item) {
        this.item = item;
        synchronized (this) {
            // ORing leaves a pending 0x2 in place, so a fresh binding goes from 0x2 to 0x3.
            dirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property id 1 changed, then schedules
        // executeBindings.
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
        android.view.View.OnClickListener infoClickListener = null;
        String artistName = null;
        android.view.View.OnClickListener playClickListener = null;
        jp.co.raldero.android.aniutaap.cutlery.api.entity.Track track = null;
        String number = null;
        TrackRowItem item = this.item;
        String trackTitle = null;

        // set local
        if ((dirtyFlags & 3) != 0) {

            // The item supplies the track, the number text and both listeners; if it is null all
            // of them stay null.
            if (item != null) {
                infoClickListener = item.getLibraryClickListener();
                track = item.getTrack();
                number = item.getTrackNumberText();
                playClickListener = item.getPlayClickListener();
            }

            if (track != null) {
                trackTitle = track.getTrackTitleEn();
                artistName = track.getArtistNameEn();
            }
        }

        // bind
        if ((dirtyFlags & 3) != 0) {
            // The play button gets the item's library listener and the row gets its play listener.
            // Null values remove any listener set before.
            this.playButton.setOnClickListener(infoClickListener);
            this.rootLayout.setOnClickListener(playClickListener);
            // Null strings are still passed, so a missing item or track clears the number, title
            // and artist shown by a reused row.
            TextViewBindingAdapter.setText(this.subtitleView, number);
            TextViewBindingAdapter.setText(this.titleView, trackTitle);
            TextViewBindingAdapter.setText(this.artistView, artistName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only the item id is accepted; the object must be a TrackRowItem or the cast throws.
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.TrackRowItem) variable);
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
