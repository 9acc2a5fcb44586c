/*
 * Shows another BaseBindingAdapter as a single row that holds a horizontally scrolling
 * RecyclerView. getItemCount is fixed at 1, and each bind gives the recycler_frame layout a new
 * horizontal LinearLayoutManager and attaches the inner adapter. Because that manager is new on
 * every bind, the scroll position is kept in layoutState. It is captured when the row is recycled
 * or read through getLayoutState, and it is reapplied on the next bind.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.RecyclerFrameBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;

public class HorizontalListAdapter<T> extends BaseBindingAdapter {

    private BaseBindingAdapter<T> adapter;
    private RecyclerFrameBinding binding;
    /**
     * Saved horizontal scroll state. It stays null until the first save or setLayoutState call, so
     * a bind before then starts at the beginning of the inner list.
     */
    private Parcelable layoutState = null;

    public HorizontalListAdapter(Context context, BaseBindingAdapter<T> adapter, String path){
        super(context, path);
        this.adapter = adapter;
    }

    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // Stored so that recycling and getLayoutState can reach the live layout manager. It always
        // refers to the most recently bound row.
        binding = (RecyclerFrameBinding)holder.binding;
        LinearLayoutManager l_manager =  new LinearLayoutManager(context);
        l_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(l_manager);
        binding.recyclerView.setAdapter(adapter);
        if(layoutState != null){
            // 前回の状態を復帰
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BindingViewHolder) holder, position);
    }

    public void saveStateAndRecycle(BindingViewHolder holder){
        // 横スクロールの位置を記録
        layoutState = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // 横スクロールの位置を取得
        this.saveStateAndRecycle((BindingViewHolder)holder);
    }

    public BaseBindingAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.recycler_frame;
    }

    public void setLayoutState(Parcelable state){
        layoutState = state;
    }

    /**
     * Takes a fresh snapshot from the bound row when there is one, so the caller gets the current
     * scroll offset. Before any bind it returns whatever was last set or saved.
     */
    public Parcelable getLayoutState() {
        if(binding != null){
            layoutState = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        }
        return layoutState;
    }
}
