/*
 * Holds direct references to the views of a dialog layout and to the binding of the list item
 * layout it includes, so callers can read and write those views without lookups. The constructor
 * collects the views once through mapBindings, using the slots described by sIncludes and
 * sViewsWithIds, and then schedules a first rebind. This binding declares no variables of its own.
 * Its dirty-flag methods also forward to the included item binding, so invalidating, checking or
 * executing bindings here reaches the child as well.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class AddTrackForPlaylistDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    public final AddTrackForPlaylistItemBinding addTrackItem;
    public final TextView negativeText;
    public final EditText nameEdit;
    public final EditText nameInput;
    public final TextView positiveText;
    private final LinearLayout root;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public AddTrackForPlaylistDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Six slots: the root at 0, the included item binding at 1, and the four views mapped by
        // id at 2 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.positiveText = (TextView) bindings[5];
        this.negativeText = (TextView) bindings[4];
        this.addTrackItem = (AddTrackForPlaylistItemBinding) bindings[1];
        // Registers the child with this binding so the child is executed as part of this binding's
        // pass.
        setContainedBinding(this.addTrackItem);
        this.nameEdit = (EditText) bindings[3];
        this.nameInput = (EditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this binding uses; the child is invalidated separately just
            // below.
            this.mDirtyFlags = 2;
        }
        this.addTrackItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included item can have pending work even when this binding has none, so both are
        // checked.
        if (this.addTrackItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // No view of this binding depends on data, so a pass here only runs the included item's
        // bindings.
        executeBindingsOn(this.addTrackItem);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Layout index 0 includes the item layout, and that layout's binding is placed in slot 1.
        sIncludes.setIncludes(0, new String[]{"list_item_add_track_for_playlist"}, new int[]{1}, new int[]{R.layout.list_item_add_track_for_playlist});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_input, 2);
        sViewsWithIds.put(R.id.name_edit, 3);
        // The views with ids memo_input and memo_edit fill slots 4 and 5, which the constructor
        // stores as negativeText and positiveText.
        sViewsWithIds.put(R.id.memo_input, 4);
        sViewsWithIds.put(R.id.memo_edit, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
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
