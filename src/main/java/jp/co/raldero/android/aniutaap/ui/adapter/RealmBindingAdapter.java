/*
 * Adds a Realm-backed row list to BaseBindingAdapter for subclasses to read in onBindViewHolder
 * and getItemCount. View holders are created the same way as in the base, by inflating the view
 * type as a data-binding layout. setItems only swaps the list reference, so callers that need the
 * rows redrawn must call a notify method themselves.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import io.realm.RealmList;
import io.realm.RealmObject;

public abstract class RealmBindingAdapter<T extends RealmObject> extends BaseBindingAdapter<T> {
    /**
     * Shared with all subclasses and replaceable through setItems.
     */
    protected RealmList<T> items;

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    public RealmBindingAdapter(Context context, RealmList<T> items) {
        super(context);
        this.items = items;
    }

    public RealmBindingAdapter(Context context, RealmList<T> items, String query) {
        super(context, query);
        this.items = items;
    }

    @Override
    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new BindingViewHolder(binding);
    }

    public void setItems(RealmList<T> items) {
        this.items = items;
    }

    public RealmList<T> getItems() {
        return items;
    }
}
