package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayoutへのバインディングを定義するクラス.
 */
public class ToolBarRecyclerViewBinding extends ViewDataBinding {

    /**
     * Size 3 must match the count passed to a(...) in the constructor. Slot 0 is the root and
     * slots 1 and 2 are the two includes.
     */
    private static final b_2 includes = new b_2(3);
    private static final SparseIntArray viewsWithIds = null;

    // インクルードするレイアウトの登録
    static {
        // Indexes {1, 2} pair with the names in order and decide which slot each cast in the
        // constructor reads.
        includes.a(0, new String[]{"layout_tool_bar", "layout_recycler_view"}, new int[]{1, 2},
                new int[]{2131427420, 2131427419});
    }

    public final ToolBarBinding toolBarLayout;
    public final RecyclerBinding recyclerViewLayout;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public ToolBarRecyclerViewBinding(android.databinding.f bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = a(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerViewLayout = (RecyclerBinding)bindings[2];
        b(recyclerViewLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolBarLayout = (ToolBarBinding)bindings[1];
        b(toolBarLayout);
        a(root);
        // Runs last because it calls invalidateAll on both included bindings, which must already
        // be assigned.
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
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        a(toolBarLayout);
        a(recyclerViewLayout);
    }
}
