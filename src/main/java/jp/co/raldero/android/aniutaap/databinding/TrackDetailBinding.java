package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.ui.listitem.PackageTracksItem;

public class TrackDetailBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // R here is android.support.design.R, so container resolves from that library's resources;
        // imageView uses the app's R. They fill slots 8 (contentLayout) and 9 (coverImage).
        viewIdMap.put(R.id.container, 8);
        viewIdMap.put(jp.co.raldero.android.aniutaap.R.id.imageView, 9);
    }
    private PackageTracksItem mItem;
    // Dirty bits: 0x1 item changed, 0x2 full rebind requested
    private long mDirtyFlags = -1L;
    public final TextView artistText;
    public final TextView albumText;
    private final LinearLayout rootLayout;
    public final AppCompatImageButton favoriteButton;
    public final TextView titleText;
    public final ImageView coverImage;
    public final TextView releaseText;
    public final TextView durationText;
    public final LinearLayout contentLayout;
    public final TextView genreText;

    public TrackDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0, six texts at 1 to 6, the favorite button at 7 and the two
        // id-mapped views at 8 and 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, viewIdMap);
        this.artistText = (TextView) bindings[4];
        this.artistText.setTag(null);
        this.albumText = (TextView) bindings[3];
        this.albumText.setTag(null);
        this.contentLayout = (LinearLayout) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.favoriteButton = (AppCompatImageButton) bindings[7];
        this.favoriteButton.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.coverImage = (ImageView) bindings[9];
        this.releaseText = (TextView) bindings[5];
        this.releaseText.setTag(null);
        this.durationText = (TextView) bindings[6];
        this.durationText.setTag(null);
        this.genreText = (TextView) bindings[1];
        this.genreText.setTag(null);
        setRootTag(root);
        // Runs a first pass so every text is cleared to null and the button listener unset until
        // an item arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies the 0x3 mask in executeBindings, so no OR is needed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setItem(PackageTracksItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 1 as changed before the pass is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset in the same locked block as the read, so a setItem during the pass sets a new
            // bit and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemTracksAlbum = null;
        java.lang.String itemTracksDuration = null;
        java.lang.String itemTracksCopyright = null;
        java.lang.String itemTitle = null;
        android.view.View.OnClickListener itemFavoriteListener = null;
        jp.co.raldero.android.aniutaap.ui.listitem.PackageTracksItem item = mItem;
        java.lang.String itemTracksClassGenre = null;
        java.lang.String itemTracksSubtitle = null;
        jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks itemTracks = null;

        // Example: after construction and one setItem, flags are 0x2|0x1 = 0x3, so this runs. If
        // the item is null, every text and the listener stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemTracks = item.getPackageTracks();
                    itemTitle = item.getTitle();
                    itemTracksDuration = item.getDurationText();
                    itemTracksAlbum = item.getArtist();
                    // The getter feeding each local is what decides the view it reaches: getArtist
                    // goes to albumText, getTrackCountText to genreText and getReleaseDateText to
                    // releaseText.
                    itemTracksClassGenre = item.getTrackCountText();
                    itemTracksSubtitle = item.getReleaseDateText();
                    itemFavoriteListener = item.getClickListener();
                }
                // Checked on its own because a non-null item may return null tracks. In that case
                // artistText is given null text.
                if (itemTracks != null) {
                    itemTracksCopyright = itemTracks.getCopyright();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.favoriteButton.setOnClickListener(itemFavoriteListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistText, itemTracksCopyright);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, itemTracksDuration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.albumText, itemTracksAlbum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.genreText, itemTracksClassGenre);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.releaseText, itemTracksSubtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case jp.co.raldero.android.aniutaap.BR.item :
                // A value of another type fails with ClassCastException at this cast.
                setItem((PackageTracksItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
