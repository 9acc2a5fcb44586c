package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds a ButtonRowItem: display name on title, click listener on primaryButton only.
 * secondaryButton, image and root are exposed but left unbound.
 */
public class ButtonRowBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final android.widget.FrameLayout root;
    public final android.widget.ImageButton primaryButton;
    public final android.widget.ImageButton secondaryButton;
    private final LinearLayout container;

    private final TextView title;
    public final ImageView image;
    static {
        sViewsWithIds = new SparseIntArray();
        // This id comes from android.support.design's R, not the app's R. Slot 3 is the
        // FrameLayout exposed as root.
        sViewsWithIds.put(R.f.container, 3);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.icon, 4);
        sViewsWithIds.put(jp.co.raldero.android.aniutaap.R.id.secondary_button, 5);
    }
    private jp.co.raldero.android.aniutaap.ui.listitem.ButtonRowItem item;
    private long dirtyFlags = -1;
    public ButtonRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, 0 to 5. Slots 3 to 5 come from sViewsWithIds and keep their tags, while 0 to
        // 2 are tag-cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The field root has the same name as the constructor parameter, hence this.root. a(root)
        // below still receives the parameter View.
        this.root = ((android.widget.FrameLayout) bindings[3] );
        this.primaryButton = ((android.widget.ImageButton) bindings[1] );
        this.primaryButton.setTag(null);
        this.secondaryButton = ((android.widget.ImageButton) bindings[5] );
        container = ((LinearLayout) bindings[0] );
        container.setTag(null);
        title = ((TextView) bindings[2] );
        title.setTag(null);
        image = ((ImageView) bindings[4] );

        a(root);

        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized(this) {
            return (dirtyFlags != 0);
        }
    }

    public void setItem(jp.co.raldero.android.aniutaap.ui.listitem.ButtonRowItem item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        a(1);
        super.e();
    }


    @Override
    protected void b() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a concurrent setItem triggers a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClickListener = null;
        java.lang.String itemDisplayName = null;
        jp.co.raldero.android.aniutaap.ui.listitem.ButtonRowItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, primaryButton's listener and the title text are both set to
                // null.
                if (item != null) {
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.primaryButton.setOnClickListener(itemClickListener);
            android.databinding.a.a_2.a(this.title, itemDisplayName);
        }
    }

}
