/*
 * Runs the fragment transactions of MainActivity over two containers, a content area and a player
 * area, which share the activity's single back stack. A new content screen is added over the
 * previous one, which is hidden, and popping brings it back. The player screen is added on top of
 * the stack and removed by popping. hidePlayer then shows or hides the mini player depending on
 * whether the music service is still running. Every method that changes the stack first returns
 * when activity.isSignedIn() is true. playerTitle is the only state kept between calls, and it
 * decides which title a new PlayerFragment receives.
 */
package jp.co.raldero.android.aniutaap.ui.fragment;

import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.service.IMusicPlayerService;
import jp.co.raldero.android.aniutaap.service.player.PlayerConnector;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.dialog.ConfirmDialog;
import jp.co.raldero.android.aniutaap.ui.fragment.browse.CategoryFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.home.HomeFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.info.WebViewFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.LibraryFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.player2.PlayerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.search.SearchFragment;

/**
 * Fragment 遷移を管理しやすくするためのクラスです。
 */
public class FragmentController {

    /**
     * Holds the last non-empty title passed to showPlayer. It is reset to "" by clearPlayerTitle,
     * and by hidePlayer when the service is gone or stopped.
     */
    private String playerTitle;
    private MainActivity activity;

    public FragmentController(MainActivity activity) {
        this.activity = activity;
    }

