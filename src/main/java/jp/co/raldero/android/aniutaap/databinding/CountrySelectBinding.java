/*
 * Wraps a country selection dialog layout whose only named view is a RecyclerView. Static inflate
 * builds the layout with no parent and hands the root to bind, which checks the root's layout tag
 * before constructing. The constructor then maps views by id and marks itself dirty. With no
 * variables, a rebind only resets the dirty flag, and the list contents are left to whoever holds
 * recyclerView.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class CountrySelectBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The list gets slot 1 and slot 0 is the root, so mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.country_list, 1);
    }

    public CountrySelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.recyclerView = (RecyclerView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        // invalidate
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static CountrySelectBinding inflate(LayoutInflater layoutInflater){
        // Shorthand that supplies the process-wide default binding component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    public static CountrySelectBinding inflate(LayoutInflater layoutInflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns the layout's own root
        // unattached. Without a parent, LayoutInflater does not build LayoutParams from the root's
        // layout attributes.
        return bind(layoutInflater.inflate(R.layout.dialog_country_select, null, false), bindingComponent);
    }
    public static CountrySelectBinding bind(View root, DataBindingComponent bindingComponent) {
        // Data binding tags the root of this layout with exactly this string. Any other tag, null
        // included, fails the equals check and throws a RuntimeException instead of mapping views
        // from a different layout.
        if(!"layout/dialog_country_select_0".equals(root.getTag())){
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CountrySelectBinding(bindingComponent, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
