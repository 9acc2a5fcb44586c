/*
 * Drives the search screen: one RecyclerView shows a ConcatenatedAdapter whose first section is
 * always an EditableTextItem search box, followed either by default content (shortcuts for Japan
 * users, a search menu) or by four result sections built from a stored SearchSummary. Typing
 * updates searchWord and shows a KeywordSearchPopup, and Enter or a picked suggestion starts the
 * task that buildPresenter creates. The queryResults and showResults overrides supply and render
 * SearchSummary rows. Otto @Subscribe handlers react to bus events from list items and the menu
 * sheet: they open other screens, play a preview, toggle library membership, create playlists or
 * add a track to one. Scroll state and the chosen track id are kept in the arguments bundle
 * between calls.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryUpdateRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ProgramTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramListRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistTrackAddRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.SearchMenuRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.SearchTask;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewFourthBinding;
import jp.co.raldero.android.aniutaap.ui.adapter2.SeparatedTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ArtistAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PackageListAdapter2;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistAdapter2;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.SearchMenuAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.pager.TabPagerAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.AbstractEditableTextItem;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.EditableTextItem;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.NavigationShortcutsItem;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.TextItemAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.VisibilityItemAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.dialog.sheet.PlaylistMenuSheet;
import jp.co.raldero.android.aniutaap.ui.fragment.FragmentController;
import jp.co.raldero.android.aniutaap.ui.fragment.KeywordSearchPopup;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistPagerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PlainRealmFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistCreateFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistDetailFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.rankingtracks.RankingTrackFragment;

/**
 * Fragment for searching tracks/artists/packages/playlists
 */
public class SearchFragment extends PlainRealmFragment {

    /**
     * Tag handed to every track adapter that showResults2 builds, whichever of the two adapter
     * classes it is.
     */
    private final String trackAdapterTag = "TAG_TRACK_ADAPTER";

    /**
     * Bundle key for the layout manager state: onPause writes it into the arguments and onResume
     * reads it back, so the scroll position lasts as long as this fragment instance.
     */
    private final String recyclerStateKey = "SEARCH_RECYCLER_STATE";

    /**
     * Search box section of the result list; showDefaultAdapter builds its own local search box
     * and leaves this field unchanged.
     */
    private EditableTextItem searchAdapter;

    /**
     * Suggestion and history popup, created lazily by the text watcher or the focus listener;
     * onPause and onHiddenChanged close it and set it to null, so the next keystroke or focus
     * builds a new one.
     */
    private KeywordSearchPopup suggestPopup;

    /**
     * Track section of the result list; its class depends on UserPrefs.isJapanUser.
     */
    private TrackAdapter trackAdapter;

    private InputMethodManager inputMethodManager;

    /**
     * Row count of the last summary passed to showResults2, or zero after showDefaultAdapter;
     * onResume chooses the analytics screen name from it.
     */
    private int resultCount;

    /**
     * Current query: read from the arguments on the first resume, replaced on every text change or
     * picked suggestion, and passed to buildPresenter and to the see-all screens.
     */
    private String searchWord = "";

    /**
     * Time stamp of the search summary currently shown, -1 before any is shown
     */
    private long lastTimeStamp = -1;

    /**
     * Non-null while a preview started by startPlayEvent is playing or less than 2 seconds old;
     * while it is set, startPlayEvent starts nothing.
     */
    private TrackPlayer trackPlayer;

    /**
     * Menu section, shared by showDefaultAdapter and the Realm listener in onResume, which either
     * appends it or refreshes its items.
     */
    private SearchMenuAdapter menuAdapter;

    private ToolBarRecyclerViewFourthBinding binding;

    /**
     * Root adapter of the list. Both builders add the EditableTextItem first, so code that casts
     * getAdapter(0) to EditableTextItem relies on that order.
     */
    private ConcatenatedAdapter<BaseBindingAdapter> adapter;

    /**
     * Taken from the MainActivity host in onCreateView and used by most handlers to swap the
     * content fragment.
     */
    private FragmentController fragmentStack;

    /**
     * Menu sheet opened by showSearchSheet; while it is non-null no second sheet is opened, and
     * only the PingEvent handler sets it back to null.
     */
    private PlaylistMenuSheet bottomSheet;

    private boolean backButtonVisible;

    @Override
    protected ApiTask createTask() {
        // Builds a new SearchTask bound to searchWord as it is at this moment, so the word must be
        // set before the task is created.
        return buildPresenter();
    }

    public SearchFragment() {
        super();
    }

