/*
 * Same package row as PackageItem, built without an index. Its click posts an IndexedName event
 * with the index and package id instead of IndexedTitle.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;

public class PackageLinkItem extends PackageItem {


    /**
     * Leaves index at 0, so the posted event carries 0.
     */
    public PackageLinkItem(Package pkg, boolean japanese) {
        super(pkg, japanese);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.IndexedName(
                        index,
                        pkg.getPackageId()));
            }
        };
    }
}
