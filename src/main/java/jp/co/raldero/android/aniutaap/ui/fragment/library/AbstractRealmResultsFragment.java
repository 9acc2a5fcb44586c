/*
 * Base for library screens backed by a Realm query. When the activity is created it sets a
 * vertical layout manager, runs queryResults once and registers itself as the change listener. It
 * also wires the toolbar's left icon to pop the fragment stack. Each change notification passes
 * through onResultsChanged, which hands loaded, valid results to bindResults.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.base.RecyclerHost;

public abstract class AbstractRealmResultsFragment<R extends RealmObject> extends BusFragment implements RealmChangeListener, RecyclerHost {

	protected RealmResults<R> mResults;

	protected ConcatenatedAdapter<RealmBindingAdapter> adapter;

	@SuppressWarnings("unchecked")
	@Override
	public void onChange(Object element) {
		onResultsChanged((RealmResults) element);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
		// Queries once per instance; the listener is added only with the query, so a repeat
		// onActivityCreated() call never registers twice.
		if (mResults == null) {
			mResults = queryResults();
			mResults.addChangeListener(this);
		}

		if (getToolBar() != null) {
			getToolBar().setLeftIconClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goBack();
				}
			});
			getToolBar().setTitle(getTitle());
		}

	}

	public void onResultsChanged(RealmResults<R> container) {
		// Once the fragment is detached it unregisters itself, so later changes stop reaching it.
		if (getActivity() == null) {
			container.removeChangeListener(this);
			return;
		}
		// Skips results that are still loading, as with async queries, or that are no longer
		// valid.
		if (!container.isLoaded() || !container.isValid()) {
			return;
		}
		bindResults(container);
	}

	protected void goBack() {
		((MainActivity) getActivity()).getFragmentStack().popFragment();
	}

	protected abstract RealmResults<R> queryResults();
	protected abstract void bindResults(RealmResults<R> results) ;

	protected abstract String getTitle();

	protected abstract ToolBarLayout getToolBar();

	protected abstract void startDeleteTask();

}