    public static SearchFragment newInstance() {
        // The empty bundle keeps getArguments non-null, which onResume, onPause and the track-id
        // handlers need.
        Bundle bundle = new Bundle();
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    public static SearchFragment newInstance(String searchWord) {
        Bundle bundle = new Bundle();
        // onResume reads this word on the first resume and then shows the stored summary instead
        // of the default view.
        bundle.putString("KEY_SEARCH_WORD", searchWord);
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The casts here and below assume the host is a MainActivity; any other host throws
        // ClassCastException.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        fragmentStack = ((MainActivity) getActivity()).getFragmentStack();

        binding = ToolBarRecyclerViewFourthBinding.inflate(inflater, container, false);

        // Wraps focus search so an IndexOutOfBoundsException thrown there does not crash the list;
        // see SafeLinearLayoutManager.
        binding.recyclerViewLayout.recyclerView.setLayoutManager(new SafeLinearLayoutManager(getContext()));
        // Any scroll state change, including the start of a drag, hides the soft keyboard.
        binding.recyclerViewLayout.recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        hideKeyboard();
                    }
                }
        );

        backButtonVisible = false;

        binding.toolBarLayout.backButton.setVisibility(View.GONE);
        binding.toolBarLayout.titleView.setText(getString(R.string.toolbar_title_search));
        binding.toolBarLayout.titleView.setEllipsize(TextUtils.TruncateAt.END);
        ((MainActivity) getActivity()).selectNavigationItem(2);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // No results yet selects the top-screen analytics name; otherwise the result-summary name
        // is sent.
        if (resultCount == 0) {
            CutleryApp.getInstance().getAnalytics().sendScreen("\u3055\u304c\u3059TOP");
        } else {
            CutleryApp.getInstance().getAnalytics().sendScreen("\u691c\u7d22\u7d50\u679c\u30b5\u30de\u30ea");
        }

        // A null adapter means this instance has not built a list yet; later resumes reattach the
        // existing adapter so the sections and their data stay as they were.
        if (adapter == null) {
            searchWord = getArguments().getString("KEY_SEARCH_WORD", "");
            if (!TextUtils.isEmpty(searchWord)) {
                Realm realm = ((MainActivity) getActivity()).getRealm();
                // load() blocks until the async query finishes, so showResults2 sees real rows. It
                // shows whatever summary is already stored and does not run a new search.
                RealmResults<SearchSummary> results = realm.where(SearchSummary.class).findAllAsync();
                results.load();
                showResults2(results);
            } else {
                this.showDefaultAdapter();
            }
        } else {
            binding.recyclerViewLayout.recyclerView.setAdapter(adapter);
        }

        // Restored after the adapter is set, so the saved position applies to the current items.
        Parcelable state = getArguments().getParcelable(recyclerStateKey);
        if (state != null) {
            binding.recyclerViewLayout.recyclerView.getLayoutManager().onRestoreInstanceState(state);
        }

        Realm realm = ((MainActivity) getActivity()).getRealm();
        // With no stored menu, an async query waits for one. The first non-empty change removes
        // all listeners and then appends a new menu section to the current adapter, or refreshes
        // the existing one.
        if (realm.where(SearchMenuList.class).findFirst() == null) {
            RealmResults<SearchMenuList> results = realm.where(SearchMenuList.class).findAllAsync();
            results.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object results) {
                    updateMenu((RealmResults<SearchMenuList>) results);
                }

                public void updateMenu(RealmResults<SearchMenuList> results) {
                    if (results.isValid() && results.size() > 0) {
                        results.removeAllChangeListeners();
                        if (menuAdapter == null) {
                            menuAdapter = new SearchMenuAdapter(getContext(), results.first().getList());
                            adapter.addAdapter(menuAdapter);
                        } else {
                            menuAdapter.setItems(results.first().getList());
                            menuAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        // The menu fetch is issued on every resume, whether or not a menu is already stored.
        new SearchMenuRequest(getActivity()).execute();
    }

    /** A covered search screen closes its popup too, as it does on pause. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Mirrors onPause: the field is set to null so the next focus or keystroke creates a fresh
        // popup.
        if (hidden && suggestPopup != null) {
            suggestPopup.close();
            suggestPopup = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (suggestPopup != null) {
            suggestPopup.close();
            suggestPopup = null;
        }

        // Saved into the arguments rather than the instance state, so onResume of the same
        // instance can read it back.
        Parcelable state = binding.recyclerViewLayout.recyclerView.getLayoutManager().onSaveInstanceState();
        getArguments().putParcelable(recyclerStateKey, state);
    }

    /**
     * LinearLayoutManager whose onFocusSearchFailed returns null, meaning no view to focus, when
     * the superclass throws IndexOutOfBoundsException; the list's adapters are replaced wholesale,
     * which can change item positions at any moment.
     */
    private class SafeLinearLayoutManager extends LinearLayoutManager {

        private SafeLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
            } catch (IndexOutOfBoundsException ex) {
                return null;
            }
        }
    }

    protected SearchTask buildPresenter() {
        // The callback clears task first, so selectSearchTargetEvent accepts events again even
        // when the fragment is detached. Codes 1, 3, 23, 200, 100 and 101 show the message in a
        // code-0 dialog, and other codes show nothing. The analytics screen is sent for every code
        // while an activity exists.
        return new SearchTask((MainActivity) getActivity(), searchWord, new SearchTask.SearchCallback() {
            @Override
            public void onResult(ApiError error) {
                task = null;
                MainActivity activity = (MainActivity) getActivity();
                if (activity == null) {
                    return;
                }
                switch (error.getCode()) {
                    case 1:
                    case 3:
                    case 23:
                    case 200:
                        activity.getDialogHelper().showCodeDialog(0, error.getMessage());
                        break;
                    case 100:
                    case 101:
                        activity.getDialogHelper().showCodeDialog(0, error.getMessage());
                        break;
                    default:
                        break;
                }

                CutleryApp.getInstance().getAnalytics().sendScreen("\u691c\u7d22\u7d50\u679c\u30b5\u30de\u30ea");
            }
        });
    }

    @Override
    protected RealmResults<SearchSummary> queryResults() {
        // Async query over all stored SearchSummary rows; showResults2 uses only the first.
        Realm realm = ((MainActivity) getActivity()).getRealm();
        return realm.where(SearchSummary.class).findAllAsync();
    }

    @Override
    protected void showError(ApiError error, String query) {
        // DO NOTHING
    }

    @Override
    protected void showResults(RealmResults results) {
        // Unchecked cast: showResults2 assumes the rows are SearchSummary objects, as queryResults
        // returns.
        showResults2((RealmResults<SearchSummary>) results);
    }

    @Subscribe
    public void openSeeAllEvent(Events.PlaybackModeHolder seeAllHolder) {
        // busToken guards against a second navigation: once it is set, this and the other
        // navigation handlers return early. This class never clears it.
        if (busToken != null) {
            return;
        }
        busToken = new Object();

        // Only the four search modes map to a result screen; any other mode leaves fragment null
        // and the method returns after busToken is already set.
        SearchBaseFragment fragment = null;
        switch (seeAllHolder.mode) {
            case SEARCH_TRACK:
                fragment = SearchResultFragment.newInstance(searchWord);
                break;
            case SEARCH_PACKAGE:
                fragment = PackageSearchFragment.newInstance(searchWord);
                break;
            case SEARCH_ARTIST:
                fragment = ArtistResultFragment.newInstance(searchWord);
                break;
            case SEARCH_PLAYLIST:
                fragment = PlaylistSearchFragment.newInstance(searchWord);
                break;
            default:
                break;
        }

        if (fragment == null) {
            return;
        }

        ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(fragment, false);
    }

    @Subscribe
    public void selectSearchTargetEvent(Events.ModeHolder targetHolder) {
        // Ignored while a search task is running, before busToken is touched.
        if (task != null) {
            return;
        }

        if (busToken != null) {
            return;
        }

        busToken = new Object();

        BusFragment fragment = null;

        // ARTIST and PROGRAM open tabbed search screens with the matching tab type, and RANK opens
        // the ranking list; any other mode does nothing beyond setting busToken.
        switch (targetHolder.mode) {
            case ARTIST:
                fragment = SearchTabsFragment.newInstance(getString(R.string.search_artist),
                        TabPagerAdapter.TabType.ARTIST);
                break;
            case PROGRAM:
                fragment = SearchTabsFragment.newInstance(getString(R.string.search_title),
                        TabPagerAdapter.TabType.TITLE);
                break;
            case RANK:
                fragment = RankingTrackFragment.newInstance();
                break;
            default:
                break;
        }

        if (fragment == null) {
            return;
        }

        hideKeyboard();

        fragmentStack.replaceContentFragment(fragment, false);
    }

    @Subscribe
    public void openArtistEvent(final Events.UrlRef artistDetail) {
        if (busToken != null) {
            return;
        }

        // The sheet is dismissed before navigating, so it does not stay over the new screen.
        dismissSheet();

        busToken = new Object();

        fragmentStack.replaceContentFragment(ArtistPagerFragment.newInstance(artistDetail.url, artistDetail.name), false);
    }

    @Subscribe
    public void openPlaylistEvent(Events.TrackInfo playlistDetail) {
        if (busToken != null) {
            return;
        }
        busToken = new Object();

        // The playlist id travels in the event's artist field and is passed on as given.
        fragmentStack.replaceContentFragment(
                PlaylistDetailFragment.newInstance(playlistDetail.artist),
                false);
    }

    @Subscribe
    public void openPacakgeEvent(Events.IndexedTitle event) {
        if (busToken != null) {
            return;
        }
        busToken = new Object();

        fragmentStack.replaceContentFragment(PackageTracksFragment.newInstance(event.title), false);
    }

    @Subscribe
    public void selectSearchSuggestWord(Events.UrlHolder entryHolder) {
        // Item 0 is the search box. If it has scrolled off screen, findViewByPosition returns null
        // and the box text is not updated, but the search still runs with the picked word.
        View itemView = binding.recyclerViewLayout.recyclerView.getLayoutManager().findViewByPosition(0);
        if (itemView != null) {
            EditText editText = itemView.findViewById(R.id.input);
            editText.setText(entryHolder.url);
        }
        if (suggestPopup != null) {
            suggestPopup.dismiss();
        }
        inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        // Set after setText, so the word used by startTask is the picked entry even if the text
        // watcher already copied it.
        searchWord = entryHolder.url;
        startTask();
    }

    @Subscribe
    public void startPlayEvent(Events.BoolEntry playEntry) {
        // No preview starts while the player screen is open.
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        // Stops if the purchase check fails for this entry or a preview is already in progress.
        if (!AppUtils.checkPurchaseState(playEntry.enabled, getContext())
                || trackPlayer != null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        // Looks for the RealmBindingAdapter whose query equals the event label and takes the item
        // at the event index. At most one track is collected, and the list stays empty when no
        // adapter matches.
        ArrayList<Track> tracks = new ArrayList<>();
        for (int i = 0; i < adapter.getAdapterCount(); i++) {
            if (adapter.getAdapter(i) instanceof RealmBindingAdapter) {
                if (((RealmBindingAdapter) adapter.getAdapter(i)).getQuery().equals(playEntry.label)) {
                    tracks.add((Track) ((RealmBindingAdapter) adapter.getAdapter(i)).getItems().get(playEntry.index));
                    break;
                }
            }
        }

        trackPlayer = new TrackPlayer((MainActivity) getActivity(),
                0,
                tracks,
                getString(R.string.txt_playing_preview),
                new TrackPlayer.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        trackPlayer = null;
                    }
                });

        trackPlayer.play(getContext());

        // Clears trackPlayer 2 seconds after the start, whether or not onFinish has run, so a new
        // preview can be started after that time.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (trackPlayer != null) {
                            trackPlayer = null;
                        }
                    }
                }, 2000
        );
    }

    @Subscribe
    public void searchTextDeleteEvent(Events.StopEvent clearEvent) {
        // Casts section 0, which both list builders make the search box. Setting empty text fires
        // the watcher, which sets searchWord to "" and dismisses the popup.
        EditableTextItem adapter = (EditableTextItem) this.adapter.getAdapter(0);
        adapter.getEditText().setText("");

        // Two sections means the default view with the search box and shortcuts only, and that
        // view is kept. Any other count, such as a result list or a default view with a menu
        // (three sections), is rebuilt after 500 ms.
        if (this.adapter.getAdapterCount() != 2) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            showDefaultAdapter();
                        }
                    }, 500);
        }
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult buttonEntry) {
        // Closes whichever dialog sent the event; nothing else follows from the click.
        buttonEntry.dialog.dismiss();
    }

    /**
     * Rebuilds the whole list from the first summary: search box, then track, package, artist and
     * playlist sections. Each section has a header with its total, the list itself, and a see-all
     * row only when the total exceeds 5.
     */
    private void showResults2(RealmResults<SearchSummary> results) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        resultCount = results.size();
        // No stored summary falls back to the default view, and resultCount stays 0.
        if (resultCount <= 0) {
            showDefaultAdapter();
            return;
        }

        SearchSummary summary = results.first();
        // The same summary notified again, with an equal timestamp, leaves the current list and
        // its scroll position untouched.
        if (summary.getTimeStamp() == lastTimeStamp) {
            return;
        }
        lastTimeStamp = summary.getTimeStamp();

        adapter = new ConcatenatedAdapter<>();

        searchAdapter = new EditableTextItem(context, searchWord, createTextWatcher(), createKeyListener(), createSuggestListener());
        adapter.addAdapter(searchAdapter);
        // Totals arrive as strings: the header shows the total plus a count suffix, and the flag
        // is true only for the exact string "0". The parseInt calls below throw
        // NumberFormatException on a non-numeric total.
        adapter.addAdapter(new TextItemAdapter(context, getString(R.string.txt_item_view_result_track),
                summary.getTrackSearch().getTotal() + getString(R.string.txt_total_count),
                summary.getTrackSearch().getTotal().equals("0")));
        // Japan users get TrackAdapter and others SeparatedTrackAdapter. The last argument is true
        // when the total is 5 or fewer.
        if (UserPrefs.isJapanUser(context)) {
            trackAdapter = new TrackAdapter(context,
                    summary.getTrackSearch().getList(),
                    trackAdapterTag,
                    Integer.parseInt(summary.getTrackSearch().getTotal()) <= 5);
        } else {
            trackAdapter = new SeparatedTrackAdapter(context,
                    summary.getTrackSearch().getList(),
                    trackAdapterTag,
                    Integer.parseInt(summary.getTrackSearch().getTotal()) <= 5);
        }

        adapter.addAdapter(trackAdapter);
        // A see-all row only for totals over 5: a total of "12" adds the row and passes false
        // above, while "3" passes true and adds no row.
        if (Integer.parseInt(summary.getTrackSearch().getTotal()) > 5) {
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.SEARCH_TRACK));
        }

        adapter.addAdapter(new TextItemAdapter(context, getString(R.string.txt_play_list),
                summary.getPackageSearch().getTotal() + getString(R.string.txt_total_count),
                summary.getPackageSearch().getTotal().equals("0")));
        PackageListAdapter2 packageAdapter
                = new PackageListAdapter2(context,
                summary.getPackageSearch().getList(),
                Integer.parseInt(summary.getPackageSearch().getTotal()) <= 5);
        adapter.addAdapter(packageAdapter);
        if (Integer.parseInt(summary.getPackageSearch().getTotal()) > 5) {
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.SEARCH_PACKAGE));
        }

        adapter.addAdapter(new TextItemAdapter(context, getString(R.string.txt_artist),
                summary.getArtistSearch().getTotal() + getString(R.string.txt_total_count),
                summary.getArtistSearch().getTotal().equals("0")));
        ArtistAdapter artistAdapter
                = new ArtistAdapter(context,
                summary.getArtistSearch().getList(),
                Integer.parseInt(summary.getArtistSearch().getTotal()) <= 5);
        adapter.addAdapter(artistAdapter);
        if (Integer.parseInt(summary.getArtistSearch().getTotal()) > 5) {
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.SEARCH_ARTIST));
        }

        adapter.addAdapter(new TextItemAdapter(context, getString(R.string.txt_playlist),
                summary.getPlayListSearch().getTotal() + getString(R.string.txt_total_count),
                summary.getPlayListSearch().getTotal().equals("0")));
        PlaylistAdapter2 playlistAdapter
                = new PlaylistAdapter2(context,
                summary.getPlayListSearch().getList(),
                Integer.parseInt(summary.getPlayListSearch().getTotal()) <= 5);
        adapter.addAdapter(playlistAdapter);
        if (Integer.parseInt(summary.getPlayListSearch().getTotal()) > 5) {
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.SEARCH_PLAYLIST));
        }
        // Swapping in a new adapter drops the old sections; the menu section from onResume is not
        // part of this list unless the listener adds it later.
        binding.recyclerViewLayout.recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void showTrackMenuEvent(Events.FinalText openMenuEvent) {
        // The id is stored even when a sheet is already open and no new one appears;
        // addTrackToPlaylist later reads it from the arguments.
        showSearchSheet(openMenuEvent.text);
        getArguments().putString("KEY_TRACK_ID", openMenuEvent.text);
    }

    @Subscribe
    public void editLibraryEvent(Events.NameHolder editLibraryEvent) {
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        dismissSheet();

        ArrayList<String> trackIds = new ArrayList<>();
        trackIds.add(editLibraryEvent.name);

        Realm realm = ((MainActivity) getActivity()).getRealm();
        Track track = realm.where(Track.class).equalTo("trackId", editLibraryEvent.name).findFirst();
        if (Boolean.valueOf(track.getLibraryRegistered())) {
            ArrayList<String> deleteTrackIds = new ArrayList<>();
            deleteTrackIds.add(track.getTrackId());

            LibraryUpdateRequest task = new LibraryUpdateRequest(getContext(),
                    deleteTrackIds,
                    LibraryUpdateRequest.LibraryAction.DELETE,
                    new BaseApiTask.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            // runOnUiThread shows the Toast on the main thread whichever thread
                            // calls back, and the null check covers a fragment that was detached
                            // meanwhile.
                            MainActivity activity = (MainActivity) getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, getString(R.string.txt_toast_library_unregistered), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
            task.execute();
        } else {
            // Asks for room for one more library entry; if it is refused, nothing is sent.
            if (!AppUtils.checkLibrarySlot((MainActivity) getActivity(), getContext(), 1)) {
                return;
            }

            LibraryUpdateRequest task = new LibraryUpdateRequest(getContext(),
                    trackIds,
                    LibraryUpdateRequest.LibraryAction.ADD,
                    new BaseApiTask.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            MainActivity activity = (MainActivity) getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, getString(R.string.txt_toast_library_registered), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
            task.execute();
        }
    }

    @Subscribe
    public void createPlaylistEvent(final Events.PlaylistNames playlistNames) {
        // Opens the playlist creation screen, but first needs the stored UserProgramList to count
        // the existing playlists. When none is stored, an async query waits for it, a list request
        // is sent, and the listener shows the screen once the object is valid and loaded.
        dismissSheet();

        final Realm realm = RealmManager.getDefaultRealm();
        final UserProgramList programList = realm.where(UserProgramList.class).findFirst();
        // findFirst returns null when no list is stored, and that is the only case that waits for
        // the request.
        if (programList == null) {
            UserProgramList pendingList = realm.where(UserProgramList.class).findFirstAsync();
            pendingList.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object results) {
                    onProgramListLoaded((UserProgramList) results);
                }

                public void onProgramListLoaded(UserProgramList programList) {
                    if (programList.isValid() && programList.isLoaded()) {
                        showCreatePlaylist(programList,
                                playlistNames.names,
                                playlistNames.title,
                                playlistNames.subtitle);
                        realm.close();
                    }
                }
            });

            UserProgramListRequest task = new UserProgramListRequest(getContext(), null);
            task.execute();
        } else {
            showCreatePlaylist(programList,
                    playlistNames.names,
                    playlistNames.title,
                    playlistNames.subtitle);
        }
    }

    @Subscribe
    public void addPlaylistEvent(final Events.TitledRef titledRef) {
        // Checks the size limit before adding the chosen track to the playlist whose id arrives in
        // the event's title field; when the playlist's tracks are not stored, they are fetched
        // first and the check runs in the listener.
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        dismissSheet();

        final Realm realm = RealmManager.getDefaultRealm();
        final ProgramTracks programTracks = realm.where(ProgramTracks.class).equalTo("playlistId", titledRef.title).findFirst();
        if (programTracks == null) {
            RealmResults<ProgramTracks> results = realm.where(ProgramTracks.class).equalTo("playlistId", titledRef.title).findAllAsync();
            results.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object results) {
                    onTracksLoaded((RealmResults<ProgramTracks>) results);
                }

                public void onTracksLoaded(RealmResults<ProgramTracks> results) {
                    // Runs once: the first non-empty change removes all listeners before the limit
                    // check, so later changes do not add the track again.
                    if (results.isValid() && results.size() > 0) {
                        results.removeAllChangeListeners();
                        ProgramTracks tracks = results.first();
                        // Size plus one is the count after adding the new track, which
                        // checkPlaylistLimit compares with the limit.
                        checkPlaylistLimit(tracks.getList().size() + 1, titledRef.title);
                        tracks.removeAllChangeListeners();
                    }
                }
            });

            ProgramTracksRequest task = new ProgramTracksRequest(getContext(), titledRef.title, -1);
            task.execute();
        } else {
            checkPlaylistLimit(programTracks.getList().size() + 1, titledRef.title);
        }
    }

    @Subscribe
    public void openPackageEvent(Events.LinkPair linkPair) {
        dismissSheet();

        ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(PackageTracksFragment.newInstance(linkPair.url), false);
    }

    @Subscribe
    public void customBottomSheetDialogDismissEvent(Events.PingEvent dismissEvent) {
        bottomSheet = null;
    }

    @Subscribe
    public void openSearchMenuEvent(Events.StringPair event) {
        // Logs the menu click with the target URL as its label, then lets the activity open that
        // URL.
        CutleryApp.getInstance().getAnalytics().sendEvent("\u3055\u304c\u3059TOP", "TrackMenu", "click", event.second);
        ((MainActivity) getActivity()).openUrl(event.second);
    }

    /**
     * Builds the start view: search box, shortcuts for Japan users, and the stored menu if one
     * exists. resultCount is reset to zero.
     */
    private void showDefaultAdapter() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Clearing focus first keeps the old search box from holding focus and the keyboard over
        // the new list.
        binding.getRoot().clearFocus();

        // With an empty word, the old box's hint state is restored before that box is dropped.
        if (adapter != null && searchWord.equals("")) {
            ((EditableTextItem) adapter.getAdapter(0)).restoreHintState();
        }

        resultCount = 0;
        adapter = new ConcatenatedAdapter<>();
        EditableTextItem searchAdapter = new EditableTextItem(context, searchWord, createTextWatcher(), createKeyListener(), createSuggestListener());
        adapter.addAdapter(searchAdapter);

        if (UserPrefs.isJapanUser(getContext())) {
            NavigationShortcutsItem shortcutsItem = new NavigationShortcutsItem(context);
            adapter.addAdapter(shortcutsItem);
        }

        // Only a menu already stored in Realm is shown here; otherwise the listener in onResume
        // appends one later.
        SearchMenuList menuList = ((MainActivity) getActivity()).getRealm().where(SearchMenuList.class).findFirst();
        if (menuList != null) {
            menuAdapter = new SearchMenuAdapter(getActivity(), menuList.getList());
            adapter.addAdapter(menuAdapter);
        }

        binding.recyclerViewLayout.recyclerView.setAdapter(adapter);
    }

    /**
     * On focus of the search box, waits 200 ms, then measures the visible window frame and shows
     * the history popup under the input. It creates the popup on first use and otherwise updates
     * the query of the existing one. It does nothing once the view is gone.
     */
    private AbstractEditableTextItem.FocusListener createSuggestListener() {
        return new AbstractEditableTextItem.FocusListener() {
            @Override
            public void onFocused() {
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                View activityRootView = getView();
                                if (activityRootView == null) {
                                    return;
                                }

                                Rect r = new Rect();
                                //r will be populated with the coordinates of your view that area still visible.
                                activityRootView.getWindowVisibleDisplayFrame(r);
                                if (suggestPopup == null) {
                                    suggestPopup = new KeywordSearchPopup(getContext());
                                    suggestPopup.createPopup(searchWord);

                                    // The popup is anchored to the input of item 0, and
                                    // showHistory is skipped while that item is off screen.
                                    if (binding.recyclerViewLayout.recyclerView.getLayoutManager().findViewByPosition(0) != null) {
                                        View editText = binding.recyclerViewLayout.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.input);
                                        suggestPopup.showHistory(editText, r);
                                    }
                                } else {
                                    suggestPopup.updateQuery(searchWord);

                                    View itemView = binding.recyclerViewLayout.recyclerView.getLayoutManager().findViewByPosition(0);
                                    if (itemView != null) {
                                        View editText = itemView.findViewById(R.id.input);
                                        suggestPopup.showHistory(editText, r);
                                    }
                                }
                            }
                        }, 200);
            }
        };
    }

    /**
     * Keeps searchWord in step with the search box and drives the popup; it reads section 0 of the
     * current root adapter at each call.
     */
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditableTextItem editableItem = (EditableTextItem) adapter.getAdapter(0);
                if (editableItem.getEditText() != null) {
                    // The clear button shows only while there is text.
                    if (s.length() > 0) {
                        editableItem.setClearButtonVisibility(View.VISIBLE);
                    } else {
                        editableItem.setClearButtonVisibility(View.GONE);
                    }
                }

                // Unchanged text, for example setText with the word already held, stops here, so
                // no popup is opened for it.
                if (searchWord.equals(s.toString())) {
                    return;
                }

                Rect r = new Rect();
                getView().getWindowVisibleDisplayFrame(r);
                searchWord = s.toString();
                // The first change creates the popup and shows suggestions only for non-empty
                // text. Later non-empty changes update the query and reposition the popup, and an
                // empty box dismisses it.
                if (suggestPopup == null) {
                    suggestPopup = new KeywordSearchPopup(getContext());
                    suggestPopup.createPopup(searchWord);

                    if (binding.recyclerViewLayout.recyclerView.getLayoutManager().findViewByPosition(0) != null) {
                        View editText = binding.recyclerViewLayout.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.input);
                        if (s.length() > 0) {
                            suggestPopup.showSuggestions(editText, r);
                        }
                    }
                } else if (!TextUtils.isEmpty(searchWord)) {
                    suggestPopup.updateQuery(searchWord);
                    View itemView = binding.recyclerViewLayout.recyclerView.getLayoutManager().findViewByPosition(0);
                    if (itemView != null) {
                        View editText = itemView.findViewById(R.id.input);
                        if (editText != null) {
                            suggestPopup.showSuggestions(editText, r);
                        }
                    }
                } else if (suggestPopup != null) {
                    suggestPopup.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Enter on key down dismisses the popup, hides the keyboard and cancels any running task, then
     * searches or shows the default view for an empty word. Only that key down is consumed; every
     * other key event returns false.
     */
    private View.OnKeyListener createKeyListener() {
        return new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (suggestPopup != null) {
                        suggestPopup.dismiss();
                    }
                    inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
                    cancelTask();
                    if (TextUtils.isEmpty(searchWord)) {
                        showDefaultAdapter();
                    } else {
                        startTask();
                    }
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard only when the user did not open it explicitly.
     */
    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Public entry that clears the word and returns to the start view without running a search.
     */
    public void resetSearch() {
        searchWord = "";
        showDefaultAdapter();
    }

    private void showSearchSheet(String trackId) {
        // One sheet at a time; the field is reset only by the PingEvent handler.
        if (bottomSheet != null) {
            return;
        }

        String searchLabel = "\u691c\u7d22\u7d50\u679c\u30b5\u30de\u30ea";
        bottomSheet = PlaylistMenuSheet.newInstance(trackId, searchLabel);
        bottomSheet.show(getFragmentManager(), null);
    }

    /**
     * Shows the playlist creation screen unless the user already has the maximum number of
     * playlists from resources, in which case a code-0 dialog explains the limit.
     */
    private void showCreatePlaylist(UserProgramList programList,
                                    ArrayList<String> trackIds,
                                    String playlistTitle,
                                    String playlistDescription) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        if (programList.getList().size() >= getResources().getInteger(R.integer.max_playlist_size)) {
            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, getString(R.string.max_playlist));
            return;
        }

        activity.getFragmentStack().addPlayerFragmentWithTag(PlaylistCreateFragment.create(trackIds,
                true,
                playlistTitle,
                playlistDescription,
                null,
                1),
                "TAG_FRAGMENT_STACK",
                true);
    }

    /**
     * trackNumber is the count after adding. With a limit of 100, a playlist holding 99 gives 100
     * and the track is added, while one holding 100 gives 101 and the limit dialog is shown.
     */
    private void checkPlaylistLimit(int trackNumber, String program) {
        if (trackNumber <= getResources().getInteger(R.integer.playlist_contain_limit)) {
            addTrackToPlaylist(program);
        } else {
            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(1, getString(R.string.txt_toast_playlist_limit_test));
        }
    }

    /**
     * Sends the track stored under KEY_TRACK_ID to the playlist, using the stored playlist and the
     * title for the user's locale. Code 0 in onError counts as success.
     */
    private void addTrackToPlaylist(String program) {
        Realm realm = ((MainActivity) getActivity()).getRealm();
        ProgramTracks programTracks = realm.where(ProgramTracks.class).equalTo("playlistId", program).findFirst();

        ArrayList<String> trackIds = new ArrayList<>();
        trackIds.add(getArguments().getString("KEY_TRACK_ID"));

        String playlistTitle;
        if (UserPrefs.isJapanUser(getContext())) {
            playlistTitle = programTracks.getPlaylistTitle();
        } else {
            playlistTitle = programTracks.getPlaylistTitleEn();
        }

        PlaylistTrackAddRequest task = new PlaylistTrackAddRequest(getContext(),
                programTracks.getList(),
                playlistTitle,
                trackIds,
                program,
                programTracks.getPlaylistDescription(),
                new BaseApiTask.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        // On code 0, the track is appended to the stored playlist inside a
                        // transaction, and its total and timestamp are updated. copyFromRealm
                        // makes a detached copy because the realm is closed before the Runnable
                        // reads the title.
                        if (error.getCode() == 0) {
                            Realm realm = RealmManager.getDefaultRealm();
                            realm.beginTransaction();
                            ProgramTracks realmTracks = realm.where(ProgramTracks.class).equalTo("playlistId", program).findFirst();
                            String trackId = getArguments().getString("KEY_TRACK_ID");
                            Track track = RealmManager.getDefaultRealm().where(Track.class).equalTo("trackId", trackId).findFirst();
                            realmTracks.getList().add(track);
                            realmTracks.setTotal(realmTracks.getList().size());
                            realmTracks.setTimeStamp(System.currentTimeMillis());
                            realm.insertOrUpdate(realmTracks);
                            realm.commitTransaction();

                            final ProgramTracks result = realm.copyFromRealm(realmTracks);
                            realm.close();

                            MainActivity activity = (MainActivity) getActivity();
                            if (activity == null) {
                                return;
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String playlistTitle;
                                    if (UserPrefs.isJapanUser(getContext())) {
                                        playlistTitle = result.getPlaylistTitle();
                                    } else {
                                        playlistTitle = result.getPlaylistTitleEn();
                                    }

                                    String toastText = getString(R.string.txt_toast_playlist_registered, playlistTitle);
                                    Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            // Codes 1, 3, 23, 404, 100, 101, 200 and 201 show the message in a
                            // code-2 dialog. Codes 202 and 203 each open their own dialog through
                            // the dialog helper, and any other code shows nothing.
                            switch (error.getCode()) {
                                case 1:
                                case 3:
                                case 23:
                                case 404:
                                case 100:
                                case 101:
                                case 200:
                                case 201:
                                    ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(2, error.getMessage());
                                    break;
                                case 202:
                                    ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                                    break;
                                case 203:
                                    ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
                                    break;
                            }
                        }
                    }
                });
        task.execute();
    }

    /**
     * Dismisses without resetting bottomSheet; only customBottomSheetDialogDismissEvent sets it to
     * null.
     */
    private void dismissSheet() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }
}
