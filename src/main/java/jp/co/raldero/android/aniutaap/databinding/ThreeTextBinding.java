/*
 * Binds three strings from a ProgramTracksItem to three TextViews in a LinearLayout root: the
 * duration text, the track-count text and the title. setItem stores the item, sets dirty bit 0x1
 * and schedules a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears
 * the bits under the lock, then writes all three texts when either bit was set. No view is found
 * by id.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ThreeTextBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because all four views come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView secondText;
    private final LinearLayout container;

    public final TextView firstText;

    public final TextView thirdText;
    /**
     * The last item passed to setItem; it is null until the first call.
     */
    private jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem item;
    private long dirtyFlags = -1;
    public ThreeTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots are assigned in reverse of field order: 3 is firstText, 2 is secondText and 1 is
        // thirdText, with 0 as the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        container = ((LinearLayout) bindings[0] );
        container.setTag(null);
        firstText = ((TextView) bindings[3] );
        firstText.setTag(null);
        secondText = ((TextView) bindings[2] );
        secondText.setTag(null);
        thirdText = ((TextView) bindings[1] );
        thirdText.setTag(null);

        setRootTag(root);

        // Sets bit 0x2 and schedules the first pass, so the texts are written even before any item
        // is set.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemDurationText = null;
        java.lang.String itemTitle = null;
        java.lang.String trackCountTextValue = null;
        jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem item = this.item;

        // Either dirty bit passes the mask. For example, 0x1 & 0x3 = 1 after setItem.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three strings null, and each TextView is then set to null
                // text.
                if (item != null) {
                    // read item.durationText
                    itemDurationText = item.getDurationText();
                    // read item.trackCountText
                    trackCountTextValue = item.getTrackCountText();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // firstText shows the duration text, secondText the track-count text and thirdText the
            // item's title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, itemDurationText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, trackCountTextValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, itemTitle);
        }
    }

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem item) {
        // Stores the item, sets bit 0x1 under the lock, notifies listeners and schedules a pass
        // that reads this field once.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The change is reported with the BR.item constant, the same id that setVariable matches
        // on.
        notifyPropertyChanged(jp.co.raldero.android.aniutaap.BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // A value of another type makes the cast throw ClassCastException; other ids
                // return false.
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem) variable);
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
