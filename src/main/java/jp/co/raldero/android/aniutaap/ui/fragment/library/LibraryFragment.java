/*
 * Top-level library menu. It marks navigation item 3 as selected, titles the toolbar and hides its
 * right icon, and turns a tapped menu label into the matching library screen.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class LibraryFragment extends LibraryTabFragment {
	public static LibraryFragment newInstance() {
		Bundle args = new Bundle();

		LibraryFragment fragment = new LibraryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		((MainActivity) getActivity()).selectNavigationItem(3);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setupLayout(ToolBarRecyclerViewBinding binding) {
		binding.toolBarLayout.titleView.setText(getString(R.string.library_title));
		binding.toolBarLayout.rightIcon.setVisibility(View.GONE);
	}

	@Subscribe
	public void LibraryContentEvent(Events.TextHolder entry) {
		// Each screen opened here must extend AbstractRealmResultsFragment to fit this variable.
		AbstractRealmResultsFragment fragment = null;

		// Matches the tapped text against tabTitles by position, so this order must follow the
		// order the labels are added in LibraryTabFragment, and the first equal label wins.
		if (entry.text.equals(tabTitles.get(0))) {
			fragment = UserPlaylistsFragment.newInstance();
		} else if (entry.text.equals(tabTitles.get(1))) {
			fragment = LibraryTrackListFragment.newInstance();
		} else if (entry.text.equals(tabTitles.get(2))) {
			fragment = LibraryPackageFragment.newInstance();
		} else if (entry.text.equals(tabTitles.get(3))) {
			fragment = LibraryArtistFragment.newInstance();
		} else if (entry.text.equals(tabTitles.get(4))) {
			fragment = RecentTracksFragment.newInstance();
		} else if (entry.text.equals(tabTitles.get(5))) {
			fragment = LibraryPlayHistoryFragment.newInstance();
		}

		// Text that matches no label leaves fragment null, and nothing opens.
		if (fragment != null) {
			((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(fragment, false);
		}
	}

}
