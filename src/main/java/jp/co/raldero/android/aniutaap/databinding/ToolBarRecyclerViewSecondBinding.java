package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * ToolBarRecyclerViewBindingと同じ構成のバインディング.
 */
public class ToolBarRecyclerViewSecondBinding extends ViewDataBinding {

    /**
     * 3 slots, which must equal the count given to a(...): root, tool bar, then recycler.
     */
    private static final b_2 includes = new b_2(3);
    private static final SparseIntArray viewsWithIds = null;

    // インクルードするレイアウトの登録
    static {
        // Changing an index here moves the slot the constructor casts, so keep the two in step.
        includes.a(0, new String[]{"layout_tool_bar", "layout_recycler_view"}, new int[]{1, 2},
                new int[]{2131427420, 2131427419});
    }

    public final ToolBarBinding toolBarLayout;
    public final RecyclerBinding recyclerViewLayout;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public ToolBarRecyclerViewSecondBinding(android.databinding.f bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = a(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerViewLayout = (RecyclerBinding)bindings[2];
        b(recyclerViewLayout);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        b(toolBarLayout);
        a(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 sets the one bit above the two included bindings; the children get their own
            // invalidateAll below.
            dirtyFlags = 0x4L;
        }
        toolBarLayout.invalidateAll();
        recyclerViewLayout.invalidateAll();
        e();
    }

    @Override
    public boolean c() {
        // Checks its own flag first, then each child; the first nonzero result short-circuits to
        // true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolBarLayout.c()) {
            return true;
        }
        if (recyclerViewLayout.c()) {
            return true;
        }
        return false;
    }

    @Override
    protected void b() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        a(toolBarLayout);
        a(recyclerViewLayout);
    }
    public static ToolBarRecyclerViewSecondBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.g.a());
    }
    public static ToolBarRecyclerViewSecondBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                        boolean attachToRoot, android.databinding.f bindingComponent) {
        // The cast requires the inflated layout to be bound by this class.
        return (ToolBarRecyclerViewSecondBinding)android.databinding.g.a(inflater, 2131427404, root,
                attachToRoot, bindingComponent);
    }
}
