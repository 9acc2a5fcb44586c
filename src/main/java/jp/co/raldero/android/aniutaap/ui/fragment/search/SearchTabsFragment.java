/*
 * Hosts an index of titles in a ViewPager whose positions are mapped to titles through the
 * adapter's getCenteredPosition and findTitleIndex. Each page is an ArtistListBaseFragment that
 * holds one title as its search word. onPageSelected keeps the pager away from its ends and makes
 * the page's fragment currentFragment. After a short delay it reloads that fragment and logs a
 * screen view, but only if the user is still on that word. Tap and request events from the bus are
 * routed through currentFragment or turned into a toast or dialog. The arguments carry the toolbar
 * title and the TabType that chooses which index is shown.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.databinding.TabLayoutBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.pager.TabPagerAdapter;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;

public class SearchTabsFragment extends BusFragment implements ViewPager.OnPageChangeListener {

    private TabLayoutBinding binding;
    /**
     * The page whose list is loaded; it is replaced, and the old one detached, when a page with a
     * different non-empty word is selected. It is null until the first such selection.
     */
    private ArtistListBaseFragment currentFragment;
    /**
     * Index into titles of currentFragment's word, used to re-center the pager; it starts at 0.
     */
    private int currentPosition = 0;
    private String[] titles;
    private TabPagerAdapter pagerAdapter;

    public static SearchTabsFragment newInstance(String searchWord, TabPagerAdapter.TabType type) {
        Bundle arg = new Bundle();
        arg.putString("KEY_TITLE", searchWord);
        // The TabType is stored as its ordinal and read back through TabType.values(), so the
        // stored int must index the same enum constant.
        arg.putInt("KEY_SEARCH_TYPE", type.ordinal());
        SearchTabsFragment fragment = new SearchTabsFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabLayoutBinding.inflate(inflater, container, false );

        titles = getResources().getStringArray(R.array.index_array);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), titles,
                TabPagerAdapter.TabType.values()[getArguments().getInt("KEY_SEARCH_TYPE")]);

        binding.toolBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        });

        binding.pagerIndex.viewPager.setAdapter(pagerAdapter);
        // Centers the pager on currentPosition. On a new instance that is title 0; when only the
        // view is recreated, it is the title last selected.
        binding.pagerIndex.viewPager.setCurrentItem(pagerAdapter.getCenteredPosition(currentPosition));
        binding.pagerIndex.viewPager.addOnPageChangeListener(this);
        // The listener is added after setCurrentItem, so the initial page is handled by calling
        // onPageSelected by hand; posting defers that call until after onCreateView returns.
        binding.pagerIndex.viewPager.post(new Runnable() {
            @Override
            public void run() {
                onPageSelected(pagerAdapter.getCenteredPosition(currentPosition));
            }
        });

        binding.tabLayout.setUpWithViewPager(binding.pagerIndex.viewPager);
        binding.tabLayout.setAutoSelectionMode(true);
        binding.toolBar.titleView.setText(getArguments().getString("KEY_TITLE"));
        binding.toolBar.titleView.setEllipsize(TextUtils.TruncateAt.END);
        ((MainActivity) getActivity()).selectNavigationItem(2);

        return binding.getRoot();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Within one titles length of either end, the pager jumps without animation to the
        // centered page for the selected title, so swiping never reaches the adapter's ends.
        boolean first = position <= titles.length;
        // For example, with 5 titles and a count of 100, positions 0 to 5 and 95 to 99 take this
        // branch.
        boolean last = position >= (pagerAdapter.getCount() - titles.length);
        if (first || last) {
            String word = ((ArtistListBaseFragment) pagerAdapter.instantiateItem(binding.pagerIndex.viewPager, position)).getSearchWord();
            // A page without a word falls back to currentPosition, so the pager returns to the
            // title it was last on.
            int titleIndex = TextUtils.isEmpty(word) ? currentPosition : pagerAdapter.findTitleIndex(word);
            binding.pagerIndex.viewPager.setCurrentItem(pagerAdapter.getCenteredPosition(titleIndex), false);
            return;
        }

        final ArtistListBaseFragment fragment =
                (ArtistListBaseFragment) pagerAdapter.instantiateItem(binding.pagerIndex.viewPager, position);

        // If the word is the same as the loaded page's, the page only takes back its adapter and
        // nothing is reloaded. An empty word leaves currentFragment as it was.
        if (currentFragment != null && fragment.getSearchWord().equals(currentFragment.getSearchWord())) {
            fragment.restoreAdapter();
            return;
        } else if (TextUtils.isEmpty(fragment.getSearchWord())) {
            return;
        } else if (currentFragment != null) {
            currentFragment.detach();
        }

        final String searchWord = fragment.getSearchWord();
        currentFragment = fragment;
        // findTitleIndex maps the word back to its index in titles for later re-centering.
        currentPosition = pagerAdapter.findTitleIndex(currentFragment.getSearchWord());

        // The reload waits 500 ms and runs only if currentFragment still holds this word, so a
        // quick swipe across several pages loads and logs only the page it stops on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (searchWord.equals(currentFragment.getSearchWord())) {
                    // Analytics numbers titles from 1: the title at index 0 is sent as 1.
                    int number = pagerAdapter.findTitleIndex(searchWord) + 1;
                    TabPagerAdapter.TabType tabType =
                            TabPagerAdapter.TabType.values()[getArguments().getInt("KEY_SEARCH_TYPE")];
                    // Only ARTIST and TITLE send a screen name; any other type still reloads
                    // below.
                    switch (tabType) {
                        case ARTIST:
                            CutleryApp.getInstance().getAnalytics().sendScreen("アーティスト一覧　" + Integer.toString(number));
                            break;
                        case TITLE:
                            CutleryApp.getInstance().getAnalytics().sendScreen("作品一覧　" + Integer.toString(number));
                            break;
                    }
                    currentFragment.clearAndReload();
                }
            }
        }, 500L);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void openArtistEvent(Events.UrlRef event) {
        // While busToken is non-null, further taps return early, so a burst of events opens the
        // artist only once.
        if (busToken != null) {
            return;
        }
        busToken = new Object();
        // currentFragment must already be set, which needs a page with a non-empty word to have
        // been selected, before this event arrives.
        currentFragment.openArtist(event);
    }

    @Subscribe
    public void opnePlaylist(Events.TrackInfo event) {
        if (busToken != null) {
            return;
        }
        busToken = new Object();
        // A TrackInfo tap is forwarded to the page's onEmptyResult; for PlaylistIndexFragment that
        // opens the playlist detail screen.
        currentFragment.onEmptyResult(event);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        event.dialog.dismiss();
    }

    @Subscribe
    public void requestEvent(Events.TaggedRequest event) {
        // Code 2 shows the connect_error toast instead of a dialog; every other code goes to
        // handleError.
        if(event.request.getCode() == 2) {
            Toast.makeText(getContext(), getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
        }
        else {
            handleError(event.request, event.tag);
        }
    }

    private void handleError(ApiError error, String tag) {
        // Same mapping as SearchBaseFragment.showApiError: code 0 and unknown codes show nothing,
        // and the listed codes show the message in a code dialog.
        switch (error.getCode()) {
        case 0:
            break;
        case 1:
        case 3:
        case 23:
        case 200:
        case 100:
        case 101:
            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, error.getMessage());
            break;
        default:
            //unExpected error
            break;
    }
    }
}
