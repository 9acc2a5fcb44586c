/*
 * Declares the calls clients make on the player, and the Binder glue that hands clients the
 * service object. A client binds MusicPlayerService, which returns its PlayerStub from onBind,
 * passes that IBinder to Stub.asInterface, and then calls methods directly on the object it gets
 * back. Every method declares RemoteException as Binder interfaces do, but because the object is
 * the local implementation, each call runs on the caller's own thread.
 */
package jp.co.raldero.android.aniutaap.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The player interface that clients get from MusicPlayerService's binder. Several names carry
 * another meaning for their callers: getQueueSize is the buffered percent, getSampleRate the
 * queue index, getAudioSessionId reads the repeat mode, stop pauses, next resumes,
 * setShuffleEnabled pauses (false) or resumes (true), play stops completely, rewind goes to the
 * next track, skipForward and skipBackward start and end a seek drag, isLooping and isStopped
 * say that no track is loaded or loading, isPaused that one is loaded.
 */
public interface IMusicPlayerService extends IInterface {

    /**
     * Takes a track id, not a file path; the service plays that id and appends it to the queue
     * when it is absent.
     */
    void openFile(String path) throws RemoteException;

    /**
     * In MusicPlayerService, mediaTypes carries the saved play order as queue indices, and cache
     * set only restores the queue and position without playing.
     */
    void enqueue(String[] tracks, int position, int[] mediaTypes, boolean cache) throws RemoteException;

    int getQueuePosition() throws RemoteException;

    void setQueuePosition(int position) throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isPaused() throws RemoteException;

    boolean isLooping() throws RemoteException;

    boolean isStopped() throws RemoteException;

    void play() throws RemoteException;

    void stop() throws RemoteException;

    void setShuffleEnabled(boolean enabled) throws RemoteException;

    void next() throws RemoteException;

    void previous() throws RemoteException;

    void rewind() throws RemoteException;

    String getTrackName() throws RemoteException;

    String getAlbumName() throws RemoteException;

    String getArtistName() throws RemoteException;

    String getPath() throws RemoteException;

    String getAlbumArtPath() throws RemoteException;

    /**
     * Inserts the ids at position without changing what plays.
     */
    void enqueueIds(long[] idList, int position) throws RemoteException;

    String[] getTrackNames() throws RemoteException;

    /**
     * Returns the queue's track ids.
     */
    String[] getTrackPaths() throws RemoteException;

    void moveQueueItem(int source, int destination) throws RemoteException;

    String getGenreName() throws RemoteException;

    String getCurrentTrackId() throws RemoteException;

    String getCodecName() throws RemoteException;

    long getCurrentPosition() throws RemoteException;

    long getDuration() throws RemoteException;

    /**
     * Position is in milliseconds; the call returns the clamped target, or 0 when no track is
     * prepared.
     */
    long seek(long position) throws RemoteException;

    void setShuffleMode(int mode) throws RemoteException;

    int getShuffleMode() throws RemoteException;

    /**
     * first and last are inclusive; the result is how many entries were removed.
     */
    int removeTracks(int first, int last) throws RemoteException;

    int indexOfPath(String path) throws RemoteException;

    void setRepeatMode(int mode) throws RemoteException;

    int getAudioSessionId() throws RemoteException;

    int getBufferingPercent() throws RemoteException;

    int getVolume() throws RemoteException;

    int getRepeatMode() throws RemoteException;

    void clearQueue() throws RemoteException;

    int getQueueSize() throws RemoteException;

    void skipForward() throws RemoteException;

    void skipBackward() throws RemoteException;

    void setMuted(boolean muteState) throws RemoteException;

    boolean isRepeatEnabled() throws RemoteException;

    void setRepeatEnabled(boolean enabled) throws RemoteException;

    boolean isBuffering() throws RemoteException;

    void pause() throws RemoteException;

    void replaceQueue(String[] queue) throws RemoteException;

    String[] getQueue() throws RemoteException;

    int getBitrate() throws RemoteException;

    void setVolume(int volume) throws RemoteException;

    int getSampleRate() throws RemoteException;

    /**
     * Server side of the interface. The service and its clients run in one process, so a client
     * gets the implementation itself through queryLocalInterface; no calls cross a process.
     */
    abstract class Stub extends Binder implements IMusicPlayerService {

        /**
         * The key under which attachInterface registers this object and queryLocalInterface looks
         * it up.
         */
        private static final String DESCRIPTOR = "jp.co.raldero.android.aniutaap.service.IMusicPlayerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the interface behind a binder from bindService, or null for a null binder or
         * one that holds no player interface.
         */
        public static IMusicPlayerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process has no local interface under this key, so it yields
            // null here and no proxy is built.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMusicPlayerService) {
                return (IMusicPlayerService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
