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
public class ToolBarRecyclerViewFourthBinding extends ViewDataBinding {

    /**
     * Three slots: root, tool bar and recycler. The size must equal the count passed to a(...).
     */
    private static final b_2 includes = new b_2(3);
    private static final SparseIntArray viewsWithIds = null;

    // インクルードするレイアウトの登録
    static {
        // Names and indexes are paired in order, so layout_tool_bar fills slot 1 and
        // layout_recycler_view slot 2.
        includes.a(0, new String[]{"layout_tool_bar", "layout_recycler_view"}, new int[]{1, 2},
                new int[]{2131427420, 2131427419});
    }

    public final ToolBarBinding toolBarLayout;
    public final RecyclerBinding recyclerViewLayout;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public ToolBarRecyclerViewFourthBinding(android.databinding.f bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = a(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerViewLayout = (RecyclerBinding)bindings[2];
        b(recyclerViewLayout);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        b(toolBarLayout);
        a(root);
        // Invalidating last needs toolBarLayout and recyclerViewLayout set, because invalidateAll
        // calls into both.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        toolBarLayout.invalidateAll();
        recyclerViewLayout.invalidateAll();
        e();
    }

    @Override
    public boolean c() {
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
            // The flag is reset under the same lock invalidateAll takes, so the two cannot
            // interleave.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        a(toolBarLayout);
        a(recyclerViewLayout);
    }
    public static ToolBarRecyclerViewFourthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.g.a());
    }
    public static ToolBarRecyclerViewFourthBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                           boolean attachToRoot, android.databinding.f bindingComponent) {
        // The three-argument overload forwards here with the component from
        // android.databinding.g.a().
        return (ToolBarRecyclerViewFourthBinding)android.databinding.g.a(inflater, 2131427402, root,
                attachToRoot, bindingComponent);
    }
}
