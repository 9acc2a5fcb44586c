/*
 * Serves as the base RecyclerView adapter in which each row's view type is also the layout
 * resource to inflate. getItemViewType returns getItemLayout(position), and RecyclerView hands
 * that value back to onCreateViewHolder, which passes it to createBindingViewHolder. That method
 * inflates the layout through data binding and wraps the binding in a BindingViewHolder.
 * Subclasses bind data by casting holder.binding to their layout's generated binding class.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseBindingAdapter<T> extends RecyclerView.Adapter<BaseBindingAdapter<T>.BindingViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Query text kept for subclasses to read through getQuery; the one-argument constructor stores
     * an empty string.
     */
    private final String query;

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    public BaseBindingAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        query = "";
    }

    public BaseBindingAdapter(Context context, String query) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.query = query;
    }

    // The view type is the layout resource to inflate
    public BaseBindingAdapter<T>.BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new BindingViewHolder(binding);
    }

    public String getQuery() {
        return query;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id returned here is what onCreateViewHolder later receives as viewType.
        return getItemLayout(position);
    }

    /**
     * The layout resource of the row at position, used as its view type. Subclasses that do not
     * override getItemViewType supply it here.
     */
    public int getItemLayout(int position) {
        return 0;
    }

    public class BindingViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;
        protected BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
