/*
 * Builds and runs the app's home screen: a single RecyclerView whose content is one
 * ConcatenatedAdapter holding a search field, banners and several horizontal or vertical content
 * sections. createTask supplies a TopContentsRequest, queryResults watches the stored TopContents
 * rows through an async Realm query, and showResults turns the first row into adapters, either
 * building the whole stack once or refreshing the existing sections by their tag strings. Otto
 * @Subscribe handlers react to taps raised inside those sections and to dialog buttons, and
 * navigate through MainActivity's fragment stack. Scroll positions and the notification dialog's
 * URLs are kept in the fragment's arguments Bundle, written in onPause and read in onResume or in
 * the dialog handlers. Text typed in the search row drives a KeywordSearchPopup and, on Enter or a
 * picked suggestion, a SearchTask.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.BottomNavigationView;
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

import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents;
import jp.co.raldero.android.aniutaap.cutlery.api.request.AppNotificationRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.TopContentsRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.SearchTask;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.RecyclerBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.RankedTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackItemAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item.HorizontalListAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item.PackageAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item.PlaylistAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item.PlaylistThumbAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.AbstractEditableTextItem;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.BannerCarouselAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.ImageHeaderAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.SearchFieldAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.TextItemAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.VisibilityItemAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.BannerAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.RankingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.TrackItemThumbAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.KeywordSearchPopup;
import jp.co.raldero.android.aniutaap.ui.fragment.PickupPagerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PlainRealmFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistDetailFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.ProviderProgramListFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.rankingtracks.RankingTrackFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.search.SearchFragment;

/**
 * Home screen fragment; the network fetch and Realm plumbing come from PlainRealmFragment through
 * the createTask, queryResults, showResults and showError overrides below.
 */
public class HomeFragment extends PlainRealmFragment {
    /**
     * Set in onCreateView; its root supplies the window token for hideKeyboard and its
     * recyclerView hosts the concatenated adapter.
     */
    private RecyclerBinding binding;
    /**
     * Stays null until the first showResults binds content; afterwards onResume only reattaches it
     * instead of fetching again. Both bind methods add the SearchFieldAdapter first, so child 0
     * and list row 0 are always the search field, which the search handlers rely on.
     */
    private ConcatenatedAdapter<BaseBindingAdapter> adapter;
    /**
     * Created lazily by the text watcher or the focus listener, and closed and reset to null in
     * onPause so the next use builds a fresh popup.
     */
    private KeywordSearchPopup suggestPopup;
    private InputMethodManager inputMethodManager;
    /**
     * Non-null while a tap-started playback guard is active; cleared by the player's finish
     * callback or by the 2 s timer, whichever comes first.
     */
    private TrackPlayer trackPlayer;
    /**
     * Kept so their horizontal scroll state can be saved in onPause and restored in onResume. They
     * are assigned only when the adapter stack is first built, and playlistSection only by
     * bindTopContents, so in the other layout it stays null and its state is neither saved nor
     * restored.
     */
    private HorizontalListAdapter<Playlist> playlistSection, titleProgramSection;
    private HorizontalListAdapter<Package> pickupAlbumSection;
    /**
     * Tags passed to the section adapters and matched against getQuery() in the switch statements.
     * Being final fields initialised with literals makes them compile-time constants, which is
     * what lets them serve as case labels; dropping final would stop those switches from
     * compiling.
     */
    private final String singleCarouselTag = "SINGLE_CAROUSEL_ADAPTER";
    private final String playlistHorizontalTag = "PLAYLIST_HORIZONTAL_ADAPTER";
    private final String titleProgramListTag = "TITLE_PROGRAM_LIST_ADAPTER";
    private final String newTrackListTag = "NEW_TRACK_LIST_ADAPTER";
    private final String newPackageListTag = "NEW_PACKAGE_LIST_ADAPTER";
    private final String rankTrackListTag = "RANK_TRACK_LIST_ADAPTER";
    /**
     * Keys for list and section layout states stored in the arguments Bundle, written in onPause
     * and read back in onResume.
     */
    private final String homeRecyclerStateKey = "HOME_RECYCLER_STATE";
    private final String pickupAlbumStateKey = "BUNDLE_PICKUP_ALBUM_STATE";
    private final String providerProgramStateKey = "BUNDLE_PROVIDER_PROGRAM_LIST_STATE";
    private final String titlePlaylistStateKey = "BUNDLE_TITLE_PLAYLIST_LIST_STATE";
    /**
     * Keys under which the notification dialog's button URLs are stored until
     * dialogPositiveClickEvent or dialogNegativeClickEvent reads them.
     */
    private final String positiveUrlKey = "KEY_POSITIVE_URL";
    private final String negativeUrlKey = "KEY_NEGATIVE_URL";
    /**
     * Current search text; it seeds the SearchFieldAdapter and lets the text watcher skip changes
     * that leave the text equal to it.
     */
    private String searchWord = "";
    /**
     * Timestamp of the last TopContents row bound; showResults skips rows carrying the same value,
     * so the starting 0 only blocks a row whose timestamp is also 0.
     */
    private long lastTimeStamp = 0;

