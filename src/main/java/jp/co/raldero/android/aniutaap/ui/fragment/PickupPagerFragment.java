/*
 * Shows a two-tab pager screen with a toolbar: position 0 lists new tracks and position 1 lists
 * new packages. The starting tab comes from the arguments. The fixed screen name for the visible
 * tab is sent to analytics on resume and again on each page selection. The position constants tie
 * the adapter, the page listener and onResume together, so adding a page means updating every
 * switch and PAGER_LENGTH.
 */
package jp.co.raldero.android.aniutaap.ui.fragment;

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
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.databinding.ToolBarViewPagerBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistFragmentBase;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.newtracks.NewTrackListFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.NewPackageListFragment;

public class PickupPagerFragment extends BusFragment {

    private ToolBarViewPagerBinding binding;
    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * type is the starting page index, 0 or 1.
     */
    public static PickupPagerFragment newInstance(int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CURRENT_POSITION", type);

        PickupPagerFragment fragment = new PickupPagerFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ToolBarViewPagerBinding.inflate(inflater, container, false);
        // The child fragment manager nests the pages inside this fragment.
        pagerAdapter = new PickupPagerAdapter(getChildFragmentManager());

        binding.viewPagerLayout.viewPager.setAdapter(pagerAdapter);
        binding.viewPagerLayout.viewPager.addOnPageChangeListener(createPageChangeListener());
        binding.viewPagerLayout.viewPager.setCurrentItem(getArguments().getInt("KEY_CURRENT_POSITION", 0));
        binding.viewPagerLayout.tabContainer.setPadding(0, 0, 0, 0);
        binding.viewPagerLayout.tabLayout.setBackgroundColor(Color.WHITE);
        // Tabs take their titles from the adapter's getPageTitle.
        binding.viewPagerLayout.tabLayout.setupWithViewPager(binding.viewPagerLayout.viewPager);

        // Back is delegated to the activity's fragment stack.
        binding.toolBarLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentStack().handleBack();
            }
        });

        setTitle(getString(R.string.VIEW_PICKUP));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to this screen re-sends the current tab's screen name. There is no default
        // case, so other positions send nothing.
        switch (binding.viewPagerLayout.viewPager.getCurrentItem()) {
            case ITEM_POS_PICKUP_NEW_TRACK_LIST:
                CutleryApp.getInstance().getAnalytics().sendScreen(
                        "\u30d4\u30c3\u30af\u30a2\u30c3\u30d7\u30b7\u30f3\u30b0\u30eb\u5168\u4ef6"
                );
                break;
            case ITEM_POS_PICKUP_NEW_PACKAGE_LIST:
                CutleryApp.getInstance().getAnalytics().sendScreen(
                        "\u30d4\u30c3\u30af\u30a2\u30c3\u30d7\u30a2\u30eb\u30d0\u30e0\u5168\u4ef6"
                );
                break;
        }
    }

    /**
     * This needs the binding, so it only works after onCreateView. Long titles are ellipsized at
     * the end.
     */
    public void setTitle(String titleText) {
        binding.toolBarLayout.titleView.setText(titleText);
        binding.toolBarLayout.titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Creates pages by position. Positions outside the two cases yield a null fragment, so
     * getCount() must return 2.
     */
    class PickupPagerAdapter extends FragmentStatePagerAdapter {

        public PickupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Both page types are assignable to ArtistFragmentBase.
            ArtistFragmentBase fragment = null;

            switch (position) {
                case ITEM_POS_PICKUP_NEW_TRACK_LIST:
                    fragment = NewTrackListFragment.newInstance();
                    break;
                case ITEM_POS_PICKUP_NEW_PACKAGE_LIST:
                    fragment = NewPackageListFragment.newInstance();
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            int title = -1;

            switch (position) {
                case ITEM_POS_PICKUP_NEW_TRACK_LIST:
                    title = R.string.VIEW_NEW_TRACK;
                    break;
                case ITEM_POS_PICKUP_NEW_PACKAGE_LIST:
                    title = R.string.VIEW_SET_LIST;
                    break;
            }

            // The position is mapped to a string resource for the tab label.
            return PickupPagerFragment.this.getString(title);
        }

        @Override
        public int getCount() {
            return PAGER_LENGTH;
        }

    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {

        // Only page selection is acted on, and the scroll callbacks are empty.
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case ITEM_POS_PICKUP_NEW_TRACK_LIST:
                        CutleryApp.getInstance().getAnalytics().sendScreen(
                                "\u30d4\u30c3\u30af\u30a2\u30c3\u30d7\u30b7\u30f3\u30b0\u30eb\u5168\u4ef6"
                        );
                        break;
                    case ITEM_POS_PICKUP_NEW_PACKAGE_LIST:
                        CutleryApp.getInstance().getAnalytics().sendScreen(
                                "\u30d4\u30c3\u30af\u30a2\u30c3\u30d7\u30a2\u30eb\u30d0\u30e0\u5168\u4ef6"
                        );
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * These constants define the page order. PAGER_LENGTH must equal the number of positions
     * handled by the switches.
     */
    private static final int ITEM_POS_PICKUP_NEW_TRACK_LIST = 0;
    private static final int ITEM_POS_PICKUP_NEW_PACKAGE_LIST = 1;
    private static final int PAGER_LENGTH = 2;

}
