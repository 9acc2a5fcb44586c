/*
 * Binds the search_form layout, giving typed fields for the title text, the entry field and the
 * subtitle text. The layout has no binding variables or expressions. Rebinding therefore only
 * clears the dirty flags, and setVariable accepts nothing. Instances come from the inflate
 * methods, which go through DataBindingUtil with a layout id.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

/**
 * Binding for search_form: a code entry field between a title and a subtitle, both clickable.
 */
public class SearchFormBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the bindings array: form_title to 1, form_edit to 2,
     * form_subtitle to 3.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    /**
     * Starts at -1, meaning every bit is dirty. invalidateAll then sets it to 1 in the
     * constructor.
     */
    private long dirtyFlags = -1;
    public final EditText editText;
    public final TextView subtitleText;
    public final TextView titleText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.form_title, 1);
        sViewsWithIds.put(R.id.form_edit, 2);
        sViewsWithIds.put(R.id.form_subtitle, 3);
    }

    public SearchFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, holding the root LinearLayout in 0 and the three views by id in 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        // Clears the layout's tag from the root container once it has been used to find the view.
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.editText = (EditText) bindings[2];
        this.subtitleText = (TextView) bindings[3];
        // Tags the root so the binding can be found from it later.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first frame runs executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        // Synchronized because dirtyFlags is read and cleared under the same lock in
        // executeBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, or after invalidateAll, until executeBindings clears the
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No case labels, since the layout declares no variables, so every id returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so there is never a change to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them under the lock; no expressions follow, so the views are
        // left unchanged.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // Inflates R.layout.search_form and casts the binding that DataBindingUtil builds for it.
        return (SearchFormBinding) DataBindingUtil.inflate(inflater, R.layout.search_form, root, attachToRoot, bindingComponent);
    }
}
