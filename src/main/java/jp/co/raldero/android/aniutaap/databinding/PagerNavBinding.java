/*
 * Binds a ProgramTracksItem to a navigation header of two TextViews and three
 * AppCompatImageButtons, with a ViewPager found by id below them. setItem stores the item and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. When either bit is set, executeBindings copies
 * two strings and three click listeners from the item onto the views. The pager is only exposed as
 * a field; nothing here sets its adapter or its page.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class PagerNavBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the pager is found by id, at slot 6; slots 0 to 5 are the tagged root, texts and
     * buttons.
     */
    private static final SparseIntArray sViewsWithIds;

    public final ViewPager pager;

    public final AppCompatImageButton prevButton;

    public final AppCompatImageButton nextButton;

    public final AppCompatImageButton moreButton;
    private final LinearLayout container;

    public final TextView title;

    public final TextView subtitle;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 6);
    }
    /**
     * Holds the last item from setItem; it is read once per executeBindings pass.
     */
    private jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem item;
    /**
     * The constructor's invalidateAll replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;
    public PagerNavBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots are filled: 0 is the root, 1 the subtitle, 2 the title, 3 the next button, 4
        // the more button, 5 the prev button and 6 the pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        container = ((LinearLayout) bindings[0] );
        container.setTag(null);
        pager = ((ViewPager) bindings[6] );
        title = ((TextView) bindings[2] );
        title.setTag(null);
        subtitle = ((TextView) bindings[1] );
        subtitle.setTag(null);
        prevButton = ((AppCompatImageButton) bindings[5] );
        prevButton.setTag(null);
        nextButton = ((AppCompatImageButton) bindings[3] );
        nextButton.setTag(null);
        moreButton = ((AppCompatImageButton) bindings[4] );
        moreButton.setTag(null);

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

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem item) {
        // Stores the item, sets bit 0x1 under the lock, notifies property id 1 and schedules one
        // pass that binds the latest item.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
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
        android.view.View.OnClickListener itemInfoClickListener = null;
        android.view.View.OnClickListener itemDetailClickListener = null;
        // itemTrackCountTextCount holds the duration text and subtitleStringTrackCount holds the
        // track-count text, as the getters below show.
        java.lang.String itemTrackCountTextCount = null;
        java.lang.String subtitleStringTrackCount = null;
        android.view.View.OnClickListener itemPlayClickListener = null;
        jp.co.raldero.android.aniutaap.ui.listitem.ProgramTracksItem item = this.item;

        // Either bit passes the mask. For example, the constructor's 0x2 gives 0x2 & 0x3 = 2, so
        // the first pass clears every view even with no item set.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all five locals null, so both texts become null and all three
                // buttons lose their listeners.
                if (item != null) {
                    // read item.infoClickListener
                    itemInfoClickListener = item.getInfoClickListener();
                    // read item.detailClickListener
                    itemDetailClickListener = item.getDetailClickListener();
                    // read item.durationText
                    itemTrackCountTextCount = item.getDurationText();
                    // read item.trackCountText
                    subtitleStringTrackCount = item.getTrackCountText();
                    // read item.playClickListener
                    itemPlayClickListener = item.getPlayClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title shows the duration text and the subtitle shows the track-count text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTrackCountTextCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleStringTrackCount);
            // Each button gets one listener: prev gets the play listener, next gets the detail
            // listener and more gets the info listener. Changing a getter here changes which tap
            // does what.
            this.prevButton.setOnClickListener(itemPlayClickListener);
            this.nextButton.setOnClickListener(itemDetailClickListener);
            this.moreButton.setOnClickListener(itemInfoClickListener);
        }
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
