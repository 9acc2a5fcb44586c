package jp.co.raldero.android.aniutaap.ui.fragment.base;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.cutlery.ApiTask;

/**
 * RealmListFragmentの別名
 */

public abstract class PlainRealmFragment<T extends ApiTask, R extends RealmObject> extends RealmListFragment<T, R> {
}
