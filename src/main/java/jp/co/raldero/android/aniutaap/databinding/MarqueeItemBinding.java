/*
 * Wraps the marquee_item layout: a LinearLayout root with a SquareImageView and three
 * MarqueeTextViews, located by the image, marquee_album, album and artist ids. Callers reach the
 * views through public final fields. There are no variables, so executeBindings() writes nothing
 * and only clears the flags that invalidateAll() sets. setVariable() rejects every id.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

import jp.co.raldero.android.aniutaap.R;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class MarqueeItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four ids fill slots 1 to 4, and the root takes slot 0.
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.image, 1);
        sViewsWithIds.put(R.id.marquee_album, 2);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.album, 3);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.artist, 4);
    }

    public MarqueeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots. The field for a view follows its slot: slot 2, from marquee_album, goes to
        // album, and slot 3, from album, goes to title. The casts to MarqueeTextView and
        // SquareImageView throw ClassCastException if the layout holds other widget types.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.title = (jp.co.raldero.android.aniutaap.ui.customview.MarqueeTextView) bindings[3];
        this.image = (jp.co.raldero.android.aniutaap.ui.customview.SquareImageView) bindings[1];
        this.artist = (jp.co.raldero.android.aniutaap.ui.customview.MarqueeTextView) bindings[4];
        this.album = (jp.co.raldero.android.aniutaap.ui.customview.MarqueeTextView) bindings[2];
        this.root = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared so that setRootTag(root) can store this binding there.
        this.root.setTag(null);
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    /**
     * All bits start set, so hasPendingBindings() is true until the first executeBindings().
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final jp.co.raldero.android.aniutaap.ui.customview.MarqueeTextView album;
    public final jp.co.raldero.android.aniutaap.ui.customview.MarqueeTextView artist;
    public final jp.co.raldero.android.aniutaap.ui.customview.SquareImageView image;
    public final android.widget.LinearLayout root;
    public final jp.co.raldero.android.aniutaap.ui.customview.MarqueeTextView title;

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x1 rather than adding a bit, then requests a rebind.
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
            // Zeroes the flags under the same lock used by invalidateAll() and
            // hasPendingBindings(), which then reports false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Delegates with DataBindingUtil's default component. The cast in the four-argument form
     * relies on DataBindingUtil returning the binding class registered for R.layout.marquee_item.
     */
    public static MarqueeItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MarqueeItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MarqueeItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.marquee_item, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id returns false; this binding has no variables.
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