    public Fragment getContentFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    public Fragment getPlayerFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.player_fragment);
    }

    public void setContentFragment(Fragment f) {
        if (activity.isSignedIn()) {
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        // Each popBackStack call only queues a pop of the current top. With 3 entries, three pops
        // are queued and run before the replace below, since queued operations execute in order.
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }

        FragmentTransaction ft = manager.beginTransaction();
        // Replaces the old root in content_fragment, and is kept off the back stack.
        ft.replace(R.id.content_fragment, f);
        ft.commit();
    }

    /**
     * コンテンツ画面用のフラグメントを追加します。
     *
     * @param f 追加するフラグメント
     * @param onTop 下から表示するアニメーションを使うか
     */
    public void replaceContentFragment(Fragment f, boolean onTop) {
        if (activity.isSignedIn()) {
            return;
        }

        // Despite the name, f is added over the current content fragment, which is hidden. Because
        // the transaction is on the back stack, a pop removes f and shows the previous one again.
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // hide keeps the old fragment and its view alive under f, where remove would not.
        Fragment current = getContentFragment();
        if (current != null) {
            ft.hide(current);
        }

        // The order is enter, exit, popEnter, popExit. With onTop, f slides in from below and
        // leaves upward when popped. Otherwise it enters and leaves on the right.
        if (!onTop) {
            ft.setCustomAnimations(
                    R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_right,
                    R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_right);
        } else {
            ft.setCustomAnimations(
                    R.anim.anim_slide_in_up,
                    R.anim.anim_slide_out_right,
                    R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_up);
        }

        ft.add(R.id.content_fragment, f);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 戻る操作を処理する。ルート画面では終了確認ダイアログを表示する
     */
    public void handleBack() {
        if (activity.isSignedIn()) {
            return;
        }

        // Only the content container is checked, so over a root screen even an open player leads
        // to the dialog rather than a pop.
        Fragment contentFragment = getContentFragment();
        //ルート画面の場合
        if (contentFragment instanceof HomeFragment
                || contentFragment instanceof SearchFragment
                || contentFragment instanceof LibraryFragment
                || contentFragment instanceof WebViewFragment
                || contentFragment instanceof CategoryFragment) {
            // No pop happens in this branch. Leaving the root screen is up to how the dialog's
            // result is handled.
            ConfirmDialog.newInstance(null,
                    activity.getString(R.string.confirm_dialog_exit_attention),
                    activity.getString(R.string.button_text_exit),
                    true, true,
                    activity.getString(R.string.confirm_dialog_exit_attention),
                    activity.getString(R.string.button_text_cancel),
                    100).show(activity.getSupportFragmentManager(), "");
        } else {
            // Removes the newest entry, whichever container it belongs to.
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Fragment の BackStack を所定数分履歴を戻します。
     *
     * @param position (BackStackの履歴を逆順に通して、何件前に戻すか(0 - 件数の 0- 1 の範囲でのみ有効))
     */
    public void popBackStack(int position) {
        if (activity.isSignedIn()) {
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();

        // 逆順に辿る
        int stackIndex = manager.getBackStackEntryCount() - position;

        // 範囲外を設定した場合は指定なしのPOPとなってしまうのでここで処理
        if (stackIndex < 0) {
            // Reached when position is larger than the entry count.
            return;
        }

        FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(stackIndex);
        // INCLUSIVE pops the entry at stackIndex as well as everything above it.
        manager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    public void addPlayerFragment(Fragment f, boolean onTop) {
        // With no back stack name, addBackStackEntry cannot return to this entry by name.
        addPlayerFragmentWithTag(f, null, onTop);
    }


    /**
     * プレイヤー画面用のフラグメントを追加します。
     *
     * @param f 追加するフラグメント
     * @param tag BackStack に登録する名前
     * @param onTop 下から表示するアニメーションを使うか
     */
    public void addPlayerFragmentWithTag(Fragment f, String tag, boolean onTop) {
        if (activity.isSignedIn()) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (!onTop) {
            ft.setCustomAnimations(
                    R.anim.play_slide_in_right,
                    R.anim.play_slide_out_left,
                    R.anim.play_slide_in_left,
                    R.anim.play_slide_out_right);
        } else {
            ft.setCustomAnimations(
                    R.anim.anim_slide_in_up,
                    R.anim.anim_slide_out_right,
                    R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_up);
        }

        // add rather than replace, so an existing player fragment stays beneath the new one.
        ft.add(R.id.player_fragment, f);
        // This name is what addBackStackEntry later pops back to.
        ft.addToBackStack(tag);

        ft.commit();
    }

    public void popPlayerFragment() {
        if (activity.isSignedIn()) {
            return;
        }

        // This only checks that a player exists. The pop itself removes the stack's newest entry,
        // whichever container it is in.
        if (getPlayerFragment() == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        fm.popBackStack();
    }

    /**
     * Pops the top back stack entry, in either layer.
     */
    public void popFragment() {
        if (activity.isSignedIn()) {
            return;
        }

        activity.getSupportFragmentManager().popBackStack();
    }

    public void addBackStackEntry(String tag) {
        if (activity.isSignedIn()) {
            return;
        }

        if (getPlayerFragment() == null) {
            return;
        }

        // Despite the name nothing is added. If no fragment carries the tag, the stack is popped
        // back to the entry named tag, keeping that entry (flags 0). The screen of that entry
        // stayed resumed under the ones popped, so its view is rebuilt and it resumes again,
        // taking what was chosen on them.
        FragmentManager fm = activity.getSupportFragmentManager();

        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            return;
        }
        // Runs synchronously and returns false when no entry has that name, in which case nothing
        // is reattached.
        if (fm.popBackStackImmediate(tag, 0)) {
            Fragment screen = getPlayerFragment();
            fm.beginTransaction().detach(screen).attach(screen).commit();
        }
    }

    public void showPlayer(String uid, boolean purchased, String itemTitle) {
        DebugLog.log("FragmentController.showPlayerFragment()");

        // Only one PlayerFragment is allowed at a time. A fragment of another type in the player
        // container does not block a new one.
        Fragment f = getPlayerFragment();
        if (f != null && f instanceof PlayerFragment) {
            return;
        }

        PlayerFragment newF = null;
        // A stored title wins over itemTitle, and itemTitle is stored afterwards. For example, if
        // playerTitle is "" and itemTitle is "A", the player gets "A" and "A" is stored. A later
        // call with "B" still passes "A", then stores "B".
        if (TextUtils.isEmpty(playerTitle)) {
            newF = PlayerFragment.newInstance(uid, purchased, itemTitle);
        } else {
            newF = PlayerFragment.newInstance(uid, purchased, playerTitle);
        }

        if (!TextUtils.isEmpty(itemTitle)) {
            playerTitle = itemTitle;
        }

        // onTop is true, so the player slides up from below.
        addPlayerFragment(newF, true);
    }

    public void showPlayerWithTitle(String title) {
        // Uses an empty uid and purchased set to true, so the title alone is supplied.
        showPlayer("", true, title);
    }

    /**
     * playerTitleをリセットする
     */
    public void clearPlayerTitle() {
        playerTitle = "";
    }


    public void setPlayerTitle(String title) {
        playerTitle = title;
    }

    /**
     * Serialises concurrent calls to hidePlayer on this controller only.
     */
    public synchronized void hidePlayer() {
        DebugLog.log("FragmentController.hidePlayerFragment()");
        Fragment f = getPlayerFragment();
        if (f != null && f instanceof PlayerFragment) {
            // The pop is only queued, so the mini-player decision below does not wait for it.
            popPlayerFragment();

            // MusicPlayerService が生きているか判断し、掃除してもいいならする
            try {
                IMusicPlayerService playerService = CutleryApp.getInstance().getPlayerController().getService();
                // If the service is missing or stopped, the mini player is hidden and the title
                // forgotten. A running service keeps the mini player visible and reconnects it to
                // the activity.
                if (playerService == null || playerService.isStopped()) {
                    activity.getMiniPlayer().hide();
                    //プレイヤータイトルをリセットする
                    playerTitle = "";
                } else {
                    activity.getMiniPlayer().show();
                    PlayerConnector.connect(activity);
                }
            } catch (RemoteException e) {
                // ignored
            }
        }
    }

    public boolean isPlayerShowing() {
        Fragment f = getPlayerFragment();
        // instanceof is false for null, so an empty container reports false.
        return f != null && f instanceof PlayerFragment;
    }
}
