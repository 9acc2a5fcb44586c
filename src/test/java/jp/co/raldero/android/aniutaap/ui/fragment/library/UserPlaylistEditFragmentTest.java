/*
 * Builds MainActivity, closes the dialog that greets the user on Home, and swaps in
 * UserPlaylistsFragment once the playlists are in Realm. It then creates a playlist through the
 * fab and the create screen, opens it in PlaylistTracksFragment, opens the edit screen from that
 * toolbar, and deletes the playlist there. Buttons are reached through each screen's data binding
 * rather than by text. Every step waits with runUntil, because fragment transactions, dialogs and
 * requests finish later. The final check is that once the edit screen is gone, the playlists
 * screen is the content again.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.co.raldero.android.aniutaap.Host;
import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewAltBinding;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.FragmentController;
import jp.co.raldero.android.aniutaap.ui.fragment.home.HomeFragment;

/** User playlists against the stand-in server: made on Myプレイリスト, then edited. */
@RunWith(RobolectricTestRunner.class)
public class UserPlaylistEditFragmentTest {

    @Rule
    public final Host host = new Host(this);

    /** Myプレイリスト, a new playlist, 編集, 削除 and OK: the playlist and its edit screen go, Myプレイリスト is on top. */
    @Test
    public void deletingAPlaylistReturnsToMyPlaylists() throws Exception {
        Host.startUp();
        MainActivity main = host.buildMain().setup().get();
        FragmentController stack = main.getFragmentStack();
        // Both conditions must hold: Home is shown and the day's dialog has opened.
        Host.runUntil(() -> stack.getContentFragment() instanceof HomeFragment && ShadowDialog.getLatestDialog() != null);
        // the news of the day, closed
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        stack.replaceContentFragment(UserPlaylistsFragment.newInstance(), false);
        // The fab needs the playlists fetched into Realm first.
        Host.runUntil(() -> main.getRealm().where(UserProgramList.class).findFirst() != null);
        UserPlaylistsFragment playlists = (UserPlaylistsFragment) stack.getContentFragment();

        // userPlaylistsBinding is reached directly as a field of the fragment.
        playlists.userPlaylistsBinding.fab.performClick();
        Host.runUntil(() -> main.findViewById(R.id.name_input) != null);
        ((EditText) main.findViewById(R.id.name_input)).setText("夜の歌");
        ((ToolBarRecyclerViewBinding) DataBindingUtil.getBinding(stack.getPlayerFragment().getView())).toolBarLayout.rightButton.performClick();
        // Saving is done once the create screen has closed and the stored list holds one playlist.
        Host.runUntil(() -> stack.getPlayerFragment() == null && main.getRealm().where(UserProgramList.class).findFirst().getList().size() == 1);

        // as a tap on its row opens it
        stack.replaceContentFragment(PlaylistTracksFragment.newInstance(main.getRealm().where(UserProgramList.class).findFirst().getList().first().getPlaylistId()), false);
        Host.runUntil(() -> stack.getContentFragment() instanceof PlaylistTracksFragment && stack.getContentFragment().getView() != null);
        ((ToolBarRecyclerViewAltBinding) DataBindingUtil.getBinding(stack.getContentFragment().getView())).toolBarLayout.rightButton.performClick();
        Host.runUntil(() -> stack.getPlayerFragment() instanceof UserPlaylistEditFragment && stack.getPlayerFragment().getView() != null);
        ((UserPlaylistEditFragment) stack.getPlayerFragment()).binding.toolBar.leftButton.performClick();
        // Two dialogs have been shown by now: the news dialog and this confirmation.
        Host.runUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> stack.getPlayerFragment() == null);

        assertTrue(stack.getContentFragment() instanceof UserPlaylistsFragment);
    }
}
