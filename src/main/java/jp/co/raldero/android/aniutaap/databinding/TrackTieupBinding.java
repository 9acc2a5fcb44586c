/*
 * Binds a track row with tie-up text from a TrackRowItem. It shows a number label, plus the title,
 * artist name and tie-up from getTrackTitle, getArtistName and getTieup, and sets a play button
 * and row click listener. Six views, with slot 0 the root and 1 to 5 taken from binding tags, are
 * resolved once in the constructor. setItem (0x1) and invalidateAll (0x2) mark the binding dirty,
 * and executeBindings reads and applies the values when either bit is set.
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

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.ui.listitem.TrackRowItem;

public class TrackTieupBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * No view ids are looked up; the layout's binding tags give each view its slot.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final AppCompatImageButton playButton;
    private final LinearLayout rootLayout;
    private final TextView subtitleView;
    private final TextView titleView;
    private final TextView artistView;
    private final TextView tieupView;

    // variables
    private TrackRowItem item;

    /**
     * Bit 0x1 means a new item and 0x2 a full invalidation. The starting -1 is replaced by 0x2
     * when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public TrackTieupBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);

        // Six slots: the root plus five tagged views, with bindings[5] holding the play button.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.playButton = (AppCompatImageButton) bindings[5];
        this.playButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.artistView = (TextView) bindings[3];
        this.artistView.setTag(null);
        this.tieupView = (TextView) bindings[4];
        this.tieupView.setTag(null);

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
            // ORing keeps a pending 0x2. For example, a fresh binding holds 0x2, setItem makes it
            // 0x3, and executeBindings reads 3 and resets it to 0.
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
        android.view.View.OnClickListener infoClickListener = null;
        String artistName = null;
        String tieup = null;
        android.view.View.OnClickListener playClickListener = null;
        Track track = null;
        String number = null;
        TrackRowItem item = this.item;
        String trackTitle = null;

        // set local
        if ((dirtyFlags & 3) != 0) {

            // With a null item every local stays null and the track getters are skipped.
            if (item != null) {
                infoClickListener = item.getLibraryClickListener();
                track = item.getTrack();
                number = item.getTrackNumberText();
                playClickListener = item.getPlayClickListener();
            }

            if (track != null) {
                trackTitle = track.getTrackTitle();
                artistName = track.getArtistName();
                tieup = track.getTieup();
            }
        }

        // bind
        if ((dirtyFlags & 3) != 0) {
            // The play button receives the item's library listener and the root the play listener;
            // null values remove any earlier listener.
            this.playButton.setOnClickListener(infoClickListener);
            this.rootLayout.setOnClickListener(playClickListener);
            TextViewBindingAdapter.setText(this.subtitleView, number);
            TextViewBindingAdapter.setText(this.titleView, trackTitle);
            TextViewBindingAdapter.setText(this.artistView, artistName);
            // Texts are written in this branch even when null, so views reused for another item
            // never keep old tie-up text.
            TextViewBindingAdapter.setText(this.tieupView, tieup);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Casts to TrackRowItem; a different type throws ClassCastException, and other ids
            // return false.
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
