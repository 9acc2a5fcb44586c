/*
 * Decides when to show the review prompt by keeping persisted counters for playlists created,
 * tracks added, tracks played and app launches, each with its own threshold. Each record method
 * saves its updated counter first and only then asks isPromptDue, so counting goes on even while
 * the prompt is held back. isPromptDue combines the purchase type, the show flag cleared by
 * suppressPrompt and the date stored by setLastSelectedDate. Launches are counted by
 * recordAppLaunch and checked separately by isLaunchThresholdReached.
 */
package jp.co.raldero.android.aniutaap.application;

import android.content.Context;
import android.text.format.DateUtils;

import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

/**
 * レビューの促進ダイアログを表示するかを判断するクラス
 * <p>
 * 表示条件の判断は、
 * 1. 「あとで」選択日か、表示抑制を選択後、１週間経過しているか
 * 2. 次のうちいずれか一つ以上が条件を満たしているか
 * ・プレイリスト作成数
 * ・トラック追加数
 * ・トラック再生数
 * ・アプリ起動回数
 * 3. フリープランユーザの場合、ダイアログを表示しない
 */

public class PromptCounter {

    private final String showFlagKey = "KEY_SHOW_FLAG";
    private final String lastSelectedDateKey = "KEY_LAST_SELECTED_DATE";
    private final String playlistCountKey = "KEY_PLAYLIST_COUNT";
    private final String addTrackCountKey = "KEY_ADD_TRACK_COUNT";
    private final String playTrackCountKey = "KEY_PLAY_TRACK_COUNT";
    private final String lunchAppCountKey = "KEY_LUNCH_APP_COUNT";

    // 各カウンタの閾値
    private final int playlistThreshold = 3;
    private final int addTrackThreshold = 100;
    private final int playTrackThreshold = 100;
    private final int lunchAppThreshold = 5;

    private static class InstanceHolder {
        private static final PromptCounter instance = new PromptCounter();
    }

    public static PromptCounter getInstance() {
        return InstanceHolder.instance;
    }

    private PromptCounter() {
    }


    // プロンプトの表示を抑制する
    public void suppressPrompt(final Context context) {
        // Once the flag is stored as false, isPromptDue returns false; nothing in this class sets
        // it back to true, and resetCounters leaves it alone.
        PreferenceStore.putBoolean(context, showFlagKey, false);
    }

    // 最終選択日を記録する
    public void setLastSelectedDate(final Context context, final long dateTime) {
        // isPromptDue waits one week from this time. With nothing stored it reads 0, so the wait
        // ended one week after the epoch and only the other conditions count.
        PreferenceStore.putLong(context, lastSelectedDateKey, dateTime);
    }

    // プレイリストが作成された時点で呼び出して、閾値を超えたとき、trueを返す
    public boolean recordPlaylistCreated(final Context context) {

        int counter = PreferenceStore.getInt(context, playlistCountKey, 0);
        counter++;
        PreferenceStore.putInt(context, playlistCountKey, counter);

        if (!isPromptDue(context)) {
            return false;
        }
        // A counter equal to the threshold already counts, so the third created playlist returns
        // true, and so does every later one until resetCounters clears the count.
        if (counter < playlistThreshold) {
            return false;
        } else {
            return true;
        }
    }

    // トラック追加のたびに呼び出して、閾値を超えたとき、trueを返す
    public boolean recordTracksAdded(final Context context, int trackCount) {

        int counter = PreferenceStore.getInt(context, addTrackCountKey, 0);
        // Adds the whole batch at once, so adding 40 tracks and then 60 reaches 100 and returns
        // true on the second call.
        counter += trackCount;
        PreferenceStore.putInt(context, addTrackCountKey, counter);

        if (!isPromptDue(context)) {
            return false;
        }
        if (counter < addTrackThreshold) {
            return false;
        } else {
            return true;
        }
    }

    // トラック再生時に毎回呼び出して、閾値を超えたとき、trueを返す
    public boolean recordTrackPlayed(final Context context) {

        int counter = PreferenceStore.getInt(context, playTrackCountKey, 0);
        counter++;
        PreferenceStore.putInt(context, playTrackCountKey, counter);

        if (!isPromptDue(context)) {
            return false;
        }
        if (counter < playTrackThreshold) {
            return false;
        } else {
            return true;
        }
    }

    // アプリ起動時に毎回呼び出して、起動回数を記録する
    public void recordAppLaunch(final Context context) {

        int counter = PreferenceStore.getInt(context, lunchAppCountKey, 0);
        counter++;
        PreferenceStore.putInt(context, lunchAppCountKey, counter);
    }

    // 起動回数が閾値を超えたとき、trueを返す
    public boolean isLaunchThresholdReached(final Context context) {

        int counter = PreferenceStore.getInt(context, lunchAppCountKey, 0);

        if (!isPromptDue(context)) {
            return false;
        }
        if (counter < lunchAppThreshold) {
            return false;
        } else {
            return true;
        }
    }

    // ダイアログを表示するタイミングか
    public boolean isPromptDue(final Context context) {

        long lastSelectedDate = PreferenceStore.getLong(context, lastSelectedDateKey, 0L);
        // DateUtils.WEEK_IN_MILLIS is 604,800,000 ms, so a date stored at T makes the prompt due
        // from T + 604,800,000 onward.
        long dueTime = lastSelectedDate + DateUtils.WEEK_IN_MILLIS;
        long currentTime = System.currentTimeMillis();

        String purchaseType = UserPrefs.getPurchaseType(context);
        if (purchaseType.equals("FREE")) {
            return false;
        }

        // True only when the show flag is still true (its default) and the current time has
        // reached dueTime; FREE users were already turned away above.
        return !(!PreferenceStore.getBoolean(context, showFlagKey, true) || currentTime < dueTime);
    }

    // 全カウンタをリセットする
    public void resetCounters(final Context context) {
        // Clears the four counters only; the show flag and the last selected date stay, so the
        // one-week wait still applies after a reset.
        PreferenceStore.remove(context, playlistCountKey);
        PreferenceStore.remove(context, playTrackCountKey);
        PreferenceStore.remove(context, lunchAppCountKey);
        PreferenceStore.remove(context, addTrackCountKey);
    }
}
