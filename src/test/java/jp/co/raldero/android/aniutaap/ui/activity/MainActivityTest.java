package jp.co.raldero.android.aniutaap.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryListRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryUpdateRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistTrackAddRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramShareRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.adapter.HeaderTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistDragAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.SpacerAdapter;
import jp.co.raldero.android.aniutaap.ui.fragment.PickupPagerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.NewPackageListFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistCreateFragment;

/** Screen jobs as MainActivity opens them from a deep link, against the stand-in server (a tall screen shows whole lists). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-rJP-h3000dp")
public class MainActivityTest {

    /**
     * The rule instance is needed for open and buildMain, while see, tap and runUntil are static
     * and are called on the class.
     */
    @Rule
    public final Host host = new Host(this);

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void homeShowsNewestTracksAndRanking() throws Exception {
        host.open("aniutaap://top/home");
        Host.see("電光石火");
        Host.see("月夜のセレナーデ"); // ranked, not among the newest
    }

    @Test
    public void keywordGivesResultTabs() throws Exception {
        host.open("aniutaap://top/search");
        // The keyword field is found by its type, not by an id.
        EditText field = (EditText) Host.see(v -> v instanceof EditText);
        field.setText("蒼き翼");
        // Both the down and the up of Enter are sent, as a real key press gives them, so a
        // listener acting on either edge sees the key.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.see("蒼き翼の旅路");
        Host.see("蒼き翼 (Live)");
        // the suggestions that typing opened close with the search
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** An auth link whose error is a word, as sign-in services send, shows the generic error. */
    @Test
    public void authLinkWithAWordForErrorShowsTheGenericError() throws Exception {
        // Home is opened first so that the auth link reaches an activity that is already showing a
        // screen.
        host.open("aniutaap://top/home");
        host.open("aniutaap://alliance/auth?error=access_denied");
        Host.see(app.getString(R.string.generic_err_msg));
        // The error dialog must offer an OK button, and tapping it closes the dialog.
        Host.tap("OK");
    }

    @Test
    public void titleAndArtistIndexesLeadToPlaylistAndArtistPage() throws Exception {
        host.open("aniutaap://top/search");
        Host.tap(app.getString(R.string.search_title)); // the search menu's shortcut
        Host.tap("アニソン定番ヒット");
        Host.see("月夜のセレナーデ");
        // The artists index is reached by its own link rather than through the menu.
        host.open("aniutaap://top/search/artists");
        Host.tap("蒼空ブレイバーズ");
        Host.see("ブレイブ・ストーム");
    }

    @Test
    public void categoryFolderLeadsToPlaylistTracks() throws Exception {
        host.open("aniutaap://top/category");
        Host.tap("季節のプレイリスト");
        Host.tap("合唱とハーモニー");
        Host.see("ひまわりの丘");
    }

    @Test
    public void artistPageListsTracksAndAlbumsAlbumPageItsDiscs() throws Exception {
        host.open("aniutaap://common/artist?artistid=A001");
        Host.see("はじまりの朝");
        Host.see("星屑メモリーズ");
        host.open("aniutaap://common/package?packageid=P002");
        // Disc headers are the disc_no string, a space and the number, so the second disc reads
        // disc_no + " 2".
        Host.see(app.getString(R.string.disc_no) + " 2");
        Host.see("ブレイブ・ストーム");
    }

    @Test
    public void trackAddedFromItsMenuIsInAllTracksUntilRemoved() throws Exception {
        host.open("aniutaap://common/package?packageid=P001");
        // Passing ImageButton.class taps the image button in the row showing this title, which
        // opens the track's menu, rather than the title itself.
        Host.tap("放課後ステラ", ImageButton.class);
        Host.tap(app.getString(R.string.sheet_add_to_library));
        host.open("aniutaap://top/library/single");
        Host.tap("放課後ステラ", ImageButton.class);
        Host.tap(app.getString(R.string.sheet_remove_from_library));
        // all tracks is empty again
        Host.see(v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof SpacerAdapter);
        // The empty list alone is not enough: the delete-failed toast must also not have shown.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.toast_library_delete_failed)));
    }

    @Test
    public void libraryEditRowTouchChoosesTheSongThatOkRemoves() throws Exception {
        // 放課後ステラ is T002, so removing it must leave T011 alone, as the last assertion checks.
        addFromBothPages("T002", "T011");
        host.open("aniutaap://top/library/single");
        Host.tap(app.getString(R.string.playlist_edit));
        // a finger on the song's title, which the row's tap target covers
        MainActivity main = touch(Host.see("放課後ステラ"));
        // The touch on the title checked that row's box.
        Host.see(v -> v instanceof CheckBox && ((CheckBox) v).isChecked());
        // firstButton asks to remove the checked songs, and OK confirms the removal.
        Host.tap(R.id.firstButton);
        Host.tap("OK");
        // The removal reaches Realm later, so the test waits for the stored list to shrink to one
        // entry before checking which entry is left.
        Host.runUntil(() -> main.getRealm().where(LibraryList.class).findFirst().getList().size() == 1);
        assertEquals("T011", main.getRealm().where(LibraryList.class).findFirst().getList().first().getTrackId());
    }

    /** A finger's tap on the view, through the activity as a touch screen gives it. */
    private static MainActivity touch(View view) {
        // The cast needs the view to be inflated with the activity itself as its context.
        MainActivity main = (MainActivity) view.getContext();
        int[] at = new int[2];
        // Window coordinates are used because Activity.dispatchTouchEvent hands the event to the
        // window's root view. The +1 offset puts the finger just inside the view's top-left
        // corner.
        view.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The down and up share down time and event time 0, so the pair is an instant tap and
            // never a long press.
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle(); // the click is posted
        return main;
    }

    /** Opens the two album pages, which store their tracks, and adds those tracks to the library. */
    private void addFromBothPages(String... trackIds) throws InterruptedException {
        // P002 is opened first so that P001 ends on top, where tests such as
        // addingPastTheFreeSlotsShowsTheLimit then tap 放課後ステラ's button.
        host.open("aniutaap://common/package?packageid=P002");
        Host.see("ブレイブ・ストーム");
        host.open("aniutaap://common/package?packageid=P001");
        Host.see("放課後ステラ");
        Host.Result added = new Host.Result();
        // The request runs directly, with the Result as its listener. await blocks until the
        // answer arrives and returns its code, which must be 0.
        new LibraryUpdateRequest(app, Arrays.asList(trackIds), LibraryUpdateRequest.LibraryAction.ADD, added).execute();
        assertEquals(0, added.await());
    }

    @Test
    public void addingPastTheFreeSlotsShowsTheLimit() throws Exception {
        // ten of the tracks these pages stored fill the library, whose list (as the library tab fetches it) gives the free slots
        addFromBothPages("T001", "T003", "T004", "T005", "T006", "T007", "T008", "T009", "T010", "T011");
        Host.Result slots = new Host.Result();
        new LibraryListRequest(app, slots).execute();
        assertEquals(0, slots.await());
        // The P001 page that addFromBothPages left on top is still showing, so this track's button
        // can be found.
        Host.tap("放課後ステラ", ImageButton.class);
        Host.tap(app.getString(R.string.sheet_add_to_library));
        // With the ten added tracks filling the library, the eleventh add shows the over-slot
        // message with "10" formatted in.
        Host.see(String.format(app.getString(R.string.msg_error_purchase_overslot), "10"));
    }

    @Test
    public void userPlaylistIsCreatedFilledAndOpened() throws Exception {
        host.open("aniutaap://common/package?packageid=P001");
        Host.tap("放課後ステラ", ImageButton.class);
        Host.tap(app.getString(R.string.sheet_create_playlist));
        // the title starts as the track's
        ((EditText) Host.see(v -> v.getId() == R.id.name_input)).setText("");
        // Completing with an empty name is refused with incomplete_input, and OK dismisses that
        // message.
        Host.tap(app.getString(R.string.complete));
        Host.see(app.getString(R.string.incomplete_input));
        Host.tap("OK");
        ((EditText) Host.see(v -> v.getId() == R.id.name_input)).setText("Evening");
        Host.tap(app.getString(R.string.complete));
        // Creation answers later. The success toast marks it done before a second track is added.
        Host.runUntil(() -> ShadowToast.showedToast(app.getString(R.string.success)));
        // The second track's menu lists the new playlist by its name, and tapping that name adds
        // the track to it.
        Host.tap("ミライ・シグナル (Instrumental)", ImageButton.class);
        Host.tap("Evening");
        // The playlist is then reopened from the library's user playlists, where it must hold both
        // tracks.
        Host.tap(R.id.navigation_library);
        Host.tap(app.getString(R.string.user_playlists));
        Host.tap("Evening");
        Host.see("放課後ステラ");
        Host.see("ミライ・シグナル (Instrumental)");
    }

    /** A shared playlist's link, before this install has fetched its playlists, opens the create screen with its songs; saving it does not open it again. */
    @Test
    public void sharedPlaylistLinkOpensTheCreateScreenOnce() throws Exception {
        host.open("aniutaap://common/package?packageid=P001");
        MainActivity main = (MainActivity) Host.see("放課後ステラ").getContext();
        RealmList<Track> songs = new RealmList<>();
        // T002 is read from the Realm that the P001 page filled, so the page must have loaded
        // before this line.
        songs.add(main.getRealm().where(Track.class).equalTo("trackId", "T002").findFirst());
        // made is not given to the request. It is built with the name under which the request's
        // answer is awaited.
        Host.Result made = new Host.Result("UO_USER_PROGRAM_UPDATE");
        new PlaylistTrackAddRequest(app, songs, "Evening", "U-1", "").execute();
        assertEquals(0, made.await());
        String[] url = new String[1];
        // A one-element array holds the URL because the lambda can only capture an effectively
        // final variable.
        new UserProgramShareRequest(app, "U-1", (error, request) -> url[0] = request.getResult().getShareUrl()).execute();
        Host.runUntil(() -> url[0] != null);
        // Deleting every UserProgramList makes this install look as if it had never fetched its
        // playlists.
        main.getRealm().beginTransaction();
        main.getRealm().delete(UserProgramList.class);
        main.getRealm().commitTransaction();

        // Only the last path segment of the share URL is passed on, as the link's playlistid.
        host.open("aniutaap://common/makeplaylist?playlistid=" + Uri.parse(url[0]).getLastPathSegment());
        Host.tap(app.getString(R.string.complete));
        Host.runUntil(() -> ShadowToast.showedToast(app.getString(R.string.success)));
        // Two seconds of wall time are spent while runUntil keeps the looper running, so a delayed
        // second opening would have happened before the check.
        long end = System.currentTimeMillis() + 2000;
        Host.runUntil(() -> System.currentTimeMillis() > end);
        // The create screen is held as the player fragment, so after saving it must not be there
        // again.
        assertFalse(main.getFragmentStack().getPlayerFragment() instanceof PlaylistCreateFragment);
    }

    /** A song chosen in the library picker that the create screen opens is on that screen after 閉じる, with the name typed before. */
    @Test
    public void songChosenInThePickerJoinsTheCreateScreen() throws Exception {
        addFromBothPages("T011");
        Host.tap(R.id.navigation_library);
        Host.tap(app.getString(R.string.user_playlists));
        // the round button opens the create screen once the playlists have been fetched
        MainActivity main = (MainActivity) Host.see(v -> v.getId() == R.id.fab).getContext();
        Host.runUntil(() -> main.getRealm().where(UserProgramList.class).findFirst() != null);
        Host.tap(R.id.fab);
        ((EditText) Host.see(v -> v.getId() == R.id.name_input)).setText("Evening");
        Host.tap(app.getString(R.string.add_to_my_playlist));
        Host.tap(app.getString(R.string.all_tracks));
        // A real touch is used, not performClick, so the picker row's own tap handling chooses the
        // song.
        touch(Host.see("ブレイブ・ストーム"));
        Host.tap(app.getString(R.string.close));
        // After 閉じる, the create screen must be back as the player fragment.
        Fragment create = main.getFragmentStack().getPlayerFragment();
        assertTrue(create instanceof PlaylistCreateFragment);
        ArrayList<View> song = new ArrayList<>(), name = new ArrayList<>();
        // findViewsWithText appends to the lists and never clears them. A match found on any poll
        // therefore stays, and the wait ends once both the song and the typed name show.
        Host.runUntil(() -> {
            create.getView().findViewsWithText(song, "ブレイブ・ストーム", View.FIND_VIEWS_WITH_TEXT);
            create.getView().findViewsWithText(name, "Evening", View.FIND_VIEWS_WITH_TEXT);
            return !song.isEmpty() && !name.isEmpty();
        });
    }

    /** The create screen covers the page beneath; its rows start a drag from a touch on the handle, not from one 8dp beside it. */
    @Test
    public void createScreenIsOpaqueAndDragsByTheHandle() throws Exception {
        host.open("aniutaap://common/package?packageid=P001");
        Host.tap("放課後ステラ", ImageButton.class);
        Host.tap(app.getString(R.string.sheet_create_playlist));
        // mini_next_button is the drag handle on the create screen's rows.
        View handle = Host.see(v -> v.getId() == R.id.mini_next_button);
        // A non-null background on the fragment's root view is what hides the page beneath.
        assertNotNull(((MainActivity) handle.getContext()).getFragmentStack().getPlayerFragment().getView().getBackground());
        assertDragsByTheHandleOnly(handle, HeaderTrackAdapter.class);
    }

    /** After a drag has reordered the rows, deleting a song removes the song of the tapped row, on the screen and from what the screen saves. */
    @Test
    public void createScreenDeletesTheTappedSongAfterADrag() throws Exception {
        host.open("aniutaap://common/package?packageid=P001");
        MainActivity main = (MainActivity) Host.see("放課後ステラ").getContext();
        // The create screen is built directly with T001 and T002, which skips the menu steps.
        PlaylistCreateFragment create = PlaylistCreateFragment.create(new ArrayList<>(Arrays.asList("T001", "T002")), true, "Evening", "", null, 1);
        main.getFragmentStack().addPlayerFragmentWithTag(create, "TAG_FRAGMENT_STACK", true);
        View handle = Host.see(v -> v.getId() == R.id.mini_next_button);
        // The list is the RecyclerView that holds the handle's row.
        RecyclerView list = (RecyclerView) Host.see(v -> v instanceof RecyclerView && ((RecyclerView) v).findContainingViewHolder(handle) != null);
        // The HeaderTrackAdapter is unwrapped from the adapters that the drag support wraps around
        // it.
        HeaderTrackAdapter adapter = WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), HeaderTrackAdapter.class);
        adapter.onMoveItem(1, 2); // the first song dragged below the second
        // Idling lets the move's posted updates rebind the rows.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> buttons = new ArrayList<>();
        // Position 2 holds T001 after the move, because position 0 is the header and songs start
        // at 1.
        list.findViewHolderForAdapterPosition(2).itemView.addTouchables(buttons);
        // The row's image button other than the handle is its delete button.
        buttons.stream().filter(b -> b instanceof ImageButton && b.getId() != R.id.mini_next_button).findFirst().get().performClick();
        Host.tap("OK");
        // Only T002 is left in the arguments. The delete therefore took the tapped row's song,
        // T001, and not T002, the song first placed at that position.
        assertEquals(Arrays.asList("T002"), create.getArguments().getStringArrayList("TRACK_LIST"));
        assertEquals(1, adapter.getTracks().size());
        assertEquals("T002", adapter.getTracks().get(0).getTrackId());
    }

    /** Myプレイリスト's edit rows start a drag from a touch on the handle, not from one 8dp beside it. */
    @Test
    public void userPlaylistEditRowsDragByTheHandle() throws Exception {
        host.open("aniutaap://common/package?packageid=P001");
        Host.tap("放課後ステラ", ImageButton.class);
        Host.tap(app.getString(R.string.sheet_create_playlist));
        Host.tap(app.getString(R.string.complete)); // the title starts as the track's
        Host.runUntil(() -> ShadowToast.showedToast(app.getString(R.string.success)));
        Host.tap(R.id.navigation_library);
        Host.tap(app.getString(R.string.user_playlists));
        Host.tap(app.getString(R.string.playlist_edit));
        // secondary_button is the drag handle on the edit rows.
        assertDragsByTheHandleOnly(Host.see(v -> v.getId() == R.id.secondary_button), PlaylistDragAdapter.class);
    }

    @SuppressWarnings("unchecked")
    private void assertDragsByTheHandleOnly(View handle, Class<? extends DraggableItemAdapter> type) throws Exception {
        RecyclerView list = (RecyclerView) Host.see(v -> v instanceof RecyclerView && ((RecyclerView) v).findContainingViewHolder(handle) != null);
        RecyclerView.ViewHolder row = list.findContainingViewHolder(handle);
        DraggableItemAdapter adapter = WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), type);
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        row.itemView.getLocationInWindow(origin);
        // left is the handle's x inside the row. beside is 8dp past the handle's right edge. For
        // example, at density 1, a 24 px handle at x 300 gives beside 300 + 24 + 8 = 332.
        int left = at[0] - origin[0], beside = left + handle.getWidth() + (int) (8 * app.getResources().getDisplayMetrics().density);
        // x is given in row coordinates, which is why both values are measured from the row's
        // origin. y is 0 because only the x position decides.
        assertTrue(adapter.onCheckCanStartDrag(row, row.getAdapterPosition(), left + 1, 0));
        assertFalse(adapter.onCheckCanStartDrag(row, row.getAdapterPosition(), beside, 0));
    }

    @Test
    public void settingsShowUserIdCacheChoiceAndChangeCode() throws Exception {
        host.open("aniutaap://top/setting");
        // The stored user id must be displayed.
        Host.see(UserPrefs.loadUserInfo(app).getUserId());
        // 1GB is the cache choice shown at first. Tapping it opens the choices, and the same
        // TextView must change to 4GB.
        TextView size = (TextView) Host.see("1GB");
        Host.tap("1GB");
        Host.tap("4GB");
        // The label updates later, so the test waits instead of checking at once.
        Host.runUntil(() -> size.getText().toString().equals("4GB"));
        Host.tap(R.id.setting_linear_layout_13);
        // The alert is matched with an empty code argument, because the test does not know the
        // code.
        Host.see(app.getString(R.string.transfer_code_alert, ""));
    }

    @Test
    public void buyingIsRefusedWithItsMessage() throws Exception {
        host.open("aniutaap://top/setting/purchase");
        Host.tap(R.id.purchase_text_2);
        // Tapping the purchase item ends in google_play_pending_error's text instead of a
        // purchase.
        Host.see(app.getString(R.string.google_play_pending_error));
    }

    @Test
    public void trackTapEndsInTheLicenceMessage() throws Exception {
        host.open("aniutaap://common/package?packageid=P002");
        Host.tap("約束の地平線"); // one a free user may hear
        // The licence error arrives later, as a toast.
        Host.runUntil(() -> ShadowToast.showedToast(app.getString(R.string.player_error_license)));
    }

    /** After a play the mini player shows the activity's bar above the tabs, also where a playlist page's header holds a footer too. */
    @Test
    public void miniPlayerShowsTheActivitysBarOnAPlaylistPage() throws Exception {
        host.open("aniutaap://common/playlist?playlistid=PL004");
        Host.see("ドライブで聴きたい");
        View tabs = Host.see(v -> v.getId() == R.id.bottom_navigation);
        MainActivity main = (MainActivity) tabs.getContext();
        main.getMiniPlayer().show(); // as the player does once a track plays
        View bar = main.findViewById(R.id.footer);
        // Sharing a parent with bottom_navigation shows that the visible footer is the activity's
        // bar and not one inside the playlist header.
        assertSame(tabs.getParent(), bar.getParent());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** A missing folder's error, opened over a playlist that Category led to: OK closes that screen alone, the covered Category takes no part. */
    @Test
    public void errorChoiceReachesTheTopScreenOnly() throws Exception {
        // Category, then folder F002, then a playlist from that folder, so the missing folder's
        // error opens over that playlist.
        host.open("aniutaap://top/category");
        host.open("aniutaap://common/playlistfolder?folderid=F002");
        Host.tap("ドライブで聴きたい");
        host.open("aniutaap://common/playlistfolder?folderid=F999");
        Host.tap("OK");
        // 21分 is text from the playlist page, which must still be showing after OK.
        Host.see("21分");
    }

    /** The new albums page shows its own answer, also where the singles page's answer comes first. */
    @Test
    public void newAlbumsPageTakesOnlyItsOwnAnswer() throws Exception {
        host.open("aniutaap://top/home");
        MainActivity main = (MainActivity) Host.see(v -> v.getId() == R.id.bottom_navigation).getContext();
        List<Runnable> requests = new ArrayList<>();
        // AsyncTask runnables are collected in requests instead of being run, so the test can
        // decide when the pages get their answers.
        ShadowPausedAsyncTask.overrideExecutor(requests::add); // the pages' requests wait
        BusProvider.getBus().post(new Events.PlaybackModeHolder(Events.ListType.NEW_PACKAGE_LIST)); // its すべて見る
        // The wait ends once the pager has a resumed NewPackageListFragment among its children.
        Host.runUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(pager -> pager instanceof PickupPagerFragment
                && pager.getChildFragmentManager().getFragments().stream().anyMatch(page -> page instanceof NewPackageListFragment && page.isResumed())));
        // An ApiError(0) under the singles page's tag arrives before any real answer, and the
        // albums page must not take it as its own.
        BusProvider.getBus().post(new Events.TaggedRequest("NEW_TRACK_LIST", new ApiError(0))); // the singles page's answer comes first
        // Resetting puts the default executor back before the held requests are run on the thread
        // pool.
        ShadowPausedAsyncTask.reset();
        requests.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        // The album page shows a result from its own request.
        Host.see("蒼き翼の旅路");
    }
}
