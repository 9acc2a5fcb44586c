/*
 * Shared base for the library menu. It builds a toolbar-and-list layout, lets the subclass style
 * it through setupLayout, and fills the list with six library labels. Each resume also sends a
 * LibraryListRequest and turns its error codes into dialogs.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryListRequest;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.StringListAdapter;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;

public abstract class LibraryTabFragment extends BusFragment {

	protected ArrayList<String> tabTitles;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ToolBarRecyclerViewBinding binding = ToolBarRecyclerViewBinding.inflate(inflater, container, false);

		binding.recyclerViewLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// setupLayout runs before tabTitles is built, so a subclass must not read the labels
		// there.
		setupLayout(binding);
		// The labels are built once per instance and kept across view recreation, and their order
		// decides which screen each row opens in LibraryFragment.
		if (tabTitles == null) {
			tabTitles = new ArrayList<>();
			tabTitles.add(getString(R.string.user_playlists));
			tabTitles.add(getString(R.string.all_tracks));
			tabTitles.add(getString(R.string.library_package));
			tabTitles.add(getString(R.string.library_artist));
			tabTitles.add(getString(R.string.recent_tracks));
			tabTitles.add(getString(R.string.recently_played));
		}

		if (binding.recyclerViewLayout.recyclerView.getAdapter() == null) {
			StringListAdapter tabAdapter = new StringListAdapter(getContext(), tabTitles);
			binding.recyclerViewLayout.recyclerView.setAdapter(tabAdapter);
		}

		return binding.getRoot();
	}

	abstract protected void setupLayout(ToolBarRecyclerViewBinding binding);

	@Override
	public void onResume() {
		super.onResume();
		// Every onResume() call sends a new LibraryListRequest; only its errors are handled here.
		LibraryListRequest request = new LibraryListRequest(getContext(), new BaseApiTask.ApiCallback() {
			@Override
			public void onError(ApiError error) {
				// A code of 0 returns early and shows no dialog.
				if (error.getCode() == 0) return;

				MainActivity activity = ((MainActivity) getActivity());
				// The response can arrive after the fragment is detached, when getActivity() is
				// null.
				if (activity == null) return;
				DialogHelper dialogHelper = activity.getDialogHelper();

				// Codes 1, 3, 100, 101 and 200 show the server message in a code dialog, 202 opens
				// a login dialog and 203 a logout dialog, and any other code is ignored.
				switch (error.getCode()) {
					case 1:
					case 3:
					case 200:
					case 100:
					case 101:
						dialogHelper.showCodeDialog(0, error.getMessage());
						break;
					case 202:
						dialogHelper.showMastodonLogin();
						break;
					case 203:
						dialogHelper.showLogoutDialog();
						break;
					default:
						break;
				}
			}
		});
		request.execute();
	}
}
