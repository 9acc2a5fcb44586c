/*
 * Exercises the app's request classes end to end under Robolectric. Each test starts from an empty
 * install through the Host rule and usually runs Host.startUp to get a settings row and a free
 * user. It then executes requests and checks both the code a Host.Result receives and the rows the
 * request wrote to Realm. Some tests go through the UI instead, building MainActivity and waiting
 * with Host.runUntil for the content fragment to change. Results arrive either through a callback
 * Result or on the bus under the request's tag, and every tagged Result is made before its request
 * executes.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.databinding.DataBindingUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.Host.Result;
import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.dialog.sheet.PlaylistMenuSheet;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.home.HomeFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.search.SearchFragment;
import jp.co.raldero.android.aniutaap.databinding.KeywordItemBinding;
import jp.co.raldero.android.aniutaap.ui.fragment.KeywordSearchPopup;
import jp.co.raldero.android.aniutaap.ui.fragment.browse.CategoryFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.browse.PlaylistFolderFragment;
import jp.co.raldero.android.aniutaap.ui.listitem.CategoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's request classes against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @Rule
    public final Host host = new Host(this);

    private Context context;
    /**
     * Opened per test in setUp and closed in tearDown, so every query in a test reads through this
     * one instance.
     */
    private Realm realm;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        realm = RealmManager.getDefaultRealm();
    }

    @After
    public void tearDown() {
        realm.close();
    }

    @Test
    public void startUpStoresWhatHomeShows() throws Exception {
        Host.startUp();
        // Later requests are built on this base URL; BaseApiTaskTest shows they fail with code 1
        // without it.
        assertFalse(AppSettingRepository.getInstance().getBaseUrl().isEmpty());
        assertEquals("FREE", UserPrefs.getPurchaseType(context));
        assertFalse(UserPrefs.getAccessToken(context).isEmpty());

        // Home watches the stored row as HomeFragment does.
        final List<Integer> shown = new ArrayList<>();
        // An async query reports its changes through the main looper, which Result.await idles
        // after the answer arrives.
        RealmResults<TopContents> watched = realm.where(TopContents.class).findAllAsync();
        watched.addChangeListener(results -> shown.add(results.size()));
        Result top = new Result("");
        new TopContentsRequest(context).execute();
        assertEquals(0, top.await());
        // shown records a size each time the listener fires. Exactly [1] means a single
        // notification, coming after the request had written its one TopContents row.
        assertEquals(Collections.singletonList(1), shown);
        TopContents home = realm.where(TopContents.class).findFirst();
        assertEquals(10, home.getNewTrackList().size());
        assertEquals(10, home.getRankTrackList().size());
        assertFalse(home.getNewPackageList().isEmpty());
        assertFalse(home.getBannerList().isEmpty());
        assertFalse(home.getTitleProgramList().isEmpty());
        assertFalse(home.getProviderProgramList().isEmpty());
        // The tracks are rows of their own, shared by the lists.
        String first = home.getNewTrackList().get(0).getTrackId();
        // The list element equals a separate query by trackId, which shows the list refers to the
        // same Track row rather than holding its own.
        assertEquals(home.getNewTrackList().get(0), realm.where(Track.class).equalTo("trackId", first).findFirst());
    }

    private TrackSearch search(String keyword, int expectedCode) throws Exception {
        // The search posts its answer under this tag and stores its hits in the TrackSearch row
        // whose primaryKey is ID_SEARCH_TARGET, which the helper reads back.
        Result result = new Result("KEYWORD_SEARCH");
        new TrackSearchRequest(context, keyword, 0).execute();
        assertEquals(expectedCode, result.await());
        return realm.where(TrackSearch.class).equalTo("primaryKey", "ID_SEARCH_TARGET").findFirst();
    }

    @Test
    public void keywordSearchStoresHitsAndReportsNoMatch() throws Exception {
        Host.startUp();
        TrackSearch found = search("blue wings", 0);
        // The total is stored as a string; "2" agrees with the two hits checked below.
        assertEquals("2", found.getTotal());
        assertEquals("T004", found.getList().get(0).getTrackId());
        assertEquals("蒼き翼 (Live)", found.getList().get(1).getTrackTitle());

        realm.beginTransaction();
        // With the row deleted first, the row read next can only have been written by the second
        // search, so a no-match answer must itself store a row with total "0".
        realm.delete(TrackSearch.class);
        realm.commitTransaction();
        assertEquals("0", search("no such song", 0).getTotal());
    }

    /** Enter in the search tab's field, until the list shows rows rows. */
    private void searchFromTab(SearchFragment tab, String keyword, int rows) throws Exception {
        EditText input = tab.getView().findViewById(R.id.input);
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The result list is taken as the second child of the fragment's root view, so the helper
        // depends on that layout order.
        RecyclerView list = (RecyclerView) ((ViewGroup) tab.getView()).getChildAt(1);
        // Waits for an exact count, so a list still showing the previous keyword's rows ends the
        // wait only if both counts happen to be equal.
        Host.runUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void searchTabShowsEverySectionAndKeepsHistoryThenATrackMenuOpensItsAlbumAndEditsTheLibrary() throws Exception {
        MainActivity main = host.buildMain().setup().get();
        // setup() has taken MainActivity through create, start and resume. The wait is for the
        // player fragment, whose layout_fill view is clicked next.
        Host.runUntil(() -> main.getFragmentStack().getPlayerFragment() != null);
        main.getFragmentStack().getPlayerFragment().getView().findViewById(R.id.layout_fill).performClick();
        Host.runUntil(() -> main.getFragmentStack().getContentFragment() instanceof HomeFragment);
        main.findViewById(R.id.navigation_search).performClick();
        Host.runUntil(() -> main.getFragmentStack().getContentFragment() instanceof SearchFragment);
        SearchFragment tab = (SearchFragment) main.getFragmentStack().getContentFragment();
        // the field, then tracks (2), albums (1), artists (none) and playlists (none) under their headers
        searchFromTab(tab, "Blue", 8);
        searchFromTab(tab, "a", 25);
        // Two keywords were searched, so two history entries; the first search's 8 rows are the
        // field, four headers, two tracks and one album.
        assertEquals(2, realm.where(SearchHistory.class).findFirst().getList().size());

        // a track's menu: its album entry opens that album
        BusProvider.post(new Events.FinalText("T004"));
        // The sheet is looked up among the activity's fragments, and the entry is clicked in the
        // view that getDialog() holds.
        Host.runUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PlaylistMenuSheet));
        for (Fragment sheet : main.getSupportFragmentManager().getFragments()) {
            if (sheet instanceof PlaylistMenuSheet) {
                ((PlaylistMenuSheet) sheet).getDialog().findViewById(R.id.list_info).performClick();
            }
        }
        Host.runUntil(() -> main.getFragmentStack().getContentFragment() instanceof PackageTracksFragment);
        // The package id opened must be the one stored on the T004 row, so the track's own row
        // decides which album is shown.
        assertEquals(realm.where(Track.class).equalTo("trackId", "T004").findFirst().getPackageId(),
                main.getFragmentStack().getContentFragment().getArguments().getString("KEY_PACKAGE_ID"));

        // its library entry adds the track, then removes it, with no failure message
        for (String registered : new String[] {"true", "false"}) {
            // The same event toggles the entry: the first post must make the stored flag "true"
            // and the second "false", and the loop waits for each before posting again.
            BusProvider.post(new Events.NameHolder("T004"));
            Host.runUntil(() -> registered.equals(realm.where(Track.class).equalTo("trackId", "T004").findFirst().getLibraryRegistered()));
            // Idling after each change lets any toast the answer triggers be shown before the
            // checks below.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // ShadowToast remembers toasts shown during the test, so these pass only if neither
        // failure message ever appeared.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.toast_library_save_failed)));
        assertFalse(ShadowToast.showedToast(main.getString(R.string.toast_library_delete_failed)));
    }

    @Test
    public void libraryAddThenListShowsTrackAndRefusesPastFreeSlot() throws Exception {
        Host.startUp();
        // The search comes first so that T004, one of its hits, is stored in Realm before it is
        // added.
        search("blue wings", 0);
        Result add = new Result();
        new LibraryUpdateRequest(context, Collections.singletonList("T004"), LibraryUpdateRequest.LibraryAction.ADD, add).execute();
        assertEquals(0, add.await());

        Result list = new Result();
        new LibraryListRequest(context, list).execute();
        assertEquals(0, list.await());
        LibraryList library = realm.where(LibraryList.class).findFirst();
        assertEquals(1, library.getList().size());
        assertEquals("T004", library.getList().get(0).getTrackId());
        assertEquals("true", library.getList().get(0).getLibraryRegistered());
        // The app's own slot check (AppUtils.checkLibrarySlot) reads the stored free slot.
        assertEquals("10", library.getFreeSlot());

        // Ten more tracks would pass the free user's ten slots; the refusal is shown as a message
        // (the app reads 202 and 203 as "restart" and "log in again").
        Result full = new Result();
        // Worked count: 1 track already held plus these 10 makes 11, one past the 10 free slots,
        // so the whole add is refused with 200.
        new LibraryUpdateRequest(context, Arrays.asList("T001", "T002", "T003", "T005", "T006", "T007", "T008", "T009",
                "T010", "T011"), LibraryUpdateRequest.LibraryAction.ADD, full).execute();
        assertEquals(200, full.await());
        // The stored list still holds one track, so a refused add leaves the library row as it
        // was.
        assertEquals(1, realm.where(LibraryList.class).findFirst().getList().size());
    }

    @Test
    public void userPlaylistIsCreatedListedAndDeleted() throws Exception {
        Host.startUp();
        TrackSearch found = search("blue wings", 0);
        Result create = new Result("UO_USER_PROGRAM_UPDATE");
        // Both search hits go into one new playlist with the id U-test-1, which the delete below
        // uses; the answer comes on the bus under UO_USER_PROGRAM_UPDATE.
        new PlaylistTrackAddRequest(context, found.getList(), "My list", "U-test-1", "for tests").execute();
        assertEquals(0, create.await());

        Result list = new Result();
        new UserProgramListRequest(context, list).execute();
        assertEquals(0, list.await());
        UserProgramList mine = realm.where(UserProgramList.class).findFirst();
        assertEquals(1, mine.getList().size());
        assertEquals("My list", mine.getList().get(0).getPlaylistTitle());
        // The playlist holds 2 tracks, the two hits the search stored.
        assertEquals(2, mine.getList().get(0).getList().size());

        Result delete = new Result();
        new UserProgramDeleteRequest(context, "U-test-1", delete).execute();
        assertEquals(0, delete.await());
        // The stored list is already empty as soon as the delete answers, before any new list
        // request; the second listing then shows the server agrees.
        assertEquals(0, realm.where(UserProgramList.class).findFirst().getList().size());
        Result again = new Result();
        new UserProgramListRequest(context, again).execute();
        assertEquals(0, again.await());
        assertEquals(0, realm.where(UserProgramList.class).findFirst().getList().size());
    }

    @Test
    public void keywordSuggestionsForAPartialWordAreCatalogueWords() throws Exception {
        Host.startUp();
        Result dictionary = new Result();
        new KeywordDictionaryRequest(context, dictionary).execute();
        assertEquals(0, dictionary.await());

        // The popup is never shown on screen, so its rows are created and bound by hand below.
        KeywordSearchPopup popup = new KeywordSearchPopup(context);
        RecyclerView list = popup.createPopup("月").getContentView().findViewById(R.id.recycler_view);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is made with its own view type and bound directly; executePendingBindings
            // fills the text now rather than on a later frame.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            KeywordItemBinding item = DataBindingUtil.getBinding(row.itemView);
            item.executePendingBindings();
            shown.add(item.titleView.getText().toString());
        }
        popup.close();
        // A set, so row order and repeats don't matter; the three words are what the fetched
        // dictionary offers for the partial word.
        assertEquals(new HashSet<>(Arrays.asList("月影カノン", "月の図書館", "月夜のセレナーデ")), shown);
    }

    @Test
    public void changeCodeMovesTheUserAndTheOldTokenIsRefusedWithRestart() throws Exception {
        Host.startUp();
        UserInfo firstDevice = UserPrefs.loadUserInfo(context);
        final String[] code = new String[1];
        Result issued = new Result();
        // This request needs an Activity, so a real one is set up. Its callback hands over the
        // code, expiry and error; the lambda keeps the code and completes the Result with the
        // error.
        new IssueDeviceChangeCodeRequest(Robolectric.setupActivity(Activity.class), (c, expire, error) -> {
            code[0] = c;
            issued.onResult(error);
        }).execute();
        assertEquals(0, issued.await());
        // RedeemCodeFragment takes exactly 16 characters.
        assertEquals(16, code[0].length());

        // A second device: a user of its own, then the code.
        Host.startUp();
        Result moved = new Result();
        new InputDeviceChangeCodeRequest(context, code[0], moved).execute();
        assertEquals(0, moved.await());
        // After the move, the second device holds the first device's user id.
        assertEquals(firstDevice.getUserId(), UserPrefs.getUserId(context));
        // A used code is refused with a code RedeemCodeFragment shows.
        Result again = new Result("UO_INPUT_DEVICE_CHANGE_CODE");
        // With a null callback the answer arrives only on the bus, under
        // UO_INPUT_DEVICE_CHANGE_CODE.
        new InputDeviceChangeCodeRequest(context, code[0], null).execute();
        assertEquals(404, again.await());

        // The first device still holds the first token.
        UserPrefs.saveUserInfo(context, firstDevice);
        // The restored UserInfo puts the first device's token back, and a request made with it,
        // here LibraryListRequest, gets 202.
        Result old = new Result();
        new LibraryListRequest(context, old).execute();
        assertEquals(202, old.await());
    }

    @Test
    public void categoryFolderEntryOpensPlaylistFolder() throws Exception {
        Host.startUp();
        MainActivity main = host.buildMain().setup().get();
        // The category screen is put in place directly instead of through navigation; the wait
        // below is for its fetch to have stored folder F001.
        main.getFragmentStack().replaceContentFragment(CategoryFragment.newInstance(), false);
        Host.runUntil(() -> realm.where(CategoryContent.class).equalTo("contentId", "F001").findFirst() != null);
        CategoryContent folder = realm.where(CategoryContent.class).equalTo("contentId", "F001").findFirst();

        // The item's click listener is called with a null view, so opening the folder cannot
        // depend on the clicked view.
        new CategoryItem(folder, true).getClickListener().onClick(null);
        Host.runUntil(() -> main.getFragmentStack().getContentFragment() instanceof PlaylistFolderFragment);
        // The folder id reaches the new fragment in its arguments under KEY_FOLDER_ID.
        assertEquals("F001", main.getFragmentStack().getContentFragment().getArguments().getString("KEY_FOLDER_ID"));
    }
}
