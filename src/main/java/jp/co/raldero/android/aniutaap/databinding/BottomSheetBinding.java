/*
 * Gives direct access to the views of the dialog_bottom_sheet layout: a root LinearLayout and a
 * RecyclerView that is found by its id. Callers get an instance through inflate or bind, and bind
 * checks the root's layout tag before the constructor maps the view tree. The layout declares no
 * variables. So invalidateAll, hasPendingBindings and executeBindings only set, test and clear one
 * dirty bit and never write to a view.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;

public class BottomSheetBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the list view's id to slot 1 of the array that mapBindings returns; slot 0 holds the
     * root container.
     */
    private static final SparseIntArray sViewsWithIds;

    public final android.support.v7.widget.RecyclerView list;
    private final LinearLayout container;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with 0x1, the
     * only bit this layout uses.
     */
    private long dirtyFlags = -1;
    public BottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and fills a two-slot array: index 0 is the root LinearLayout
        // and index 1 is the view whose id is listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        list = ((android.support.v7.widget.RecyclerView) bindings[1] );
        container = ((LinearLayout) bindings[0] );
        // Drops the tag that mapBindings read from this view once the reference has been captured.
        container.setTag(null);

        setRootTag(root);

        // Sets the dirty bit and schedules the first executeBindings pass.
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true only until the first executeBindings() pass clears the flag.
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

    public static BottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BottomSheetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return bind(inflater.inflate(R.layout.dialog_bottom_sheet, null, false), bindingComponent);
    }

    public static BottomSheetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's marker tag, such as the root of a different layout, is
        // rejected with a RuntimeException that shows the tag it found.
        if (!"layout/dialog_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomSheetBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variable ids, so every id falls through to false.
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
