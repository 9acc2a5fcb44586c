/*
 * Changes only the item model of the parent package list. Each Package becomes a PackageLinkItem,
 * and the parent's showPrice flag is passed straight through.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;
import jp.co.raldero.android.aniutaap.ui.listitem.PackageItem;
import jp.co.raldero.android.aniutaap.ui.listitem.PackageLinkItem;

public class PackageListAdapter extends PackageListAdapter2 {

    public PackageListAdapter(Context context, RealmList<Package> items) {
        super(context, items);
    }

    @Override
    protected PackageItem createItemModel(Package record, boolean showPrice) {
        return new PackageLinkItem(record, showPrice);
    }
}
