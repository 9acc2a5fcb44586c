/*
 * Binds a keyword list row, a FrameLayout holding one TextView, to a KeywordItem, showing the
 * keyword's title and routing taps on the text to the item's click listener. setItem stores the
 * item and sets dirty bit 0x1, invalidateAll sets bit 0x2, and both request a rebind.
 * executeBindings later takes and clears those bits under the object's lock and, if either was
 * set, reads the item and writes the title view. setVariable sends the item variable id to setItem
 * so callers holding only a variable id can bind it.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents;

public class KeywordItemBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both views are reached by their binding slots 0 and 1, so there is no id-to-slot table
        // here.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout rootLayout;
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.KeywordItem mItem;

    public KeywordItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's 2 views into slots: 0 is the root frame, 1 is the title text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Views that take expressions have their tags cleared once mapped, so the tag is free for
        // other uses.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public final TextView titleView;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means everything must be rebound; the all-ones
     * start value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Assigns 0x2 rather than ORing it in; it still passes the 0x3 mask in executeBindings, so the
     * next pass rewrites the title and listener even if no item was ever set.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the item before marking bit 0x1, so the rebind requested below reads the new value.
     */
    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.KeywordItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset happen under the same lock that setItem and invalidateAll use, so a bit
        // set during this pass stays for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final jp.co.raldero.android.aniutaap.ui.listitem.KeywordItem item = this.mItem;
        // Only the two known bits matter: after setItem alone the flags are 0x1, and 0x1 & 0x3 =
        // 0x1, so the row is rebound; flags of 0 skip all view writes.
        long dirtyFlagsLocal = dirtyFlags & 0x3L;
        String keywordContentsTitle = null;
        View.OnClickListener clickListener;

        if (dirtyFlagsLocal != 0) {
            KeywordDictionaryContents keywordContents;
            // A null item, or an item whose keyword contents are null, leaves the title and
            // listener null, which clears both from the view.
            if (item != null) {
                keywordContents = item.getKeywordContents();
                clickListener = item.getClickListener();
            } else {
                keywordContents = null;
                clickListener = null;
            }
            if (keywordContents != null) {
                keywordContentsTitle = keywordContents.getTitle();
            }
        } else {
            // Keeps the listener definitely assigned; this value is never used, since the write
            // block below runs under the same test.
            clickListener = null;
        }

        if (dirtyFlagsLocal != 0) {
            this.titleView.setOnClickListener(clickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, keywordContentsTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Any other variable id falls through to false, telling the caller this layout has no
            // such variable.
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.KeywordItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched here, so every field change returns false and triggers
        // no rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
