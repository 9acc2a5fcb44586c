/*
 * Binds a list row layout with header, content and info sections, giving public access to its
 * icons, thumbnail, text views and divider. Instances come from inflate, which goes through
 * DataBindingUtil with a parent and attach flag. The constructor maps twelve slots from the id
 * table, then flags a rebind. No variables are bound, so executeBindings only clears dirtyFlags,
 * and whoever fills the row writes to the public views.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.transition.R;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final View divider;
    public final LinearLayout headerLayout;
    public final ImageView iconView;
    private final FrameLayout rootLayout;
    public final LinearLayout contentLayout;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final LinearLayout infoLayout;
    public final ImageView actionIcon;
    public final TextView countView;
    public final TextView subtitleView;
    public final TextView dateView;

    private long dirtyFlags = -1L;

    static {
        // Eleven ids map to slots 1 to 11 and slot 0 is the root, which is why 12 slots are
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_header, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.list_date, 3);
        sViewsWithIds.put(R.id.list_subtitle, 4);
        sViewsWithIds.put(R.id.list_content, 5);
        sViewsWithIds.put(R.id.list_thumbnail, 6);
        sViewsWithIds.put(R.id.list_title, 7);
        sViewsWithIds.put(R.id.list_info, 8);
        sViewsWithIds.put(R.id.list_action_icon, 9);
        sViewsWithIds.put(R.id.list_count, 10);
        sViewsWithIds.put(R.id.separator, 11);
    }

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The casts that follow must match the slot numbers above; for example the separator id
        // was put at slot 11, so bindings[11] becomes the divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);

        this.divider = (View) bindings[11];
        this.headerLayout = (LinearLayout) bindings[1];
        this.iconView = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root here is a FrameLayout; its binding tag is cleared so only setRootTag's
        // association remains.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[5];
        this.thumbnailView = (ImageView) bindings[6];
        this.titleView = (TextView) bindings[7];
        this.infoLayout = (LinearLayout) bindings[8];
        this.actionIcon = (ImageView) bindings[9];
        this.countView = (TextView) bindings[10];
        this.subtitleView = (TextView) bindings[4];
        this.dateView = (TextView) bindings[3];

        setRootTag(root);

        // invalidate all
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit, including the starting -1, with the single flag 0x1, so
            // hasPendingBindings returns true until the next executeBindings.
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

    public static ListItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Shorthand overload that supplies the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // Passing the parent lets the row get LayoutParams for that parent even when attachToRoot
        // is false. DataBindingUtil picks the binding class from the layout id, and the result is
        // returned as ListItemBinding.
        return DataBindingUtil.inflate(inflater, R.layout.list_item, root, attachToRoot, bindingComponent);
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
