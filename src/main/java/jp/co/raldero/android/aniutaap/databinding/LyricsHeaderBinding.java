/*
 * Inflates layout_lyrics_header without a parent and wraps its root LinearLayout and its title and
 * description text views. Both inflate() methods lead to bind(), which checks the root's tag
 * before building the binding. The constructor then maps the two id-located text views into
 * fields. Nothing is bound from data: setVariable() refuses every id, and executeBindings() only
 * clears the flags.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class LyricsHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.header_frame, 1);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.text_layout, 2);
    }

    public LyricsHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, title from the header_frame id at 1, and description from
        // the text_layout id at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // The constructor clears the very tag that bind() checks, so bind() must test the tag
        // before it calls the constructor.
        this.root.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.description = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.TextView description;
    private final android.widget.LinearLayout root;
    public final android.widget.TextView title;

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x1 and asks for a rebind; the pass only clears them
                // again.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static LyricsHeaderBinding inflate(android.view.LayoutInflater inflater) {
        // Same as the two-argument form, with the component from
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LyricsHeaderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the root's layout_ attributes are
        // not turned into LayoutParams and the caller must add the view to a parent itself.
        return bind(inflater.inflate(jp.co.raldero.android.aniutaap.R.layout.layout_lyrics_header, null, false), bindingComponent);
    }
    public static LyricsHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal the layout's root tag exactly. A null tag or a view from another
        // layout throws RuntimeException, for example with the message "view tag isn't correct on
        // view:null".
        if (!"layout/layout_lyrics_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LyricsHeaderBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so the call always returns false.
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
