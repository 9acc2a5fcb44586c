/*
 * Hosts an artist screen with a title bar and two tabs: the artist's tracks first and packages
 * second. Both pages are built from the same artist id argument. The title starts as the name
 * argument. ArtistTracksFragment may later overwrite it through setArtistName once its results
 * arrive, using the localized name. The back button pops this screen from the main activity's
 * fragment stack.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.artist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.ToolBarViewPagerBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;

public class ArtistPagerFragment extends BusFragment {

    private FragmentStatePagerAdapter pagerAdapter;
    private ToolBarViewPagerBinding binding;

    /**
     * The id is passed on to both tab pages. The name is only the initial title.
     */
    public static ArtistPagerFragment newInstance(String artistId, String artistName) {
        Bundle arguments = new Bundle();
        arguments.putString("KEY_ARTIST_ID", artistId);
        arguments.putString("KEY_ARTIST_NAME", artistName);
        ArtistPagerFragment artistPagerFragment = new ArtistPagerFragment();
        artistPagerFragment.setArguments(arguments);
        return artistPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolBarViewPagerBinding.inflate(inflater, container, false);
        // The child fragment manager nests the tab pages inside this fragment, so they are removed
        // along with it.
        pagerAdapter = new ArtistPagerAdapter(getChildFragmentManager());
        binding.viewPagerLayout.viewPager.setAdapter(pagerAdapter);
        binding.viewPagerLayout.viewPager.addOnPageChangeListener(createPageListener());
        binding.viewPagerLayout.tabContainer.setPadding(0, 0, 0, 0);
        binding.viewPagerLayout.tabLayout.setBackgroundColor(Color.WHITE);
        // Tab labels come from the adapter's getPageTitle, so the adapter must be set on the pager
        // before this call.
        binding.viewPagerLayout.tabLayout.setupWithViewPager(binding.viewPagerLayout.viewPager);
        binding.toolBarLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        });

        // Sets the title from the arguments. A later call from the tracks page may replace it.
        setArtistName(getArguments().getString("KEY_ARTIST_NAME"));
        return binding.getRoot();
    }


    /**
     * Public so the tracks page can update the title. It uses binding, so it only works after
     * onCreateView has run. Long names are cut off at the end.
     */
    public void setArtistName(String name) {
        binding.toolBarLayout.titleView.setText(name);
        binding.toolBarLayout.titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    private ViewPager.OnPageChangeListener createPageListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * Pages are built on demand from this fragment's arguments.
     */
    private class ArtistPagerAdapter extends FragmentStatePagerAdapter {
        public ArtistPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null. getCount keeps the pager within those two
            // positions.
            ArtistFragmentBase fragment = null;
            switch (position) {
                case 0:
                    fragment = ArtistTracksFragment.newInstance(ArtistPagerFragment.this.getArguments().getString("KEY_ARTIST_ID"));
                    break;
                case 1:
                    fragment = ArtistPackageFragment.newInstance(ArtistPagerFragment.this.getArguments().getString("KEY_ARTIST_ID"));
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The -1 default is never looked up for the two positions that getCount allows.
            int resId = -1;
            switch (position) {
                case 0:
                    resId = R.string.packages_artist_track;
                    break;

                case 1:
                    resId = R.string.packages_artist_package;
                    break;
            }
            return ArtistPagerFragment.this.getString(resId);
        }

        @Override
        public int getCount() {
            // Must match the number of cases in getItem and getPageTitle.
            return 2;
        }

    }
}
