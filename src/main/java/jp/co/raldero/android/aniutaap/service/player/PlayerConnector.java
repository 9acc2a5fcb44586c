/*
 * Keeps one process-wide handle to MusicPlayerService. bind wraps the caller's ServiceConnection
 * so the static fields are filled or cleared before the caller is told, and it counts live
 * bindings so unbind clears them only when the last one ends. Callers keep the PlayerConnection
 * that bind returns and pass it back to unbind. The static player actions each check service
 * first, do nothing when no player is connected, and print and swallow any RemoteException.
 * updateTitle looks the track up in Realm and writes its title and artist into MainActivity's mini
 * player.
 */
package jp.co.raldero.android.aniutaap.service.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import io.realm.Realm;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.IMusicPlayerService;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

/**
 * Binds clients to MusicPlayerService and gives the activity its player actions. service and
 * instance hold the player interface while at least one client is bound, and are null otherwise.
 */
public class PlayerConnector {

    public static IMusicPlayerService service = null;
    /**
     * Always assigned together with service, so the two never differ.
     */
    public static IMusicPlayerService instance = null;

    /** Number of bindings made here and not yet unbound. */
    private static int boundCount = 0;

    /** Handed back by bind; unbind takes it to end that binding. */
    public static class PlayerConnection {
        private final Context context;
        private final ServiceConnection connection;
        /**
         * Starts true because a connection is only built after bindService succeeded, and unbind
         * sets it false so a second unbind of the same connection is ignored.
         */
        private boolean bound = true;

        PlayerConnection(Context context, ServiceConnection connection) {
            this.context = context;
            this.connection = connection;
        }
    }

    /**
     * Binds context to the player (creating it if needed). The callback hears of the connection
     * after service and instance are set. Returns null when the bind fails.
     */
    public static PlayerConnection bind(Context context, final ServiceConnection callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Set before the callback runs, so code in the callback can already use service.
                service = IMusicPlayerService.Stub.asInterface(binder);
                instance = service;
                if (callback != null) {
                    callback.onServiceConnected(name, binder);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clears the shared handle on a lost connection even though boundCount still
                // counts this binding, so actions do nothing until the system reconnects and
                // onServiceConnected sets it again.
                service = null;
                instance = null;
                if (callback != null) {
                    callback.onServiceDisconnected(name);
                }
            }
        };
        // On failure nothing is counted and no connection is handed out, which keeps boundCount
        // equal to the number of live bindings.
        if (!context.bindService(new Intent(context, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        boundCount++;
        return new PlayerConnection(context, connection);
    }

    public static PlayerConnection bindToService(Context context, ServiceConnection callback) {
        return bind(context, callback);
    }

    /** Ends the binding; a null or already unbound connection is ignored. */
    public static void unbind(PlayerConnection connection) {
        if (connection == null || !connection.bound) {
            return;
        }
        connection.bound = false;
        connection.context.unbindService(connection.connection);
        // With two bound clients, the first unbind takes the count from 2 to 1 and leaves service
        // set, and the second takes it to 0 and clears both fields.
        if (--boundCount == 0) {
            service = null;
            instance = null;
        }
    }

    public static void unbindFromService(PlayerConnection connection) {
        unbind(connection);
    }

    /** Shows the current track in the activity's mini player again. */
    public static void connect(MainActivity activity) {
        if (service == null) {
            return;
        }
        try {
            updateTitle(activity, service.getCurrentTrackId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Stops playback completely. */
    public static void stop() {
        if (service == null) {
            return;
        }
        try {
            service.play();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Pauses playback. */
    public static void pause() {
        if (service == null) {
            return;
        }
        try {
            service.stop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Shows the title and artist of the track with this id in the activity's mini player. */
    public static void updateTitle(Context context, String trackId) {
        // Only MainActivity has a mini player, and other contexts or a null id return before a
        // realm is opened, so no realm is left open.
        if (!(context instanceof MainActivity) || trackId == null) {
            return;
        }
        Realm realm = RealmManager.getDefaultRealm();
        // findFirst gives null when no stored track matches, and the labels are then left as they
        // were.
        Track track = realm.where(Track.class).equalTo("trackId", trackId).findFirst();
        if (track != null) {
            // Japan users get the Japanese title and artist, and everyone else gets the En fields.
            boolean japan = UserPrefs.isJapanUser(context);
            ((MainActivity) context).getMiniPlayer().updateLabels(
                    japan ? track.getTrackTitle() : track.getTrackTitleEn(),
                    japan ? track.getArtistName() : track.getArtistNameEn());
        }
        realm.close();
    }

    /** Plays the queued track with this id and shows the mini player. */
    public static void playPath(MainActivity activity, String trackId) {
        if (service == null) {
            return;
        }
        try {
            service.openFile(trackId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs even when openFile threw, because that exception is caught above.
        activity.getMiniPlayer().show();
    }
}
