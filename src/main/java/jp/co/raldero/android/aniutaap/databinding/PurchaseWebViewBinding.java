/*
 * Binds the purchase_web_view resource: a LinearLayout root with an included tool bar and four
 * views found by ID, one PurchaseWebView and three TextViews. The constructor fills six slots with
 * mapBindings and stores them in final fields. Only the tool bar takes part in rebinding, so
 * invalidateAll, hasPendingBindings and executeBindings work only with this binding's flag and
 * that one include. The web view and text views are handed out as plain references, and nothing
 * here writes to them.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.customview.PurchaseWebView;

public class PurchaseWebViewBinding extends ViewDataBinding {

    /**
     * Six slots: the root at 0, the tool bar include at 1 and the four ID views at 2 to 5; the
     * size must equal the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray viewsWithIds;

    // インクルードするレイアウトとIDを持つビューの登録
    static {
        includes.setIncludes(0, new String[]{"layout_tool_bar"}, new int[]{1}, new int[]{R.layout.layout_tool_bar});
        // Maps each view resource ID to the slot that mapBindings fills with the view carrying
        // that ID.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.purchase_web_view, 2);
        viewsWithIds.put(R.id.purchase_text_3, 3);
        viewsWithIds.put(R.id.purchase_text_2, 4);
        // purchase_text_1 takes slot 5 and is read back into textView1, while purchase_text_3
        // takes slot 3, so the slot numbers run opposite to the numbers in the names.
        viewsWithIds.put(R.id.purchase_text_1, 5);
    }

    private final LinearLayout rootLayout;
    public final ToolBarBinding toolBarLayout;
    public final PurchaseWebView purchaseWebView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;

    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x2; afterwards the
     * field is used under this object's lock.
     */
    private long dirtyFlags = -1;

    public PurchaseWebViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There is one local field, so the flag that invalidateAll uses, 0x2, is 1 << 1, the bit
        // just above it.
        super(bindingComponent, root, 1);
        // A view missing from the layout leaves its slot null, and the cast below then stores
        // null; a view of another class makes its cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.textView1 = (TextView)bindings[5];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.textView2 = (TextView)bindings[4];
        this.textView3 = (TextView)bindings[3];
        this.purchaseWebView = (PurchaseWebView)bindings[2];
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        // Routes the tool bar's own rebind requests through this binding; the other views have no
        // binding of their own.
        setContainedBinding(toolBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets this binding's flag, invalidates the tool bar and schedules a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        toolBarLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding's flag is set or the tool bar still has pending bindings.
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
     * Clears the flag under the lock and binds only the tool bar, the single include in this
     * layout.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolBarLayout);
    }

    public static PurchaseWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PurchaseWebViewBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                           boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the binding created for purchase_web_view belongs
        // to a different class.
        return (PurchaseWebViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.purchase_web_view, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Handles no variable IDs and always returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * Handles no local field IDs, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