    @Override
    protected ApiTask createTask() {
        // Delegates to the protected factory so the request type can be replaced in one place.
        return newTopContentsApi();
    }

    public static HomeFragment newInstance() {
        // An empty Bundle is attached on purpose: the fragment uses getArguments() as its state
        // store, and without setArguments it would return null and the first put in onPause would
        // fail.
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is discarded; this fragment's own binding root becomes the view.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = RecyclerBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Any scroll state change, including a drag starting, hides the soft keyboard so it does
        // not cover the list while scrolling.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideKeyboard();
            }
        });
        // Must be set before onResume runs, since hideKeyboard dereferences it straight away
        // there.
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        ((MainActivity)getActivity()).selectNavigationItem(0);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Either reattaches the already built adapter or starts the first fetch, then restores
        // saved scroll positions and schedules the in-app notification request.
        super.onResume();
        hideKeyboard();
        CutleryApp.getInstance().getAnalytics().sendScreen("ホーム");
        if (adapter != null) {
            binding.recyclerView.setAdapter(adapter);
        } else {
            // Without an access token nothing is fetched, and the early return also skips the
            // state restore and the notification request below.
            if (TextUtils.isEmpty(UserPrefs.getAccessToken(getContext()))) {
                return;
            }
            startTask();
        }
        // States saved by onPause are applied here; the section states only take effect once those
        // sections exist, that is after the first bind.
        Parcelable recyclerState = getArguments().getParcelable(homeRecyclerStateKey);
        if (recyclerState != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
        }
        Bundle bundle = getArguments().getBundle(pickupAlbumStateKey);
        if (bundle != null && pickupAlbumSection != null) {
            pickupAlbumSection.setLayoutState(bundle);
        }
        Parcelable layoutState = getArguments().getParcelable(providerProgramStateKey);
        if (layoutState != null && playlistSection != null) {
            playlistSection.setLayoutState(layoutState);
        }
        Parcelable titleLayoutState = getArguments().getParcelable(titlePlaylistStateKey);
        if (titleLayoutState != null && titleProgramSection != null) {
            titleProgramSection.setLayoutState(titleLayoutState);
        }

        // The Handler is created on the main thread, so the request starts there 500 ms later;
        // each onResume that reaches this point schedules one more request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new AppNotificationRequest(getContext(), new AppNotificationRequest.AppNotificationCallback() {
                    @Override
                    public void onResult(boolean success, AppNotification result) {
                        // A failed request is ignored without any message.
                        if (success) {
                            MainActivity activity = (MainActivity)getActivity();
                            // The fragment may have been detached during the request, in which
                            // case there is no activity to show a dialog on.
                            if (activity == null) {
                                return;
                            }
                            String positiveString = "";
                            String positiveUrl = "";
                            String negativeString = "";
                            String negativeUrl = "";

                            // The dialog is shown only when the notification, its title, its
                            // description and its button list are all present.
                            if (result.getAndroidNotification() == null || result.getAndroidNotification().getTitle() == null ||
                                    result.getAndroidNotification().getButtons() == null || result.getAndroidNotification().getDesc() == null) {
                                return;
                            }

                            // Buttons are matched by eventAction; a later button with the same
                            // action overwrites an earlier one, others are ignored, and a missing
                            // side keeps "" for both its label and its URL.
                            for (NotificationButtons button : result.getAndroidNotification().getButtons()) {
                                if (button.getEventAction().equals("negative")) {
                                    negativeString = button.getDesc();
                                    negativeUrl = button.getUrl();
                                } else if (button.getEventAction().equals("positive")) {
                                    positiveString = button.getDesc();
                                    positiveUrl = button.getUrl();
                                }
                            }
                            // Stored in the arguments because the button clicks arrive later as
                            // separate bus events; each shown notification overwrites the previous
                            // URLs.
                            getArguments().putString(positiveUrlKey, positiveUrl);
                            getArguments().putString(negativeUrlKey, negativeUrl);

                            ((MainActivity)getActivity()).getDialogHelper().showDualButtonDialog(result.getAndroidNotification().getTitle(),
                                    result.getAndroidNotification().getDesc(), positiveString, negativeString);
                        }
                    }
                }).execute();
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the main list position; the three section states follow, each only if that section
        // has been built.
        Parcelable recyclerState = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        getArguments().putParcelable(homeRecyclerStateKey, recyclerState);
        if (pickupAlbumSection != null) {
            getArguments().putParcelable(pickupAlbumStateKey, pickupAlbumSection.getLayoutState());
        }
        if (playlistSection != null) {
            getArguments().putParcelable(providerProgramStateKey, playlistSection.getLayoutState());
        }
        if (titleProgramSection != null) {
            getArguments().putParcelable(titlePlaylistStateKey, titleProgramSection.getLayoutState());
        }
        // Closing and nulling the popup here means a resumed screen never shows a stale popup; the
        // watcher or focus listener recreates it.
        if (suggestPopup != null) {
            suggestPopup.close();
            suggestPopup = null;
        }
    }

    protected TopContentsRequest newTopContentsApi() {
        // Protected factory for the top contents request used by createTask.
        return new TopContentsRequest(getContext());
    }

    @Override
    protected RealmResults<TopContents> queryResults() {
        // Async query over every stored TopContents row; showResults binds only the first row of
        // the result.
        return ((MainActivity)getActivity()).getRealm().where(TopContents.class).findAllAsync();
    }

    @Override
    protected void showError(ApiError e, String query) {
        // Code 0 returns quietly; of the rest, only the listed codes show a dialog with the error
        // message and any other code is dropped.
        if (e.getCode() == 0) {
            return;
        }
        switch(e.getCode()) {
            // エラーダイアログを表示するエラーコード
            case 1:
            case 3:
            case 100:
            case 101:
            case 200:
            case 201:
            case 404:
                ((MainActivity)getActivity()).getDialogHelper().showCodeDialog(0, e.getMessage());
                break;
        }
    }

    @Subscribe
    @Override
    public void requestEvent(Events.TaggedRequest request) {
        super.requestEvent(request);
    }

    @Subscribe
    public void openPlaylistEvent(Events.TrackInfo info) {
        // busToken is shared with the other navigation handlers: once one of them sets it, they
        // all return early while it stays non-null, so fast repeated taps trigger only one
        // navigation.
        if (busToken != null) {
            return;
        }
        busToken = new Object();
        CutleryApp.getInstance().getAnalytics().sendEvent("ホーム", "Home", info.title, String.valueOf(info.duration));
        ((MainActivity)getActivity()).getFragmentStack().replaceContentFragment(PlaylistDetailFragment.newInstance(info.artist), false);
    }

    @Subscribe
    public void openPackageTracksEvent(Events.IndexedTitle info) {
        if (busToken != null) {
            return;
        }
        busToken = new Object();

        // Logs the tapped album index, then opens the package track list for info.title.
        CutleryApp.getInstance().getAnalytics().sendEvent("ホーム", "Home", "pickupalbumclick", String.valueOf(info.index));
        ((MainActivity)getActivity()).getFragmentStack().replaceContentFragment(PackageTracksFragment.newInstance(info.title), false);
    }

    @Subscribe
    public void openSellAllEvent(Events.PlaybackModeHolder info) {
        if (busToken != null) {
            return;
        }
        busToken = new Object();

        BusFragment fragment = null;
        // Maps the section's "see all" mode to its full-list screen; the pickup pager opens on
        // page 0 for new tracks and page 1 for new packages.
        switch(info.mode) {
            case TITLE_PROGRAM_LIST:
                fragment = ProviderProgramListFragment.newInstance();
                break;
            case NEW_TRACK_LIST:
                fragment = PickupPagerFragment.newInstance(0);
                break;
            case NEW_PACKAGE_LIST:
                fragment = PickupPagerFragment.newInstance(1);
                break;
            case RANK_TRACK_LIST:
                fragment = RankingTrackFragment.newInstance();
                break;
        }
        // A mode with no matching case builds no fragment and returns without navigating.
        if (fragment == null) {
            return;
        }
        ((MainActivity)getActivity()).getFragmentStack().replaceContentFragment(fragment, false);
    }

    @Subscribe
    public void startPlayHomeTrackEvent(Events.ToggleEntry info) {
        // Stops here when AppUtils.checkPurchaseState rejects the entry's enabled flag.
        if (!AppUtils.checkPurchaseState(info.enabled, getContext())) {
            return;
        }
        // A non-null trackPlayer means a player was started less than 2 s ago and has not
        // finished. Taps during that time are ignored.
        if (trackPlayer != null) {
            return;
        }
        // Collects the tracks of the first RealmBindingAdapter child whose query equals the event
        // label; with no match the list stays empty and is still handed to the player.
        ArrayList tracks = new ArrayList<>();
        for(int adapterCount = 0; adapterCount < adapter.getAdapterCount(); adapterCount++) {
            if (adapter.getAdapter(adapterCount) instanceof RealmBindingAdapter) {
                RealmBindingAdapter trackAdapter = (RealmBindingAdapter) adapter.getAdapter(adapterCount);
                if (trackAdapter.getQuery().equals(info.label)) {
                    tracks.addAll(trackAdapter.getItems());
                    break;
                }
            }
        }
        String headerTitle = "";
        // Picks the player header and analytics label by section; analytics positions are 1-based,
        // so a tap on index 0 is logged as "1". An unknown label leaves the header "" and logs
        // nothing.
        switch (info.label) {
            case newTrackListTag:
                headerTitle = getString(R.string.home_new_track_header);
                CutleryApp.getInstance().getAnalytics().sendEvent("ホーム", "Home", "pickupsingleclick", String.valueOf(info.index + 1));
                break;
            case rankTrackListTag:
                headerTitle = getString(R.string.home_ranking_play_title);
                CutleryApp.getInstance().getAnalytics().sendEvent("ホーム", "Home", "rankingclick", String.valueOf(info.index + 1));
                break;
        }

        // The finish callback frees the guard so another track can be started.
        trackPlayer = new TrackPlayer((MainActivity)getActivity(), info.index, tracks, headerTitle, new TrackPlayer.OnFinishListener() {
            @Override
            public void onFinish() {
                trackPlayer = null;
            }
        });
        trackPlayer.play(getContext());
        // タップが連打された時にダイアログが複数出ないようにするためのhack
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the guard after 2 s even if the player has not reported finishing.
                if (trackPlayer != null) {
                    trackPlayer = null;
                }
            }
        }, 2000);
    }

    @Subscribe
    public void selectSearchSuggestWord(Events.UrlHolder holder) {
        // Dismisses any open suggestion list, then runs the search for the picked word as if it
        // had been typed.
        if (suggestPopup != null) {
            suggestPopup.dismiss();
        }
        searchWord = holder.url;
        searchByWord();
    }

    @Subscribe
    public void clickBannerEvent(Events.IndexedLabel info) {
        if (busToken != null) {
            return;
        }
        busToken = new Object();

        // The event label is used as the URL handed to MainActivity.openUrl; the keyboard is
        // hidden first.
        CutleryApp.getInstance().getAnalytics().sendEvent("ホーム", "Home", "bannerclick", String.valueOf(info.index));
        hideKeyboard();
        ((MainActivity)getActivity()).openUrl(info.label);
    }

    /**
     * Clears the search row, relying on child 0 being the SearchFieldAdapter. The resulting text
     * change hides the clear button and, when a popup exists, dismisses it through the text
     * watcher.
     */
    @Subscribe
    public void searchTextDeleteEvent(Events.StopEvent event) {
        ((SearchFieldAdapter)adapter.getAdapter(0)).getEditText().setText("");
    }

    @Subscribe
    public void errorDialogClick(final Events.DialogResult event) {
        // Dismisses whatever dialog the event carries.
        event.dialog.dismiss();
    }

    @Subscribe
    public void dialogPositiveClickEvent(Events.PositionHolder holder) {
        // Only position 1 opens the stored positive URL, through an ACTION_VIEW intent; an empty
        // or missing URL does nothing.
        if (holder.position != 1) {
            return;
        }
        if (!TextUtils.isEmpty(getArguments().getString(positiveUrlKey))) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString(positiveUrlKey))));
        }
    }

    @Subscribe
    public void dialogNegativeClickEvent(Events.CountHolder holder) {
        // Same as the positive case, but keyed on count 1 and the stored negative URL.
        if (holder.count != 1) {
            return;
        }
        if (!TextUtils.isEmpty(getArguments().getString(negativeUrlKey))) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString(negativeUrlKey))));
        }
    }

    @Subscribe
    public void openPurchaseFragmentEvent(Events.DoneEvent event) {
        // Only hides the keyboard.
        hideKeyboard();
    }

    @Override
    protected void showResults(RealmResults list) {
        // A null context means the fragment is no longer attached, so nothing is bound.
        final Context context = getContext();
        if (context == null) {
            return;
        }
        TopContents content = (TopContents)list.first();
        // Deduplicates by timestamp: if a row stamped 1500 was already bound, later results
        // carrying 1500 again are ignored, and only a new stamp rebuilds or refreshes the
        // sections.
        if (content == null || lastTimeStamp == content.getTimeStamp()) {
            return;
        }
        lastTimeStamp = content.getTimeStamp();
        // Japan users get the full layout with the provider playlist section; everyone else gets
        // the reduced layout.
        if (UserPrefs.isJapanUser(context)) {
            bindTopContents(context, content);
        } else {
            bindTopContentsNonPremium(context, content);
        }
    }

    private void bindTopContents(Context context, TopContents content) {
        // Refresh path: reattaches the adapter and feeds new data to each section found by its
        // tag. Sections left out when the stack was built, such as an empty banner list or the
        // header for non-FREE users, stay absent on refresh.
        if (adapter != null) {
            binding.recyclerView.setAdapter(adapter);
            for(int adapterCount = 0; adapterCount < adapter.getAdapterCount(); adapterCount++) {
                BaseBindingAdapter innerAdapter = adapter.getAdapter(adapterCount);
                switch (innerAdapter.getQuery()) {
                    // Children with no matching tag, such as the search field, headers and
                    // visibility items, fall through the switch untouched.
                    case singleCarouselTag:
                        ((BannerCarouselAdapter)innerAdapter).setItems(content.getBannerList());
                        break;
                    case playlistHorizontalTag:
                        ((PlaylistThumbAdapter)((HorizontalListAdapter<Playlist>)innerAdapter).getAdapter())
                                .setItems(content.getProviderProgramList());
                        break;
                    case titleProgramListTag:
                        ((PlaylistAdapter)((HorizontalListAdapter<Playlist>)innerAdapter).getAdapter())
                                .setItems(content.getTitleProgramList());
                        break;
                    case newTrackListTag:
                        ((TrackItemAdapter)innerAdapter).setItems(content.getNewTrackList());
                        break;
                    case newPackageListTag:
                        ((PackageAdapter)((HorizontalListAdapter<Package>)innerAdapter).getAdapter())
                                .setItems(content.getNewPackageList());
                        break;
                    case rankTrackListTag:
                        ((RankedTrackAdapter)innerAdapter).setItems(content.getRankTrackList());
                        break;
                }
            }
            // One full rebind after all sections have their new items.
            adapter.notifyDataSetChanged();
        } else {
            // Build path: the insertion order below is the on-screen order, and the search field
            // must stay first because the search code looks it up at row 0.
            adapter = new ConcatenatedAdapter<>(context);
            adapter.addAdapter(new SearchFieldAdapter(context, searchWord, createSearchWatcher(), createKeyListener(), createScrollListener()));
            // The banner carousel is added only when there are banners.
            if (content.getBannerList().size() > 0) {
                BannerCarouselAdapter bannerAdapter = new BannerCarouselAdapter(context, content.getBannerList(), singleCarouselTag);
                adapter.addAdapter(bannerAdapter);
            }

            // The image header is added only for the "FREE" purchase type.
            if (UserPrefs.getPurchaseType(getContext()).equals("FREE")) {
                ImageHeaderAdapter headerAdapter = new ImageHeaderAdapter(context);
                adapter.addAdapter(headerAdapter);
            }

            // プレイリスト
            final PlaylistThumbAdapter playlistThumbnailAdapter = new PlaylistThumbAdapter(getContext(), content.getProviderProgramList(), "providerprogramclick");
            // Provider playlists sit in a horizontal strip under their text header, followed by a
            // visibility item for TITLE_PROGRAM_LIST.
            playlistSection = new HorizontalListAdapter<>(context, playlistThumbnailAdapter, playlistHorizontalTag);
            adapter.addAdapter(new TextItemAdapter(context, getString(R.string.home_provider_program_header), ""));
            adapter.addAdapter(playlistSection);
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.TITLE_PROGRAM_LIST));

            // 新着曲
            adapter.addAdapter(new TextItemAdapter(context, getString(R.string.home_new_track_header), ""));
            TrackItemAdapter trackItemAdapter;
            // showResults only calls this method after isJapanUser returned true, so the thumbnail
            // variant is chosen here only if that preference reads differently on this call.
            // TrackItemThumbAdapter is a TrackItemAdapter, which is why the refresh cast works for
            // either.
            if (UserPrefs.isJapanUser(context)) {
                trackItemAdapter = new TrackItemAdapter(context, content.getNewTrackList(), newTrackListTag);
            } else {
                trackItemAdapter = new TrackItemThumbAdapter(context, content.getNewTrackList(), newTrackListTag);
            }
            adapter.addAdapter(trackItemAdapter);
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.NEW_TRACK_LIST));

            //　新着パッケージ
            adapter.addAdapter(new TextItemAdapter(context, getString(R.string.home_new_package_header), ""));
            PackageAdapter packageAdapter = new PackageAdapter(getContext(), content.getNewPackageList());
            pickupAlbumSection = new HorizontalListAdapter<>(context, packageAdapter, newPackageListTag);
            adapter.addAdapter(pickupAlbumSection);
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.NEW_PACKAGE_LIST));

            // ランキング
            adapter.addAdapter(new TextItemAdapter(context, getString(R.string.home_ranking_header), ""));
            // RankingAdapter is assigned to a RankedTrackAdapter variable, so it is a subclass and
            // the refresh cast by rankTrackListTag works for either choice.
            RankedTrackAdapter rankedTrackAdapter;
            if (UserPrefs.isJapanUser(context)) {
                rankedTrackAdapter = new RankedTrackAdapter(context, content.getRankTrackList(), rankTrackListTag);
            } else {
                rankedTrackAdapter = new RankingAdapter(context, content.getRankTrackList(), rankTrackListTag);
            }
            adapter.addAdapter(rankedTrackAdapter);
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.RANK_TRACK_LIST));

            // The title program strip comes last in this layout and has no visibility item after
            // it.
            final PlaylistAdapter playlistAdapter = new PlaylistAdapter(getContext(), content.getTitleProgramList(), "pickuptitleclick");
            titleProgramSection = new HorizontalListAdapter<>(context, playlistAdapter, titleProgramListTag);
            adapter.addAdapter(new TextItemAdapter(context, getString(R.string.home_title_program_header), ""));
            adapter.addAdapter(titleProgramSection);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    private void bindTopContentsNonPremium(Context context, TopContents content) {
        // Same refresh scheme as bindTopContents, but without a provider playlist case, since this
        // layout never builds that section.
        if (adapter != null) {
            binding.recyclerView.setAdapter(adapter);
            for(int adapterCount = 0; adapterCount < adapter.getAdapterCount(); adapterCount++) {
                BaseBindingAdapter innerAdapter = adapter.getAdapter(adapterCount);
                switch (innerAdapter.getQuery()) {
                    case singleCarouselTag:
                        ((BannerCarouselAdapter)innerAdapter).setItems(content.getBannerList());
                        break;
                    case titleProgramListTag:
                        ((PlaylistAdapter)((HorizontalListAdapter<Playlist>)innerAdapter).getAdapter())
                                .setItems(content.getTitleProgramList());
                        break;
                    case newTrackListTag:
                        ((TrackItemAdapter)innerAdapter).setItems(content.getNewTrackList());
                        break;
                    case newPackageListTag:
                        ((PackageAdapter)((HorizontalListAdapter<Package>)innerAdapter).getAdapter())
                                .setItems(content.getNewPackageList());
                        break;
                    case rankTrackListTag:
                        ((RankedTrackAdapter)innerAdapter).setItems(content.getRankTrackList());
                        break;
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ConcatenatedAdapter<>(context);
            adapter.addAdapter(new SearchFieldAdapter(context, searchWord, createSearchWatcher(), createKeyListener(), createScrollListener()));
            if (content.getBannerList().size() > 0) {
                // A BannerAdapter is used here in place of the carousel, registered under the same
                // tag.
                BannerAdapter bannerAdapter = new BannerAdapter(context, content.getBannerList(), singleCarouselTag);
                adapter.addAdapter(bannerAdapter);
            }

            if (UserPrefs.getPurchaseType(getContext()).equals("FREE")) {
                ImageHeaderAdapter headerAdapter = new ImageHeaderAdapter(context);
                adapter.addAdapter(headerAdapter);
            }
            // In this layout the title program strip comes right after the banner and header, and
            // is followed by a visibility item of type NON.
            adapter.addAdapter(new TextItemAdapter(context, getString(R.string.home_title_program_header), ""));
            final PlaylistAdapter playlistAdapter = new PlaylistAdapter(getContext(), content.getTitleProgramList(), "pickuptitleclick");
            titleProgramSection = new HorizontalListAdapter<>(context, playlistAdapter, titleProgramListTag);
            adapter.addAdapter(titleProgramSection);

            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.NON));

            adapter.addAdapter(new TextItemAdapter(context, getString(R.string.home_new_track_header), ""));
            // The thumbnail track list and RankingAdapter are used unconditionally in this layout.
            TrackItemThumbAdapter trackItemAdapter = new TrackItemThumbAdapter(context, content.getNewTrackList(), newTrackListTag);
            adapter.addAdapter(trackItemAdapter);
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.NEW_TRACK_LIST));

            adapter.addAdapter(new TextItemAdapter(context, getString(R.string.home_new_package_header), ""));
            final PackageAdapter packageAdapter = new PackageAdapter(getContext(), content.getNewPackageList());
            pickupAlbumSection = new HorizontalListAdapter<>(context, packageAdapter, newPackageListTag);
            adapter.addAdapter(pickupAlbumSection);
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.NEW_PACKAGE_LIST));

            adapter.addAdapter(new TextItemAdapter(context, getString(R.string.home_ranking_header), ""));
            RankingAdapter rankedAdapter = new RankingAdapter(context, content.getRankTrackList(), rankTrackListTag);
            adapter.addAdapter(rankedAdapter);
            adapter.addAdapter(new VisibilityItemAdapter(context, Events.ListType.RANK_TRACK_LIST));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Watches the search row's text: it toggles the clear button, records the new word and drives
     * the suggestion popup.
     */
    private TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Child 0 is the search field, so its clear button is shown for non-empty text and
                // hidden for empty text.
                SearchFieldAdapter field = (SearchFieldAdapter)adapter.getAdapter(0);
                if (field.getEditText() != null) {
                    if (s.length() > 0) {
                        field.setClearButtonVisibility(View.VISIBLE);
                    } else {
                        field.setClearButtonVisibility(View.GONE);
                    }
                }
                // Unchanged text stops here; this is what keeps searchByWord's setText(searchWord)
                // and the initial field text from reopening the popup.
                if (searchWord.equals(s.toString())) {
                    return;
                }
                // The visible display frame is passed to the popup along with the anchor view for
                // placement.
                Rect r = new Rect();
                getView().getWindowVisibleDisplayFrame(r);
                searchWord = s.toString();
                // First change creates the popup and shows suggestions even for empty text; later
                // non-empty changes update the query and reshow it; a later change to empty text
                // dismisses it.
                if (suggestPopup == null) {
                    suggestPopup = new KeywordSearchPopup(getContext());
                    suggestPopup.createPopup(searchWord);
                    View anchor = binding.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.input);
                    suggestPopup.showSuggestions(anchor, r);
                } else if (!TextUtils.isEmpty(searchWord)) {
                    suggestPopup.updateQuery(searchWord);
                    // If the search row has scrolled out of view, row 0 has no view and the popup
                    // is updated but not reshown.
                    View searchView = binding.recyclerView.getLayoutManager().findViewByPosition(0);
                    if (searchView == null) {
                        return;
                    }
                    View anchor = searchView.findViewById(R.id.input);
                    if (anchor == null) {
                        return;
                    }
                    suggestPopup.showSuggestions(anchor, r);
                } else if (suggestPopup != null) {
                    suggestPopup.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private View.OnKeyListener createKeyListener() {
        return new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down is handled: keyboard hidden, focus cleared, popup
                // dismissed, then a search for non-empty text. Returning true consumes the event;
                // the key-up and all other keys return false and pass through.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // ソフトキーボード非表示
                    hideKeyboard();
                    // フォーカス外し
                    clearSearchFocus();
                    if (suggestPopup != null) {
                        suggestPopup.dismiss();
                    }
                    if (!TextUtils.isEmpty(searchWord)) {
                        searchByWord();
                    }
                    return true;
                }
                return false;
            }
        };
    }

    private AbstractEditableTextItem.FocusListener createScrollListener() {
        return new AbstractEditableTextItem.FocusListener() {
            @Override
            public void onFocused() {
                // Shows the search history 200 ms after the field gains focus, once the fragment
                // still has a view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final View view = getView();
                        if (view == null) {
                            return;
                        }
                        Rect r = new Rect();
                        view.getWindowVisibleDisplayFrame(r);

                        if (suggestPopup == null) {
                            suggestPopup = new KeywordSearchPopup(getContext());
                            suggestPopup.createPopup(searchWord);

                            // The popup already exists at this point, so when row 0 is off screen
                            // it is kept but not shown until the next use.
                            if (binding.recyclerView.getLayoutManager().findViewByPosition(0) == null) {
                                return;
                            }

                            View anchor = binding.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.input);
                            suggestPopup.showHistory(anchor, r);
                        } else {
                            suggestPopup.updateQuery(searchWord);
                            View searchView = binding.recyclerView.getLayoutManager().findViewByPosition(0);
                            if (searchView == null) {
                                return;
                            }
                            View anchor = searchView.findViewById(R.id.input);
                            suggestPopup.showHistory(anchor, r);
                        }
                    }
                }, 200);
            }
        };
    }

    private void searchByWord() {
        // Assumes row 0, the search field, is laid out. Writing searchWord into it first keeps the
        // field in sync with a picked suggestion; the watcher sees equal text and does nothing.
        EditText searchText = (EditText)binding.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.input);
        searchText.setText(searchWord);
        new SearchTask((MainActivity)getActivity(), searchWord, new SearchTask.SearchCallback() {
            @Override
            public void onResult(ApiError error) {
                // The callback may arrive after the fragment is detached, in which case nothing is
                // done.
                MainActivity activity = (MainActivity) getActivity();
                if (activity == null) {
                    return;
                }
                if (suggestPopup != null) {
                    suggestPopup.dismiss();
                }
                hideKeyboard();
                // A non-empty word opens the search screen and checks bottom navigation item 1,
                // before and regardless of the error check below.
                if (!TextUtils.isEmpty(searchWord)) {
                    activity.getFragmentStack().replaceContentFragment(SearchFragment.newInstance(searchWord), false);
                    ((BottomNavigationView)activity.findViewById(R.id.bottom_navigation)).getMenu().getItem(1).setChecked(true);
                }

                if (error.getCode() == 0) {
                    return;
                }
                // This list differs from showError's: it includes 23 and leaves out 201 and 404;
                // code 0 and unlisted codes show nothing.
                switch(error.getCode()) {
                    // エラーダイアログを表示するエラーコード
                    case 1:
                    case 3:
                    case 23:
                    case 100:
                    case 101:
                    case 200:
                        activity.getDialogHelper().showCodeDialog(0, error.getMessage());
                        break;
                }
            }
        }).execute();
    }

    private void clearSearchFocus() {
        // Clears focus from whatever view inside the root holds it, normally the search input.
        binding.getRoot().clearFocus();
    }

    private void hideKeyboard() {
        // Needs both the binding and inputMethodManager, so it only works from onCreateView
        // onward.
        final View rootView = binding.getRoot();
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}
