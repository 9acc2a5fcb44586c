/*
 * Binds the item_text layout to a TrackItemPresenter and shows its title and subtitle in two text
 * views above a ScrollView. setItem() stores the presenter and raises bit 0x1, while
 * invalidateAll() sets 0x2. executeBindings() checks both bits through the 0x3 mask before reading
 * the presenter and writing the texts. The flag word is shared between these methods and always
 * read and reset under the object's lock.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

import jp.co.raldero.android.aniutaap.R;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class ItemTextBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_scroll, 3);
    }
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.TrackItemPresenter mItem;

    public ItemTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, subtitleView at 1, titleView at 2, and the ScrollView found
        // through the text_scroll id at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[3];
        this.titleView = (android.widget.TextView) bindings[2];
        // Tags are cleared on the root and on the two text views that executeBindings() writes.
        // The ScrollView keeps its tag.
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[1];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.LinearLayout root;
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;

    /**
     * Overwrites all flags with 0x2. That bit lies in the 0x3 mask, so the next executeBindings()
     * rewrites both text views.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.TrackItemPresenter Item) {
        // The presenter is stored before bit 0x1 is raised, so the rebind requested below sees it.
        // Trace: the constructor leaves the flags at 0x2; this call makes them 0x3; the next pass
        // finds 0x3 & 0x3 != 0.
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // property id of the item variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, so a setItem() that races with
            // the pass raises its bit again for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A single read of the field keeps the title and subtitle from the same presenter even if
        // the item changes mid-pass.
        jp.co.raldero.android.aniutaap.ui.listitem.TrackItemPresenter item = mItem;
        java.lang.String subtitleViewItemSubtitle = null;
        java.lang.String titleViewItemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, and both text views are then given null.
                if (item != null) {
                    // read item.title
                    titleViewItemTitle = item.getTitle();
                    // read item.subtitle
                    subtitleViewItemSubtitle = item.getSubtitle();
                }
        }
        // Same 0x3 test as the read, so the views are written only on passes where the values were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewItemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleViewItemSubtitle);
        }
    }

    public static ItemTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemTextBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_text, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes BR.item to setItem(). A value of another type throws ClassCastException. Any
        // other id returns false with no effect.
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.TrackItemPresenter) variable);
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
