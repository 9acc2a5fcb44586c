/*
 * Wraps a Package for a list row, choosing the Japanese or English title and artist name by a
 * flag. On click it posts an IndexedTitle event with the row index and the package id.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;

public class PackageItem {

    /**
     * Protected so that the PackageLinkItem listener can read the package id.
     */
    protected final Package pkg;

    private final boolean japanese;

    /**
     * Only the three-argument constructor sets it. The two-argument constructor leaves it at the
     * int default of 0.
     */
    protected int index;

    public PackageItem(Package pkg, boolean japanese) {
        this.pkg = pkg;
        this.japanese = japanese;
    }

    /**
     * Use this constructor when the click must report a row position.
     */
    public PackageItem(int index, Package pkg, boolean japanese) {
        this.index = index;
        this.pkg = pkg;
        this.japanese = japanese;
    }

    public String getTitle() {
        return japanese
               ? pkg.getPackageTitle()
               : pkg.getPackageTitleEn();
    }

    public String getArtistName() {
        return japanese
               ? pkg.getArtistName()
               : pkg.getArtistNameEn();
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.IndexedTitle(
                        index,
                        pkg.getPackageId()));
            }
        };
    }
}
