/*
 * Exposes the music player service to other processes by turning each IMusicPlayerService call
 * into a call on the matching MusicPlayerService method, reached through a weak reference. The
 * stub keeps no state besides that reference. The queue, playback state and track metadata all
 * live in the service, and each result is handed back exactly as the service returns it. When the
 * call comes from another process, the method runs on a Binder thread of this process rather than
 * the main thread.
 */
package jp.co.raldero.android.aniutaap.service.player;

import android.os.RemoteException;

import java.lang.ref.WeakReference;

import jp.co.raldero.android.aniutaap.service.IMusicPlayerService;

class PlayerStub extends IMusicPlayerService.Stub {
    /**
     * Held weakly, so that this binder object does not by itself keep the MusicPlayerService
     * reachable for garbage collection while remote clients still hold the binder.
     */
    WeakReference<MusicPlayerService> serviceRef;
    
    /**
     * The reference is set once here and is never replaced, so every call goes to this one
     * service.
     */
    PlayerStub(MusicPlayerService service) {
        serviceRef = new WeakReference<MusicPlayerService>(service);
    }

    @Override
    public void openFile(String path) {
        serviceRef.get().openFile(path);
    }

    @Override
    public void enqueue(String[] tracks, int position, int[] mediaTypes,
            boolean cache) throws RemoteException {
        // The AIDL signature declares RemoteException, but the body is a plain in-process call on
        // the service that passes tracks, position, mediaTypes and cache through untouched.
        serviceRef.get().enqueue(tracks, position, mediaTypes, cache);
    }

    @Override
    public int getQueuePosition() {
        return serviceRef.get().getQueuePosition();
    }

    @Override
    public void setQueuePosition(int position) {
        serviceRef.get().setQueuePosition(position);
    }

    @Override
    public boolean isPlaying() {
        return serviceRef.get().isPlaying();
    }

    @Override
    public boolean isPaused() {
        return serviceRef.get().isPaused();
    }

    @Override
    public boolean isLooping() {
        return serviceRef.get().isLooping();
    }

    @Override
    public boolean isStopped() {
        return serviceRef.get().isStopped();
    }

    @Override
    public void play() {
        serviceRef.get().play();
    }

    @Override
    public void stop() {
        serviceRef.get().stop();
    }

    @Override
    public void setShuffleEnabled(boolean enabled) {
        serviceRef.get().setShuffleEnabled(enabled);
    }

    @Override
    public void next() {
        serviceRef.get().next();
    }

    @Override
    public void previous() {
        serviceRef.get().previous();
    }

    @Override
    public void rewind() {
        // The interface's rewind takes no argument, so this always calls the service's rewind with
        // false.
        serviceRef.get().rewind(false);
    }

    @Override
    public String getTrackName() {
        return serviceRef.get().getTrackName();
    }

    @Override
    public String getAlbumName() {
        return serviceRef.get().getAlbumName();
    }

    @Override
    public String getArtistName() {
        return serviceRef.get().getArtistName();
    }

    @Override
    public String getPath() {
        return serviceRef.get().getPath();
    }

    @Override
    public String getAlbumArtPath() {
        return serviceRef.get().getAlbumArtPath();
    }

    /**
     * Queue edits such as this one, moveQueueItem, removeTracks, clearQueue and replaceQueue
     * change the service's queue directly. This stub adds no locking, so how concurrent remote
     * calls interleave depends on the service.
     */
    @Override
    public void enqueueIds(long[] idList, int position) {
        serviceRef.get().enqueueIds(idList, position);
    }

    @Override
    public String[] getTrackNames() {
        return serviceRef.get().getTrackNames();
    }

    @Override
    public String[] getTrackPaths() {
        return serviceRef.get().getTrackPaths();
    }

    /**
     * Neither index is checked here; the service alone decides how out-of-range source or
     * destination values are handled.
     */
    @Override
    public void moveQueueItem(int source, int destination) {
        serviceRef.get().moveQueueItem(source, destination);
    }

    @Override
    public String getGenreName() {
        return serviceRef.get().getGenreName();
    }

    @Override
    public String getCurrentTrackId() {
        return serviceRef.get().getCurrentTrackId();
    }

    @Override
    public String getCodecName() {
        return serviceRef.get().getCodecName();
    }

    @Override
    public long getCurrentPosition() {
        return serviceRef.get().getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return serviceRef.get().getDuration();
    }

    @Override
    public long seek(long position) {
        return serviceRef.get().seek(position);
    }

    @Override
    public void setShuffleMode(int mode) {
        serviceRef.get().setShuffleMode(mode);
    }

    @Override
    public int getShuffleMode() {
        return serviceRef.get().getShuffleMode();
    }

    @Override
    public int removeTracks(int first, int last) throws RemoteException {
        // The rules for the first and last range, and the meaning of the returned int, are defined
        // by the service; nothing is validated in the stub.
        return serviceRef.get().removeTracks(first, last);
    }

    @Override
    public int indexOfPath(String path) throws RemoteException {
        return serviceRef.get().indexOfPath(path);
    }

    @Override
    public void setRepeatMode(int mode) {
        serviceRef.get().setRepeatMode(mode);
    }

    @Override
    public int getAudioSessionId() {
        return serviceRef.get().getAudioSessionId();
    }

    @Override
    public int getBufferingPercent() {
        return serviceRef.get().getBufferingPercent();
    }

    @Override
    public int getVolume() {
        return serviceRef.get().getVolume();
    }

    @Override
    public int getRepeatMode() {
        return serviceRef.get().getRepeatMode();
    }

    @Override
    public void clearQueue() {
        serviceRef.get().clearQueue();
    }

    @Override
    public int getQueueSize() {
        return serviceRef.get().getQueueSize();
    }

    @Override
    public void skipForward() {
        serviceRef.get().skipForward();
    }

    @Override
    public void skipBackward() {
        serviceRef.get().skipBackward();
    }

    @Override
    public void setMuted(boolean muteState) {
        serviceRef.get().setMuted(muteState);
    }

    @Override
    public boolean isRepeatEnabled() {
        return serviceRef.get().isRepeatEnabled();
    }

    @Override
    public void setRepeatEnabled(boolean enabled) {
        serviceRef.get().setRepeatEnabled(enabled);
    }

    @Override
    public boolean isBuffering() {
        return serviceRef.get().isBuffering();
    }

    @Override
    public void pause() {
        serviceRef.get().pause();
    }

    @Override
    public void replaceQueue(String[] queue) {
        // The new queue array is handed over as received from the caller; the stub makes no copy.
        serviceRef.get().replaceQueue(queue);
    }

    @Override
    public String[] getQueue() {
        return serviceRef.get().getQueue();
    }

    @Override
    public int getBitrate() {
        return serviceRef.get().getBitrate();
    }

    @Override
    public void setVolume(int volume) {
        serviceRef.get().setVolume(volume);
    }

    @Override
    public int getSampleRate() {
        return serviceRef.get().getSampleRate();
    }
}
