/*
 * Lists AppInfo entries as checkable_item rows and ticks the checkbox of each row whose id equals
 * selectedId. onCreateViewHolder inflates through data binding, using the layout id that
 * getItemViewType returns as its viewType. setSelectedId only stores the new id, so rows already
 * on screen change their check only when they are rebound, for example after the caller notifies
 * the adapter.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppInfo;
import jp.co.raldero.android.aniutaap.databinding.CheckableItemBinding;
import jp.co.raldero.android.aniutaap.ui.listitem.ApplicationItem;

public class CheckableAdapter extends RecyclerView.Adapter<CheckableAdapter.BindingHolder> {
    private LayoutInflater inflater;
    /**
     * The array reference passed in is kept as is, and its length is the item count.
     */
    private final AppInfo[] items;

    private int selectedId;

    protected class BindingHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        protected BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    public CheckableAdapter(Context context, AppInfo[] items, int selectedId) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        CheckableItemBinding binding = (CheckableItemBinding) holder.binding;
        ApplicationItem item = new ApplicationItem(items[position]);
        // The checked state is set on every bind so a recycled row never keeps a stale tick. If
        // several entries share the selected id, each of them is ticked.
        binding.checkBox.setChecked(items[position].getId() == selectedId);
        binding.setPresenter(item);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id from getItemViewType, so this inflates
        // checkable_item. The view is not attached here because RecyclerView attaches it itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.checkable_item;
    }

}
