/*
 * Binds the scroll_view_layout resource: a LinearLayout root that holds an included tool bar and
 * thirty-five views found by ID, namely twenty LinearLayouts, six plain Views, seven TextViews,
 * one ImageView and one ScrollView. The static block maps each resource ID to a slot, mapBindings
 * fills a 37-entry array from the inflated tree, and the constructor casts each entry into a
 * public final field. Only the tool bar include is ever rebound. Every other field is a plain view
 * reference for callers to read or change.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

public class ScrollViewLayoutBinding extends ViewDataBinding {

    /**
     * Thirty-seven slots: 1 for the root, 1 for the tool bar include and 35 for the ID views in
     * slots 2 to 36, so 1 + 1 + 35 = 37.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(37);
    private static final SparseIntArray viewsWithIds;

    // インクルードするレイアウトとIDを持つビューの登録
    static {
        // The root, slot 0, contains layout_tool_bar, whose binding goes into slot 1.
        includes.setIncludes(0, new String[]{"layout_tool_bar"}, new int[]{1}, new int[]{R.layout.layout_tool_bar});
        // Keys are view resource IDs and values are slot indexes; mapBindings puts each view whose
        // ID it finds into the matching slot.
        viewsWithIds = new SparseIntArray();
        // The ScrollView takes slot 2 and is read back into scrollView.
        viewsWithIds.put(R.id.setting_scroll_view, 2);
        viewsWithIds.put(R.id.setting_linear_layout_1, 3);
        viewsWithIds.put(R.id.setting_linear_layout_14, 4);
        viewsWithIds.put(R.id.setting_view_5, 5);
        viewsWithIds.put(R.id.setting_linear_layout_20, 6);
        viewsWithIds.put(R.id.setting_text_view_6, 7);
        viewsWithIds.put(R.id.setting_linear_layout_2, 8);
        viewsWithIds.put(R.id.setting_text_view_1, 9);
        // setting_image_view_1 goes to slot 10, which the constructor casts to ImageView for
        // imageView1; slots follow the order of this list, not the numbers in the names.
        viewsWithIds.put(R.id.setting_image_view_1, 10);
        viewsWithIds.put(R.id.setting_view_1, 11);
        viewsWithIds.put(R.id.setting_linear_layout_11, 12);
        viewsWithIds.put(R.id.setting_view_4, 13);
        viewsWithIds.put(R.id.setting_linear_layout_13, 14);
        viewsWithIds.put(R.id.setting_view_6, 15);
        viewsWithIds.put(R.id.setting_linear_layout_18, 16);
        viewsWithIds.put(R.id.setting_view_3, 17);
        viewsWithIds.put(R.id.setting_linear_layout_10, 18);
        viewsWithIds.put(R.id.setting_text_view_5, 19);
        viewsWithIds.put(R.id.setting_linear_layout_3, 20);
        viewsWithIds.put(R.id.setting_linear_layout_5, 21);
        viewsWithIds.put(R.id.setting_text_view_2, 22);
        viewsWithIds.put(R.id.setting_linear_layout_6, 23);
        viewsWithIds.put(R.id.setting_text_view_3, 24);
        viewsWithIds.put(R.id.setting_linear_layout_16, 25);
        viewsWithIds.put(R.id.setting_text_view_4, 26);
        viewsWithIds.put(R.id.setting_linear_layout_12, 27);
        viewsWithIds.put(R.id.setting_linear_layout_8, 28);
        viewsWithIds.put(R.id.setting_linear_layout_17, 29);
        viewsWithIds.put(R.id.setting_linear_layout_7, 30);
        viewsWithIds.put(R.id.setting_linear_layout_19, 31);
        viewsWithIds.put(R.id.setting_linear_layout_15, 32);
        viewsWithIds.put(R.id.setting_view_2, 33);
        viewsWithIds.put(R.id.setting_linear_layout_4, 34);
        viewsWithIds.put(R.id.setting_linear_layout_9, 35);
        // Each value from 2 to 36 is used exactly once, and every slot from 0 to 36 is read by
        // exactly one cast below. Adding a view means raising the IncludedLayouts size and the count passed to
        // mapBindings(...) together.
        viewsWithIds.put(R.id.setting_text_view_7, 36);
    }

    /**
     * Field names carry the numbers from the resource IDs, so linearLayout1 comes from slot 3 and
     * textView1 from slot 9; find a field's slot in the static block, not from its name.
     */
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout11;
    public final ImageView imageView1;
    /**
     * Declared as plain View, so any view class in these slots casts without error.
     */
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final View view5;
    public final View view6;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout7;
    public final LinearLayout linearLayout8;
    public final LinearLayout linearLayout9;
    public final LinearLayout linearLayout10;
    public final LinearLayout linearLayout12;
    public final LinearLayout linearLayout13;
    public final LinearLayout linearLayout14;
    public final LinearLayout linearLayout15;
    public final LinearLayout linearLayout16;
    public final LinearLayout linearLayout17;
    public final LinearLayout linearLayout18;
    public final LinearLayout linearLayout19;
    public final LinearLayout linearLayout20;
    public final ScrollView scrollView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final ToolBarBinding toolBarLayout;
    /**
     * Slot 0, kept private, unlike the other view fields.
     */
    private final LinearLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x2; afterwards it
     * is read and written under this object's lock.
     */
    private long dirtyFlags = -1;

    public ScrollViewLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There is one local field, and invalidateAll uses 0x2, which is 1 << 1, one bit above it.
        super(bindingComponent, root, 1);
        // Any mapped ID that is missing from the layout leaves its slot null, and the cast then
        // stores null in the field.
        final Object[] bindings = mapBindings(bindingComponent, root, 37, includes, viewsWithIds);
        // The casts do not run in slot order; each must name the class of the view in the layout,
        // or construction ends with ClassCastException.
        this.linearLayout1 = (LinearLayout)bindings[3];
        // Worked case: setting_image_view_1 was mapped to 10, so bindings[10] is that ImageView.
        this.imageView1 = (ImageView)bindings[10];
        this.linearLayout2 = (LinearLayout)bindings[8];
        this.view1 = (View) bindings[11];
        this.textView1 = (TextView)bindings[9];
        this.linearLayout3 = (LinearLayout)bindings[20];
        this.linearLayout4 = (LinearLayout)bindings[34];
        this.view2 = (View) bindings[33];
        this.linearLayout5 = (LinearLayout)bindings[21];
        this.textView2 = (TextView)bindings[22];
        this.textView3 = (TextView)bindings[24];
        this.linearLayout6 = (LinearLayout)bindings[23];
        this.textView4 = (TextView)bindings[26];
        this.linearLayout7 = (LinearLayout)bindings[30];
        this.linearLayout8 = (LinearLayout)bindings[28];
        this.linearLayout9 = (LinearLayout)bindings[35];
        this.linearLayout10 = (LinearLayout)bindings[18];
        this.view3 = (View) bindings[17];
        this.textView5 = (TextView)bindings[19];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's lookup tag once slot 0 has been read.
        this.rootLayout.setTag(null);
        this.linearLayout11 = (LinearLayout)bindings[12];
        this.view4 = (View) bindings[13];
        this.linearLayout12 = (LinearLayout)bindings[27];
        this.linearLayout13 = (LinearLayout)bindings[14];
        this.textView6 = (TextView)bindings[7];
        this.linearLayout14 = (LinearLayout)bindings[4];
        this.view5 = (View) bindings[5];
        this.textView7 = (TextView)bindings[36];
        this.linearLayout15 = (LinearLayout)bindings[32];
        this.linearLayout16 = (LinearLayout)bindings[25];
        this.linearLayout17 = (LinearLayout)bindings[29];
        this.linearLayout18 = (LinearLayout)bindings[16];
        this.view6 = (View) bindings[15];
        this.linearLayout19 = (LinearLayout)bindings[31];
        this.scrollView = (ScrollView)bindings[2];
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        // Registers the tool bar so its own rebind requests are routed through this binding.
        setContainedBinding(toolBarLayout);
        this.linearLayout20 = (LinearLayout)bindings[6];
        // Tags the root view with this binding; invalidateAll then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets this binding's flag, invalidates the tool bar and schedules a rebind; the ID views are
     * left untouched.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        toolBarLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work while this binding's flag is set or the tool bar has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the flag under the lock and binds only the tool bar, since none of the ID views is
     * bound.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolBarLayout);
    }

    /**
     * Passes the default component from DataBindingUtil to the overload below.
     */
    public static ScrollViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ScrollViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                           boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the binding created for scroll_view_layout belongs
        // to a different class.
        return (ScrollViewLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.scroll_view_layout, root,
                attachToRoot, bindingComponent);
    }

    /**
     * No variable IDs are handled, so every call returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * No local field IDs are handled, so field changes never request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
