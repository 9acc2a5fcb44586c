/*
 * Wraps the views of the image_header layout in one object, so callers reach them as public final
 * fields instead of looking them up. The static id table decides which of the six slots each view
 * lands in. The constructor casts those slots into fields and then calls invalidateAll(), which
 * requests a rebind. There are no variables: setVariable() refuses every id, and executeBindings()
 * only clears the dirty flags, so the views are never written from data.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

import jp.co.raldero.android.aniutaap.R;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class ImageHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to a slot in the array that mapBindings() fills. Slot 0 is kept for
        // the root view, so the five ids here fill slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.holder, 1);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.layout_fill, 2);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.layout_wrap, 3);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.top_right, 4);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.top_left, 5);
    }

    public ImageHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids above. The field a view lands in follows its slot;
        // for example, slot 3 comes from layout_wrap and goes to titleView. Each cast must match
        // the widget type in the layout, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleView = (android.widget.TextView) bindings[3];
        this.container = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root), so the root ends up holding this
        // binding rather than its layout tag.
        this.container.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[4];
        this.icon = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.avatar = (android.widget.ImageView) bindings[1];
        this.caption = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the first
     * pass.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.ImageView avatar;
    public final android.widget.TextView caption;
    public final android.widget.RelativeLayout container;
    public final android.support.v7.widget.AppCompatImageView icon;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView titleView;

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them, so the all-ones start value
                // becomes the single bit 0x1 before the first pass.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings() first clears the flags.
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
        // The flags are copied and zeroed under the same lock invalidateAll() uses, so a flag
        // raised during the pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ImageHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the four-argument form. The cast there
        // relies on DataBindingUtil returning the binding class registered for
        // R.layout.image_header.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ImageHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ImageHeaderBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.image_header, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so every call returns false and the views stay untouched.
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
