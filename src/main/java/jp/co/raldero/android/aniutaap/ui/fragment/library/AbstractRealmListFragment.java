/*
 * Base for a list screen built over one Realm object. Once the view exists it sets up the toolbar
 * buttons, then queries that object, counts its items and builds the subclass adapter, which is
 * wrapped for drag-and-drop. Subclasses supply the query, the adapter, the toolbar labels and
 * click handlers, and the two delete tasks. While the fragment is resumed, a change listener on
 * the queried object passes each change to onDataChanged. The delete task fields act as in-flight
 * flags: a task start sets one, and any TaggedRequest on the bus clears both.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.squareup.otto.Subscribe;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.SideIndexListBinding;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;

/**
 * DeleteTask and DeleteAllTask are the task types a subclass builds for deleting, Item is the
 * single Realm object the list shows, and ItemAdapter is the adapter built over it.
 */
public abstract class AbstractRealmListFragment<DeleteTask extends BaseApiTask, DeleteAllTask extends BaseApiTask,
		Item extends RealmObject, ItemAdapter extends RecyclerView.Adapter> extends BusFragment {

	protected SideIndexListBinding binding;

	protected Item mResults;
	protected ItemAdapter mAdapter;
	private InputMethodManager mImm;
	protected int mItemCount;

	protected int mPosition = -1;
	protected long mTimestamp = -1;

	protected DeleteTask mDeleteTask;
	protected DeleteAllTask mDeleteAllTask;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = SideIndexListBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// An empty click listener makes the root clickable, so taps on blank parts of this screen
		// are consumed here instead of reaching views beneath it.
		binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// consume
			}
		});

		// widen the toolbar button areas
		if (!UserPrefs.isJapanUser(getContext())) {
			// 85 dp converted to pixels, so at density 2.0 each area becomes 170 px wide.
			int buttonWidth = (int) (85f * getResources().getDisplayMetrics().density);
			binding.toolBar.leftArea.getLayoutParams().width = buttonWidth;
			ViewGroup.LayoutParams layoutParams = binding.toolBar.rightArea.getLayoutParams();
			layoutParams.width = buttonWidth;
			binding.toolBar.rightArea.setLayoutParams(layoutParams);
		}

		// A label id of -1 means no left button, and the button then keeps the visibility the
		// layout gives it.
		if (getLeftLabelResId() != -1) {
			binding.toolBar.leftButton.setVisibility(View.VISIBLE);
			binding.toolBar.leftButton.setText(getString(getLeftLabelResId()));
			binding.toolBar.leftButton.setOnClickListener(getLeftClickListener());
		}

		// Swap the right icon for the text button
		binding.toolBar.rightIcon.setVisibility(View.GONE);
		binding.toolBar.rightButton.setVisibility(View.VISIBLE);
		// The right button is shown whatever the id, but its text and listener are set only when
		// the label id is not -1.
		if (getRightLabelResId() != -1) {
			binding.toolBar.rightButton.setText(getString(getRightLabelResId()));
			binding.toolBar.rightButton.setOnClickListener(getRightClickListener());
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		binding.recyclerView.setLayoutManager(layoutManager);

		mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden on every scroll state change, including when scrolling settles.
		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				hideKeyboard();
			}
		});

		// An existing adapter means the view was recreated for a live instance, so the data is not
		// queried again and only the drag wrapper is rebuilt around it.
		if (mAdapter == null) {
			initData();

		} else {
			setupRecyclerView();
		}
	}

	@Override
	public void onResume() {
		// Listens only when queryRealmData returned an object.
		if (mResults != null) {
			// Each resume registers a fresh listener instance that forwards changes to
			// onDataChanged.
			mResults.addChangeListener(createChangeListener());
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Removes every listener on mResults, not only the one added in onResume().
		if (mResults != null) {
			mResults.removeAllChangeListeners();
		}
		super.onPause();
	}

	private void hideKeyboard() {
		mImm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void initData() {
		mResults = queryRealmData();
		// A null result leaves mAdapter null, so the list stays empty and the next onViewCreated
		// calls initData again.
		if (mResults == null) {
			return;
		}
		mItemCount = countItems(mResults);
		mAdapter = createAdapter(mResults);
		setupRecyclerView();
	}

	private void setupRecyclerView() {
		// Called from initData or onViewCreated, and each call builds a new drag manager and a new
		// wrapper over the same mAdapter.
		RecyclerViewDragDropManager dragDropManager = new RecyclerViewDragDropManager();

		NinePatchDrawable drawable =
				(NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3);
		dragDropManager.setDraggingItemShadowDrawable(drawable);

		RecyclerView.Adapter wrappedAdapter = dragDropManager.createWrappedAdapter(mAdapter);

		// The view gets the wrapper, not mAdapter, so the drag manager sits between the
		// RecyclerView and the subclass adapter.
		binding.recyclerView.setAdapter(wrappedAdapter);
		((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		dragDropManager.attachRecyclerView(binding.recyclerView);
	}

	@Subscribe
	public void requestEvent(Events.TaggedRequest request) {
		// Any TaggedRequest clears both task references without stopping the tasks, which lets
		// startDeleteTask and startDeleteAllTask launch new ones afterwards.
		if (mDeleteTask != null) {
			mDeleteTask = null;
		}

		if (mDeleteAllTask != null) {
			mDeleteAllTask = null;
		}
	}

	private RealmChangeListener<Item> createChangeListener() {
		return new RealmChangeListener<Item>() {
			@Override
			public void onChange(Item object) {
				onDataChanged(object);
			}
		};
	}

	protected void startDeleteTask() {
		// A non-null mDeleteTask counts as running, so repeat calls do nothing until requestEvent
		// clears it.
		if (mDeleteTask == null) {
			mDeleteTask = createDeleteTask();
			mDeleteTask.execute();
		}
	}

	protected void startDeleteAllTask() {
		if (mDeleteAllTask == null) {
			mDeleteAllTask = createDeleteAllTask();
			mDeleteAllTask.execute();
		}
	}

	protected abstract void onDataChanged(Item object);
	public abstract void reloadData();

	protected abstract DeleteTask createDeleteTask();
	protected abstract DeleteAllTask createDeleteAllTask();

	protected abstract Item queryRealmData();

	protected abstract int getLeftLabelResId();
	protected abstract int getRightLabelResId();

	protected abstract View.OnClickListener getLeftClickListener();
	protected abstract View.OnClickListener getRightClickListener();

	protected abstract ItemAdapter createAdapter(Item items);

	/**
	 * Its result is stored in mItemCount before the adapter is created.
	 */
	protected abstract int countItems(Item results);

}
