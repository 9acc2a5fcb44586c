/*
 * Shows one Realm object's embedded list as pages: each showResults call copies the next window,
 * starting at offset, into its own page adapter and appends it to a ConcatenatedAdapter, followed
 * by a footer adapter while more entries remain. The scroll listener calls loadMore near the end
 * of the list, and the Realm change listener from RealmListFragment brings the stored object back
 * into showResults. Offset, page size, total count and lastTimestamp are the state these steps
 * share; resetPaging returns them to the first page.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.EmptyAdapter;
import jp.co.raldero.android.aniutaap.ui.fragment.AbstractTrackActionFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistDetailFragment;

/**
 * ユーザーのニーズにより画面描画を行うフラグメントに使用
 */
public abstract class PagedRecyclerFragment<T extends BaseApiTask, R extends RealmObject, A extends BaseBindingAdapter<E>, E extends RealmObject> extends AbstractTrackActionFragment<T, R> {
	private LinearLayoutManager layoutManager;
	private int visibleCount;
	private int totalCount;
	private int firstVisible;
	private int visibleThreshold = 5;
	private int previousTotal = 0;
	/**
	 * True from a loadMore call until the list has grown past previousTotal, so one scroll gesture
	 * requests at most one page.
	 */
	private boolean loading = true;
	protected boolean endReached = false;
	protected ConcatenatedAdapter<BaseBindingAdapter> adapter;
	protected RecyclerView.OnScrollListener scrollListener;
	protected EmptyAdapter footerItem;
	protected A currentPage;
	protected int itemCount = 0;
	protected int offset = 0;
	protected int pageSize;
	protected ArrayList<A> pageItems = new ArrayList<A>();
	/**
	 * Timestamp of the last object shown; -1 means nothing has been shown yet.
	 */
	protected long lastTimestamp = -1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Context context = getContext();
		if (context == null) {
			return;
		}
		scrollListener = createScrollListener();
		getRecyclerView().addOnScrollListener(scrollListener);
		layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();

		// Created only once, so the pages and footer outlive a recreated view.
		if (adapter == null) {
			adapter = new ConcatenatedAdapter<>();
			footerItem = new EmptyAdapter(context);
		}
	}

	@SuppressWarnings("unchecked")
	protected void showResults(RealmResults<R> results) {
		// A change notice carrying the same timestamp as the last shown object is ignored, so the
		// same page is not appended twice.
		if (results == null || results.size() <= 0 || lastTimestamp == getTimestamp(results.first())) {
			return;
		}
		lastTimestamp = getTimestamp(results.first());
		adapter.removeAdapter(footerItem);
		RealmObject firstPlaylistObject = results.first();

		// Offset 0 means a first or restarted load, so earlier pages are dropped before
		// rebuilding.
		if (offset == 0) {
			for (A pageItem : pageItems) {
				adapter.removeAdapter(pageItem);
			}
			pageItems.clear();
		}

		if (task != null) {
			itemCount = ((BaseApiTask) task).getTotal();
			pageSize = ((BaseApiTask) task).getCount();
		}

		// A negative count, or an open player fragment, makes the whole embedded list a single
		// page.
		if (pageSize < 0 || isDetailOpen()) {
			pageSize = getItems((R) firstPlaylistObject).size();
		}

		RealmList<E> items = new RealmList<>();
		for (int index = offset; (index < pageSize + offset) && (getItems((R) firstPlaylistObject).size() - 1 >= index); index++) {
			items.add(getItems((R) firstPlaylistObject).get(index));
		}

		currentPage = toItem(items);
		pageItems.add(currentPage);
		if (currentPage != null) {
			adapter.addAdapter(currentPage);
		}

		itemCount = (itemCount == 0) ? getItemCount((R) results.first()) : itemCount;
		// Example: total 250, count 100 gives windows 0-99 and 100-199 with a footer, then 200-299
		// reaches the total, sets endReached and puts offset back to 0. In this branch offset
		// grows by 100 whatever the count is.
		if (pageSize == 0 || itemCount <= pageSize + offset) {
			endReached = true;
			offset = 0;
		} else {
			adapter.addAdapter(footerItem);
			offset += 100;
			endReached = false;
		}

		// Cleared so the next call takes fresh values from the task or from showError.
		pageSize = 0;
		itemCount = 0;

		if (getRecyclerView().getAdapter() == null) {
			getRecyclerView().setAdapter(adapter);
		} else {
			adapter.refreshSection(3);
		}

		// A playlist detail screen fetches its next page after 100 ms without waiting for a
		// scroll.
		if (!endReached && this instanceof PlaylistDetailFragment) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadMore();
				}
			}, 100);
		}
	}

	protected boolean isDetailOpen() {
		return ((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null;
	}

	private RecyclerView.OnScrollListener createScrollListener() {
		return new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				visibleCount = recyclerView.getChildCount();
				totalCount = layoutManager.getItemCount();
				firstVisible = layoutManager.findFirstVisibleItemPosition();
				if (loading) {
					if (totalCount > previousTotal) {
						loading = false;
						previousTotal = totalCount;
					}
				}
				// Example: 20 items, 8 on screen, first visible 7: 20 - 8 = 12 is not above 7 + 5,
				// so the next page loads.
				if (!loading && (totalCount - visibleCount) <= (firstVisible + visibleThreshold) && !endReached) {
					loadMore();
					loading = true;
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		};
	}

	@Override
	protected void showError(ApiError error, String tag) {
		// Code 0 keeps the task's total and count, unless either is -1, so a later showResults
		// still has them after requestEvent clears task.
		if (error.getCode() != 0) {
			showApiError(error, tag);
		} else {
			if (task != null) {
				if (((BaseApiTask) task).getTotal() != -1) {
					itemCount = ((BaseApiTask) task).getTotal();
				}
				if (((BaseApiTask) task).getCount() != -1) {
					pageSize = ((BaseApiTask) task).getCount();
				}
			}
		}
	}

	protected void resetPaging() {
		visibleThreshold = 5;
		previousTotal = 0;
		loading = true;
		endReached = false;
		offset = 0;
		lastTimestamp = -1;
	}

	protected abstract void showApiError(ApiError error, String tag);

	protected abstract int getItemCount(R results);

	protected abstract RealmList<E> getItems(R firstPlaylistObject);

	protected abstract A toItem(RealmList<E> items);

	protected abstract long getTimestamp(R results);

	protected abstract void loadMore();
}
