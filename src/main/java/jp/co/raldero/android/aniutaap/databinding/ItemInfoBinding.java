/*
 * Binds the item_info layout to a ProgramHeaderPresenter. setItem() stores the presenter and
 * raises bit 0x1, and executeBindings() copies its title and subtitle into titleView and
 * subtitleView. invalidateAll() raises bit 0x2 instead. Both bits fall inside the 0x3 mask, so
 * either one makes the next pass re-read the presenter and rewrite both texts. Flags are read and
 * reset under the object's lock, and setVariable() lets generic callers reach setItem() through
 * the item variable id.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

import jp.co.raldero.android.aniutaap.R;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class ItemInfoBinding extends android.databinding.ViewDataBinding  {

    /**
     * The icon and footer are mapped by id. Title and subtitle take slots 2 and 1 and are the only
     * views given text in executeBindings().
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_icon, 3);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.footer, 4);
    }
    // variables
    private jp.co.raldero.android.aniutaap.ui.listitem.ProgramHeaderPresenter mItem;

    public ItemInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, subtitleView at 1 and titleView at 2, then the id-mapped icon
        // at 3 and footer at 4. A widget of a different type in any slot makes its cast throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        // The two text views that executeBindings() writes have their tags cleared, and so does
        // the root. The icon and the footer keep their tags.
        this.titleView.setTag(null);
        this.icon = (android.widget.ImageView) bindings[3];
        this.subtitleView = (android.widget.TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.footer = (android.widget.LinearLayout) bindings[4];
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.ImageView icon;
    private final android.widget.LinearLayout root;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;
    public final android.widget.LinearLayout footer;

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all pending bits with 0x2 alone. A presenter set earlier is still
                // read on the next pass, because the 0x3 mask covers both 0x1 and 0x2.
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

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.ProgramHeaderPresenter Item) {
        // The field is written before the flag is raised, so the pass requested below reads the
        // new presenter. Trace: after construction the flags are 0x2; setItem() makes them 0x3;
        // executeBindings() then sees 0x3 & 0x3 != 0 and reads both getters.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once into a local, so both getters run on the same presenter even if
        // setItem() replaces it during the pass.
        jp.co.raldero.android.aniutaap.ui.listitem.ProgramHeaderPresenter item = mItem;
        java.lang.String subtitleViewItemSubtitle = null;
        java.lang.String titleViewItemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, both strings stay null and both setText calls below receive
                // null.
                if (item != null) {
                    // read item.title
                    titleViewItemTitle = item.getTitle();
                    // read item.subtitle
                    subtitleViewItemSubtitle = item.getSubtitle();
                }
        }
        // Uses the same mask as the read above, so the views are written exactly when the values
        // were re-read. On a pass with neither bit set, no getter or setter runs.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewItemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleViewItemSubtitle);
        }
    }

    public static ItemInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_info, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted; a null value is passed through and clears the item. A value
        // that is not a ProgramHeaderPresenter throws ClassCastException. Any other id returns
        // false and changes nothing.
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                setItem((jp.co.raldero.android.aniutaap.ui.listitem.ProgramHeaderPresenter) variable);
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
