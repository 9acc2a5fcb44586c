/*
 * Splits the reset across threads. The player is stopped and released on the UI thread before the
 * background wipe starts, and the listener is called on the UI thread only after every store has
 * been cleared.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import io.realm.Realm;

import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.cache.CacheDataManager;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

/**
 * Stops playback, wipes the Realm, preferences and caches, and reports once the work has
 * finished.
 */
public class ClearDataTask extends ApiTask<Void, Void, Void> {

    public interface ClearDataCallback {
        void onCleared();
    }

    private MainActivity activity;
    private ClearDataCallback listener;

    public ClearDataTask(MainActivity activity, ClearDataCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void cancelTask() {

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Done in onPreExecute so the player is shut down before any stored data is deleted
        // underneath it.
        CutleryApp.getInstance().getPlayerController().stop();
        CutleryApp.getInstance().getPlayerController().release();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // notify the callback once the data, preferences and caches have been cleared
        if (listener != null) {
            listener.onCleared();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This Realm belongs to the background thread and is closed after the commit. deleteAll
        // inside one transaction removes the objects of every model together.
        Realm realm = RealmManager.getDefaultRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();

        CutleryApp.getInstance().getServiceBinder().setEnabled(true);
        UserPrefs.clearPreferences(activity);
        CacheDataManager.clearAllCacheData(activity);
        PreferenceStore.clear(activity);

        return null;
    }
}
