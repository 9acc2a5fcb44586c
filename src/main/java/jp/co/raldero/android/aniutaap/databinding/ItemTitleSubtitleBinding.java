/*
 * Shows two texts from a ProgramTracksItem in a LinearLayout: the track-count text goes in title
 * and the duration text goes in subtitle. All three views come from layout tags, so mapBindings
 * fills three slots without an id table. setItem stores the item and schedules a pass, and
 * executeBindings rereads the item and rewrites both TextViews.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem;

/**
 * Binds a ProgramTracksItem to two TextViews. Bit 0x1 of dirtyFlags marks a new item and bit 0x2 a
 * full rebind; either one makes executeBindings() rewrite both views.
 */
public class ItemTitleSubtitleBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because the root, title and subtitle are all found through their binding tags, at slots
     * 0, 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView subtitle;
    private final LinearLayout container;

    public final TextView title;
    /**
     * Last value passed to setItem; it stays null until the first call.
     */
    private ProgramTracksItem item;
    private long dirtyFlags = -1;
    public ItemTitleSubtitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots are filled: 0 is the root, 1 is the title and 2 is the subtitle.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        container = ((LinearLayout) bindings[0] );
        container.setTag(null);
        title = ((TextView) bindings[1] );
        title.setTag(null);
        subtitle = ((TextView) bindings[2] );
        subtitle.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (dirtyFlags != 0);
        }
    }

    public void setItem(ProgramTracksItem item) {
        // The reference is stored outside the lock; only the dirty-bit update is synchronized.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The local named itemTrackCountTextCount receives getDurationText(), and
        // subtitleStringTrackCount receives getTrackCountText(), as the reads below show.
        java.lang.String itemTrackCountTextCount = null;
        java.lang.String subtitleStringTrackCount = null;
        jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null item, both strings stay null, and both TextViews are set to null
                // text.
                if (item != null) {
                    // read item.durationText
                    itemTrackCountTextCount = item.getDurationText();
                    // read item.trackCountText
                    subtitleStringTrackCount = item.getTrackCountText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title gets the track-count text and the subtitle gets the duration text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, subtitleStringTrackCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemTrackCountTextCount);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // A value of another type makes the cast throw ClassCastException; other ids
                // return false.
                setItem((ProgramTracksItem) variable);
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
