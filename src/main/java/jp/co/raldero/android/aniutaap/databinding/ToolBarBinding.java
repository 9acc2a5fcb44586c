/*
 * Holds the nineteen views of the tool bar layout under a ToolBarLayout root, as public final
 * fields for other code to drive. ToolBarScrollBinding and ToolBarWebBinding include this layout
 * and hold an instance as their toolBar field. They call its invalidateAll() and
 * hasPendingBindings() and run its pass through executeBindingsOn(). This binding has no variables
 * of its own, so its passes only clear its flags.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class ToolBarBinding extends android.databinding.ViewDataBinding  {

    /**
     * Nineteen ids map to slots 1 to 19. Slot 0 is the ToolBarLayout root.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's slot decides which field receives its view in the constructor; the slot order
        // differs from the field order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.info, 1);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.title_view, 2);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.thumbnail_frame, 3);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.marquee_title, 4);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.badge_frame, 5);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.duration_text, 6);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.badge, 7);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.toolbar_back_button, 8);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.left_button, 9);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.close_button, 10);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.tool_bar_text, 11);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.right_icon, 12);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.page_toggle_button, 13);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.left_area, 14);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.right_area, 15);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.subtitle, 16);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.home_button, 17);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.primary_button, 18);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.progress_view, 19);
    }

    public ToolBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty slots: the root plus the nineteen ids. A widget type in the layout that differs
        // from the cast below throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.toolBar = (jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout) bindings[0];
        // Only the root's tag is cleared, so setRootTag(root) can store this binding on it; the
        // child views keep their tags.
        this.toolBar.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        // Slot 1 comes from the info id and is held in thumbnailFrame, while slot 3 from
        // thumbnail_frame is held in thumbnail as an ImageView.
        this.thumbnailFrame = (android.widget.FrameLayout) bindings[1];
        this.thumbnail = (android.widget.ImageView) bindings[3];
        this.durationText = (android.widget.TextView) bindings[6];
        this.badgeFrame = (android.widget.FrameLayout) bindings[5];
        this.badge = (android.widget.ImageView) bindings[7];
        // Slot 4, from the marquee_title id, is a MarqueeTextView.
        this.marqueeTitle = (jp.co.raldero.android.aniutaap.ui.customview.MarqueeTextView) bindings[4];
        this.backButton = (android.widget.TextView) bindings[8];
        this.leftButton = (android.widget.TextView) bindings[9];
        this.closeButton = (android.widget.TextView) bindings[10];
        // Slot 11 comes from the tool_bar_text id and is exposed as rightButton.
        this.rightButton = (android.widget.TextView) bindings[11];
        this.rightIcon = (android.widget.ImageView) bindings[12];
        this.pageToggleButton = (android.widget.ImageView) bindings[13];
        this.leftArea = (android.widget.LinearLayout) bindings[14];
        this.rightArea = (android.widget.LinearLayout) bindings[15];
        this.subtitle = (android.widget.TextView) bindings[16];
        this.homeButton = (android.widget.TextView) bindings[17];
        this.primaryButton = (android.widget.TextView) bindings[18];
        // Slot 19 is the only ProgressBar; it comes from the progress_view id.
        this.progressView = (android.widget.ProgressBar) bindings[19];
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    /**
     * All bits start set, so hasPendingBindings() is true until the first pass. This matters to a
     * parent, whose own hasPendingBindings() also asks this binding.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.ImageView badge;
    public final android.widget.FrameLayout badgeFrame;
    public final android.widget.TextView durationText;
    public final jp.co.raldero.android.aniutaap.ui.customview.MarqueeTextView marqueeTitle;
    public final android.widget.ImageView thumbnail;
    public final android.widget.FrameLayout thumbnailFrame;
    public final android.widget.TextView titleView;
    public final jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout toolBar;
    public final android.widget.TextView backButton;
    public final android.widget.TextView leftButton;
    public final android.widget.TextView closeButton;
    public final android.widget.TextView rightButton;
    public final android.widget.ImageView rightIcon;
    public final android.widget.ImageView pageToggleButton;
    public final android.widget.LinearLayout leftArea;
    public final android.widget.LinearLayout rightArea;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView homeButton;
    public final android.widget.TextView primaryButton;
    public final android.widget.ProgressBar progressView;

    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 0x1. Parents call this from their own invalidateAll(), so
                // invalidating a parent marks this tool bar pending too.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock. When a parent's pass reaches this
            // binding through executeBindingsOn(), this step clears the pending state it reported.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist; every call returns false.
        switch(variableId) {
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
