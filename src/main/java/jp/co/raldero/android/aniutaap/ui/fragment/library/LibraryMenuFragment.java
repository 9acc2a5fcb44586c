/*
 * Library menu screen built on LibraryTabFragment: a white background, a toolbar with a title, a
 * home back button and a primary button, and navigation to a sub-screen for the tapped tab. Tab
 * taps arrive as TextHolder events whose text is matched against tabTitles entries 0 to 5 in
 * order. Each match creates a fragment through a factory and pushes it onto the activity's
 * fragment stack.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackIdList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.LibraryDetailFragmentFactory;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.LibraryEditFragmentFactory;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.LibraryHistoryFragmentFactory;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.LibraryPlaylistFragmentFactory;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.TrackListFragment;

/**
 * Displays the contents of the user library (view, edit, etc.)
 */
public class LibraryMenuFragment extends LibraryTabFragment {

    /**
     * Takes no arguments; the bundle is empty.
     */
    public static LibraryMenuFragment newInstance() {
        Bundle args = new Bundle();

        LibraryMenuFragment fragment = new LibraryMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Create view and set its background.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.setBackgroundColor(getResources().getColor(android.R.color.white));
        return v;
    }

    // Override tool bar layout.
    @Override
    protected void setupLayout(ToolBarRecyclerViewBinding binding) {
        binding.toolBarLayout.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared track id list is cleared before the menu closes.
                TrackIdList.getInstance().clear();
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        });
        binding.toolBarLayout.titleView.setText(getString(R.string.library));

        binding.toolBarLayout.backButton.setVisibility(View.VISIBLE);
        binding.toolBarLayout.backButton.setText(R.string.label_home_button);

        // For users outside Japan, the left and right toolbar areas get a fixed width of 85 dp in
        // pixels; at density 2.0 that is 170 px.
        if (!UserPrefs.isJapanUser(getContext())) {
            //resize the header panels
            int targetWidth = (int) (85 * getResources().getDisplayMetrics().density);
            ViewGroup.LayoutParams llParams = binding.toolBarLayout.leftArea.getLayoutParams();
            llParams.width = targetWidth;
            binding.toolBarLayout.leftArea.setLayoutParams(llParams);
            llParams = binding.toolBarLayout.rightArea.getLayoutParams();
            llParams.width = targetWidth;
            binding.toolBarLayout.rightArea.setLayoutParams(llParams);
        }
        // Back adds a back stack entry under "TAG_FRAGMENT_STACK" instead of popping.
        binding.toolBarLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentStack().addBackStackEntry("TAG_FRAGMENT_STACK");
            }
        });
    }

    // Handler for tab selection.
    @Subscribe
    public void LibraryContentEvent(Events.TextHolder selectedTab) {
        Fragment fragment = null;
        // Text that matches no tab leaves fragment null, and nothing is opened.
        if (selectedTab.text.equals(tabTitles.get(0))) {
            fragment = LibraryEditFragmentFactory.newInstance();
        } else if (selectedTab.text.equals(tabTitles.get(1))) {
            // One detail factory serves three tabs, each with a different list type.
            fragment = LibraryDetailFragmentFactory.newInstance(TrackListFragment.ListType.SINGLE);
        } else if (selectedTab.text.equals(tabTitles.get(2))) {
            fragment = LibraryPlaylistFragmentFactory.newInstance();
        } else if (selectedTab.text.equals(tabTitles.get(3))) {
            fragment = LibraryHistoryFragmentFactory.newInstance();
        } else if (selectedTab.text.equals(tabTitles.get(4))) {
            fragment = LibraryDetailFragmentFactory.newInstance(TrackListFragment.ListType.ADD_HISTORY);
        } else if (selectedTab.text.equals(tabTitles.get(5))) {
            fragment = LibraryDetailFragmentFactory.newInstance(TrackListFragment.ListType.PLAY_HISTORY);
        }
        // The chosen fragment is pushed with false as the second argument.
        if (fragment != null) {
            ((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(fragment, false);
        }
    }


}
