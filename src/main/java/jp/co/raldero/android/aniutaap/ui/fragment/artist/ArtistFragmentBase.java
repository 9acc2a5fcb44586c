/*
 * An empty abstract base for the artist tab pages: it keeps PagedRecyclerFragment's four type
 * parameters, requiring R and E to be Realm objects and A an adapter over E.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.artist;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PagedRecyclerFragment;

public abstract class ArtistFragmentBase<T extends BaseApiTask, R extends RealmObject, A extends BaseBindingAdapter<E>, E extends RealmObject>
        extends PagedRecyclerFragment<T, R, A, E> {

}
