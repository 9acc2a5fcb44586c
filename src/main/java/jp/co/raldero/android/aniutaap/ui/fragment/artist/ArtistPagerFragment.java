package jp.co.raldero.android.aniutaap.ui.fragment.artist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.o;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.ToolBarViewPagerBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;

/**
 * Two-tab pager for one artist, tracks first and albums second. Both tabs get the artist id from
 * this fragment's bundle.
 */
public class ArtistPagerFragment extends BusFragment {

    private o pagerAdapter;
    private ToolBarViewPagerBinding binding;

    /**
     * The name is only the initial toolbar title. ArtistTracksFragment may replace it with the
     * name from loaded data.
     */
    public static ArtistPagerFragment newInstance(String artistId, String artistName) {
        Bundle arguments = new Bundle();
        arguments.putString("KEY_ARTIST_ID", artistId);
        arguments.putString("KEY_ARTIST_NAME", artistName);
        ArtistPagerFragment artistPagerFragment = new ArtistPagerFragment();
        artistPagerFragment.g(arguments);
        return artistPagerFragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolBarViewPagerBinding.inflate(inflater, container, false);
        pagerAdapter = new ArtistPagerAdapter(q());
        binding.viewPagerLayout.viewPager.setAdapter(pagerAdapter);
        binding.viewPagerLayout.viewPager.a(createPageListener());
        binding.viewPagerLayout.headerLayout.setPadding(0, 0, 0, 0);
        binding.viewPagerLayout.tabLayout.setBackgroundColor(Color.WHITE);
        binding.viewPagerLayout.tabLayout.setupWithViewPager(binding.viewPagerLayout.viewPager);
        binding.toolBarLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) n()).getNavigator().popBackStack();
            }
        });

        // The title is set from the bundle first, so the toolbar is never blank before data
        // arrives.
        setArtistName(j().getString("KEY_ARTIST_NAME"));
        return binding.d();
    }


    /**
     * Long names are cut with an ellipsis at the end.
     */
    public void setArtistName(String name) {
        binding.toolBarLayout.titleText.setText(name);
        binding.toolBarLayout.titleText.setEllipsize(TextUtils.TruncateAt.END);
    }

    private ViewPager.f createPageListener() {
        return new ViewPager.f() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b_(int position) {

            }

            @Override
            public void c_(int state) {

            }
        };
    }

    private class ArtistPagerAdapter extends o {
        public ArtistPagerAdapter(l fm) {
            super(fm);
        }

        /**
         * Only positions 0 and 1 create a tab, and any other position returns null. The count of 2
         * returned below must match these cases.
         */
        @Override
        public Fragment a(int position) {
            ArtistFragmentBase fragment = null;
            switch (position) {
                case 0:
                    fragment = ArtistTracksFragment.savePlaylist(ArtistPagerFragment.this.j().getString("KEY_ARTIST_ID"));
                    break;
                case 1:
                    fragment = ArtistPackageFragment.savePlaylist(ArtistPagerFragment.this.j().getString("KEY_ARTIST_ID"));
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence c(int position) {
            // Any position other than 0 or 1 leaves -1, which is passed on as the resource id.
            int resId = -1;
            switch (position) {
                case 0:
                    resId = R.string.packages_artist_track;
                    break;

                case 1:
                    resId = R.string.packages_artist_package;
                    break;
            }
            return ArtistPagerFragment.this.c(resId);
        }

        @Override
        public int b() {
            return 2;
        }

    }
}
