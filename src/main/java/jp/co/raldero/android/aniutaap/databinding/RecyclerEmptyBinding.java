package jp.co.raldero.android.aniutaap.databinding;

import android.view.View;

/**
 * Layout reference binding.
 */
//CHECKSTYLE:OFF
public class RecyclerEmptyBinding extends android.databinding.ViewDataBinding  {

    /**
     * empty maps to slot 1 and is kept as label. recycler_view maps to slot 2.
     */
    private static final android.databinding.ViewDataBinding.b_2 sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.empty, 1);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.recycler_view, 2);
    }

    public RecyclerEmptyBinding(android.databinding.f bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 covers the root plus slots 1 and 2.
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.label = (android.widget.TextView) bindings[1];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        // Slot 0 is the root. Its tag is cleared right after the cast.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        a(root);
        // invalidate flags
        invalidateBindings();
    }

    /**
     * All bits are set so c() is true before the first b().
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    // fields
    public final android.widget.TextView label;
    private final android.widget.LinearLayout root;
    public final android.support.v7.widget.RecyclerView recyclerView;

    public void invalidateBindings() {
        synchronized(this) {
                // Overwrites flags with 0x1, the only bit this binding uses.
                dirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock. There are no views to write afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static RecyclerEmptyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.g.a());
    }
    public static RecyclerEmptyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.f bindingComponent) {
        // The result is cast to RecyclerEmptyBinding, so the layout must yield this class.
        return (RecyclerEmptyBinding)android.databinding.g.a(inflater, 2131427418, root, attachToRoot, bindingComponent);
    }

}
