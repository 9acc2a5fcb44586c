package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class ToolBarBinding extends android.databinding.ViewDataBinding  {

    /**
     * Seven ids map to slots 1 to 7. Slot 0 is the ToolBarLayout root.
     */
    private static final android.databinding.ViewDataBinding.b_2 sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.info, 1);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.title_view, 2);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.thumbnail_frame, 3);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.marquee_title, 4);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.badge_frame, 5);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.duration_text, 6);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.badge, 7);
    }

    public ToolBarBinding(android.databinding.f bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 covers slots 0 to 7.
        final Object[] bindings = a(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.toolBar = (jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout) bindings[0];
        this.toolBar.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        // Slot 1, mapped from info, is stored as thumbnailFrame. Slot 3, from thumbnail_frame, is
        // stored as thumbnail.
        this.thumbnailFrame = (android.widget.FrameLayout) bindings[1];
        this.thumbnail = (android.widget.ImageView) bindings[3];
        this.durationText = (android.widget.TextView) bindings[6];
        this.badgeFrame = (android.widget.FrameLayout) bindings[5];
        this.badge = (android.widget.ImageView) bindings[7];
        // Slot 4 comes from marquee_title and must be a MarqueeTextView.
        this.marqueeTitle = (jp.co.raldero.android.aniutaap.ui.customview.MarqueeTextView) bindings[4];
        a(root);
        // invalidate flags
        invalidateBindings();
    }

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

    /**
     * Resets to 0x1 only. ToolBarScrollBinding and ToolBarWebBinding call this when they
     * invalidate.
     */
    public void invalidateBindings() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        // The outer toolbar bindings ask this only when their own flags are zero.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and zeroed in one locked step.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
