/*
 * A request to play a queue entry goes through playTrack, which records the index, sets
 * currentTrackId and sends the request. The queue manager answers through onTrackChanged or
 * onTrackError, and onPrepared then starts the sound. Every callback is checked against
 * currentTrackId or the current MediaPlayer instance, so answers and player events for a track
 * already left are ignored. The queue, position and history are shared by the queue methods,
 * shuffle and repeat, and most changes to them end in saveState. endPlayback is the one way back
 * to idle, where currentTrackId is null.
 */
package jp.co.raldero.android.aniutaap.service.player;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;
import java.util.Vector;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayerPlayState;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ReleasePlayExclusionRequest;
import jp.co.raldero.android.aniutaap.service.queue.QueueCallback;
import jp.co.raldero.android.aniutaap.service.queue.QueueListener;
import jp.co.raldero.android.aniutaap.service.queue.QueueManagerService;

/**
 * The player. It keeps the queue of track ids, asks QueueManagerService for each track it is to
 * play (a PlayRequest of type 17, and one of type 18 that fetches the next track ahead), plays the
 * URL that comes back with MediaPlayer and posts what happens on the bus. Clients reach it through
 * IMusicPlayerService (PlayerStub). Several interface names carry another meaning for their
 * callers; each method below says which.
 */
public class MusicPlayerService extends Service implements QueueListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    /** What a PlayerEvent reports. */
    public interface PlayerSource {
    }

    /**
     * These are named constants with no equals override, so states compare by identity, as in
     * state == PlayerState.PAUSE.
     */
    public static class PlayerState implements PlayerSource {
        public static final PlayerState PLAY = new PlayerState("PLAY");
        public static final PlayerState PAUSE = new PlayerState("PAUSE");
        public static final PlayerState LOADING = new PlayerState("LOADING");
        public static final PlayerState END_PLAY = new PlayerState("END_PLAY");

        private final String name;

        PlayerState(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** A state that ends playback with an error the player screen explains. */
    public static final class PlayerError extends PlayerState {
        public static final PlayerError FILE_NOT_FOUND_ERROR = new PlayerError("FILE_NOT_FOUND_ERROR");

        private PlayerError(String name) {
            super(name);
        }
    }

    private static final int REPEAT_NONE = 0;
    private static final int REPEAT_CURRENT = 1;
    private static final int REPEAT_ALL = 2;

    private final IBinder binder = new PlayerStub(this);
    private final Random random = new Random();

    /**
     * Null until the queue manager connects, and again after it disconnects; meanwhile sendRequest
     * parks requests in pendingRequest.
     */
    private QueueCallback queueService;
    /** A request made before the queue manager was connected; it is sent on connection. */
    private PlayRequest pendingRequest;

    private final ArrayList<String> queue = new ArrayList<>();
    /** Queue indices in the order they were played; shuffle picks among the others. */
    private final Vector<Integer> history = new Vector<>();
    /**
     * The index of the current queue entry, or -1 for none. It stays set after endPlayback, so
     * next() can play that entry again.
     */
    private int position = -1;
    /**
     * 1 means shuffle; any other value plays in queue order.
     */
    private int shuffleMode = 0;
    private int repeatMode = REPEAT_NONE;

    /** The track being loaded or played; null when nothing is. */
    private String currentTrackId;
    private PlayRequest currentRequest;
    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and the next releasePlayer; MediaPlayer state calls are made
     * only while it is set.
     */
    private boolean prepared;
    /**
     * True from playTrack until onPrepared or endPlayback; next() does nothing during that time,
     * so no duplicate request goes out.
     */
    private boolean loading;
    /**
     * Set when a seek drag has paused the sound; isPlaying keeps reporting true, and skipBackward
     * restarts the sound.
     */
    private boolean resumeAfterSeek;
    private int bufferPercent;
    /**
     * Percent, 0 to 100; it is kept while muted, so unmuting restores it.
     */
    private int volume = 100;
    private boolean muted;

    private final ServiceConnection queueConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            queueService = ((QueueManagerService.QueueBinder) service).getService();
            // Registers this service for the queue manager's onTrackChanged and onTrackError
            // callbacks.
            queueService.addListener(MusicPlayerService.this);
            // A request made before the connection is sent now, so a play started early still
            // loads.
            if (pendingRequest != null) {
                queueService.enqueueTrack(pendingRequest);
                pendingRequest = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            queueService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound at creation, so requests made before the connection completes are buffered, not
        // lost.
        bindService(new Intent(this, QueueManagerService.class), queueConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // endPlayback runs first, so the exclusion release and END_PLAY go out for a track that is
        // still loaded.
        endPlayback(null);
        unbindService(queueConnection);
        super.onDestroy();
    }

    // ---- queue ----

    /**
     * Sets the queue and plays the track at position; -1 picks the first track (a random one
     * while shuffling). history is the saved play order. With restore set, the queue and position
     * are only restored and nothing plays until openFile.
     */
    public void enqueue(String[] tracks, int position, int[] history, boolean restore) {
        replaceQueue(tracks);
        this.history.clear();
        if (history != null) {
            for (int index : history) {
                this.history.add(index);
            }
        }
        // replaceQueue has just set position to the current track's new index; it is reset here so
        // the start index is chosen afresh.
        this.position = -1;
        int first = position;
        // An out-of-range position falls back to a shuffle draw from the indices not in the
        // restored history, or to 0 with shuffle off. Example: tracks a, b, c with position 5 and
        // shuffle off start at 0.
        if (first < 0 || first >= queue.size()) {
            first = shuffleMode == 1 ? nextIndex(false) : 0;
        }
        // The current track and its playback are left alone. With an empty queue, or with a
        // shuffle history covering every entry and no repeat-all, there is no valid start, and
        // saveState saves nothing.
        if (restore) {
            this.position = first;
            saveState();
            return;
        }
        playTrack(first);
    }

    /** Adds the ids to the queue at position, without changing what plays. */
    public void enqueueIds(long[] idList, int position) {
        // at is clamped into 0..size, so a negative position inserts at the front and one past the
        // end appends.
        int at = Math.max(0, Math.min(position, queue.size()));
        for (int i = 0; i < idList.length; i++) {
            queue.add(at + i, String.valueOf(idList[i]));
        }
        // Indices at or after at move up by the count. Example: queue a, b, c at position 1, with
        // two ids inserted at 1, becomes a, 7, 8, b, c at position 3.
        if (this.position >= at) {
            this.position += idList.length;
        }
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i) >= at) {
                history.set(i, history.get(i) + idList.length);
            }
        }
        saveState();
    }

    public void replaceQueue(String[] tracks) {
        queue.clear();
        if (tracks != null) {
            queue.addAll(Arrays.asList(tracks));
        }
        // position follows the playing track into the new list, and becomes -1 when the track is
        // not there; history is left for the caller to reset.
        position = queue.indexOf(currentTrackId);
    }

    public String[] getQueue() {
        return queue.toArray(new String[0]);
    }

    /** The queue's track ids. */
    public String[] getTrackPaths() {
        return getQueue();
    }

    /** The titles of the queue's tracks (null where the track is unknown). */
    public String[] getTrackNames() {
        String[] names = new String[queue.size()];
        for (int i = 0; i < names.length; i++) {
            // One Realm lookup per queue entry.
            Track track = findTrack(queue.get(i));
            names[i] = track == null ? null : track.getTrackTitle();
        }
        return names;
    }

    public void moveQueueItem(int source, int destination) {
        if (source < 0 || source >= queue.size() || destination < 0 || destination >= queue.size()) {
            return;
        }
        // Removing first and then inserting means destination is an index in the final list.
        queue.add(destination, queue.remove(source));
        // Example: with five entries at position 2, moving entry 0 to 3 puts the item that was
        // before the current one after it, so position becomes 1.
        if (position == source) {
            position = destination;
        } else if (source < position && destination >= position) {
            position--;
        } else if (source > position && destination <= position) {
            position++;
        }
        // History holds indices the move has shifted, so it is dropped.
        history.clear();
        saveState();
    }

    /** Removes the queue entries first to last (inclusive) and returns how many went. */
    public int removeTracks(int first, int last) {
        // The range is clipped to the queue. Example: size 5, position 4, removing 1..2 takes out
        // 2 entries and leaves position at 2.
        first = Math.max(first, 0);
        last = Math.min(last, queue.size() - 1);
        if (first > last) {
            return 0;
        }
        int count = last - first + 1;
        queue.subList(first, last + 1).clear();
        if (position > last) {
            position -= count;
        } else if (position >= first) {
            // The current entry was removed: playback goes on, but position is -1 and saveState
            // saves nothing.
            position = -1;
        }
        history.clear();
        saveState();
        return count;
    }

    public int indexOfPath(String path) {
        return queue.indexOf(path);
    }

    public void clearQueue() {
        queue.clear();
        history.clear();
        position = -1;
    }

    public int getQueuePosition() {
        return position;
    }

    /** The queue index of the current track. */
    public int getSampleRate() {
        return position;
    }

    public void setQueuePosition(int position) {
        playTrack(position);
    }

    /** Plays the queued track with this id, adding it to the queue when it is not there. */
    public void openFile(String path) {
        if (path == null) {
            return;
        }
        // When an id is queued more than once, its first occurrence is played.
        int index = queue.indexOf(path);
        if (index < 0) {
            queue.add(path);
            index = queue.size() - 1;
        }
        playTrack(index);
    }

    // ---- transport ----

    /** Stops playback completely: nothing is loaded afterwards. */
    public void play() {
        endPlayback(null);
    }

    /** Pauses. */
    public void stop() {
        pause();
    }

    public void pause() {
        // A pause also cancels a seek drag, so the drag's end does not restart the sound.
        resumeAfterSeek = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // The sleep timer is paused along with the sound.
            SleepTimer.getInstance().pause();
            BusProvider.post(new Events.PlayerEvent(PlayerState.PAUSE));
        }
    }

    /** Resumes; when no track is loaded, plays the current queue entry. */
    public void next() {
        if (mediaPlayer != null && prepared) {
            if (!mediaPlayer.isPlaying()) {
                startPlayer();
            }
        } else if (!loading && position >= 0 && position < queue.size()) {
            playTrack(position);
        }
    }

    /** false pauses the playback, true resumes it. */
    public void setShuffleEnabled(boolean enabled) {
        if (enabled) {
            next();
        } else {
            pause();
        }
    }

    public void previous() {
        if (queue.isEmpty()) {
            return;
        }
        int index;
        // In shuffle, the last history entry, which playTrack added for the current track, is
        // dropped, and the entry before it is taken; playTrack adds that one back. Example: with
        // history 4, 1, 3, index 1 plays and history becomes 4, 1.
        if (shuffleMode == 1 && history.size() > 1) {
            history.remove(history.size() - 1);
            index = history.remove(history.size() - 1);
        } else if (position > 0) {
            index = position - 1;
        } else {
            // At the first entry, or with no position, repeat-all wraps to the last entry;
            // otherwise the first entry is loaded again.
            index = repeatMode == REPEAT_ALL ? queue.size() - 1 : 0;
        }
        playTrack(index);
    }

    /**
     * Goes to the next track. auto is true when the current one ended by itself; only then does
     * repeat-current play it again. Past the end of the queue (without repeat-all) playback ends.
     */
    public void rewind(boolean auto) {
        int index = nextIndex(auto);
        // -1 means the queue has run out or is empty, which ends playback.
        if (index < 0) {
            endPlayback(null);
            return;
        }
        playTrack(index);
    }

    /** Seek drag start: the sound holds until skipBackward. */
    public void skipForward() {
        // Only a drag that starts while the sound plays resumes it at its end.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            resumeAfterSeek = true;
        }
    }

    /** Seek drag end. */
    public void skipBackward() {
        if (resumeAfterSeek && mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
        resumeAfterSeek = false;
    }

    /** Moves to position (ms), kept inside the track, and returns where it went. */
    public long seek(long position) {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        // Example: a request for 200000 on a 180000 ms track seeks to 180000, and a negative
        // position seeks to 0.
        long target = Math.max(0, Math.min(position, mediaPlayer.getDuration()));
        mediaPlayer.seekTo((int) target);
        return target;
    }

    // ---- state ----

    public boolean isPlaying() {
        // A seek drag counts as playing, so callers see no pause during it.
        return resumeAfterSeek || (mediaPlayer != null && prepared && mediaPlayer.isPlaying());
    }

    /** True while a track is loaded, playing or paused. */
    public boolean isPaused() {
        return mediaPlayer != null && prepared;
    }

    /** True when no track is loaded or loading: there is nothing to show. */
    public boolean isLooping() {
        return currentTrackId == null;
    }

    /** True when no track is loaded or loading. */
    public boolean isStopped() {
        return currentTrackId == null;
    }

    public boolean isBuffering() {
        return loading;
    }

    /** The current track id. */
    public String getCurrentTrackId() {
        return currentTrackId;
    }

    /** The current position (ms). */
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** The length of the current track (ms). */
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /** The buffered part of the current track, in percent. */
    public int getQueueSize() {
        return bufferPercent;
    }

    public int getBufferingPercent() {
        return bufferPercent;
    }

    /** Sets the shuffle mode (0 off, 1 on). */
    public void setShuffleMode(int mode) {
        shuffleMode = mode;
        // The play order starts over from the current entry, so shuffle does not pick that entry
        // again.
        history.clear();
        if (position >= 0) {
            history.add(position);
        }
        saveState();
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    /** Sets the repeat mode (0 none, 1 current track, 2 all). */
    public void setRepeatMode(int mode) {
        repeatMode = mode;
        saveState();
    }

    /** The repeat mode (0 none, 1 current track, 2 all). */
    public int getAudioSessionId() {
        return repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean isRepeatEnabled() {
        return repeatMode != REPEAT_NONE;
    }

    public void setRepeatEnabled(boolean enabled) {
        setRepeatMode(enabled ? REPEAT_ALL : REPEAT_NONE);
    }

    public int getVolume() {
        return volume;
    }

    /** Volume in percent. */
    public void setVolume(int volume) {
        // Example: 150 is stored as 100, and -5 as 0.
        this.volume = Math.max(0, Math.min(volume, 100));
        applyVolume();
    }

    public void setMuted(boolean muteState) {
        muted = muteState;
        applyVolume();
    }

    public String getTrackName() {
        Track track = findTrack(currentTrackId);
        return track == null ? null : track.getTrackTitle();
    }

    public String getAlbumName() {
        Track track = findTrack(currentTrackId);
        return track == null ? null : track.getPackageTitle();
    }

    public String getArtistName() {
        Track track = findTrack(currentTrackId);
        return track == null ? null : track.getArtistName();
    }

    public String getAlbumArtPath() {
        Track track = findTrack(currentTrackId);
        return track == null ? null : track.getThumb();
    }

    public String getGenreName() {
        Track track = findTrack(currentTrackId);
        return track == null ? null : track.getType();
    }

    /** The URL being played. */
    public String getPath() {
        return currentRequest == null ? null : currentRequest.getPlayUrl();
    }

    /** The stream type (bit rate) of the current track. */
    public String getCodecName() {
        return currentRequest == null ? null : currentRequest.getCacheStreamType();
    }

    public int getBitrate() {
        try {
            // With no request, getCodecName gives null, parseInt throws NumberFormatException, and
            // the result is 0.
            return Integer.parseInt(getCodecName());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- queue manager callbacks ----

    /**
     * The queue manager has the URL of a requested track. Only the track the player is waiting
     * for is played; a late answer for a track left since is dropped.
     */
    @Override
    public void onTrackChanged(PlayRequest request) {
        // Answers whose track id is not currentTrackId stop here, which drops any answer for a
        // track the player has since left.
        if (request == null || request.getPlayUrl() == null || request.getTrackId() == null
                || !request.getTrackId().equals(currentTrackId)) {
            return;
        }
        // The earlier player goes first; its later callbacks are ignored because mp no longer
        // equals mediaPlayer.
        releasePlayer();
        currentRequest = request;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mediaPlayer.setDataSource(request.getPlayUrl());
            // prepareAsync returns at once; onPrepared or onError follows.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A bad URL or player state ends playback without a message.
            endPlayback(null);
        }
    }

    /**
     * A request failed. For the track the player is waiting for, playback ends and the message
     * goes out with the END_PLAY event (as its artist line, with no title); a file the server no
     * longer has (result code "333") is reported as FILE_NOT_FOUND_ERROR instead. Failures of the
     * track fetched ahead are dropped.
     */
    @Override
    public void onTrackError(PlayRequest request, String message) {
        // Only type 17, the request for the track to play, can end playback; a failed fetch ahead
        // has no effect.
        if (request == null || request.getRequestType() != 17 || request.getTrackId() == null
                || !request.getTrackId().equals(currentTrackId)) {
            return;
        }
        boolean notFound = "333".equals(request.getResultCode()) && !"027000".equals(message);
        if (notFound) {
            Events.PlayerCommand command = new Events.PlayerCommand(currentTrackId);
            command.state = PlayerError.FILE_NOT_FOUND_ERROR;
            BusProvider.post(command);
        }
        // When notFound holds, END_PLAY carries no message, because the error command already
        // reports the failure.
        endPlayback(notFound ? null : message);
    }

    // ---- MediaPlayer callbacks ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A player released since it began preparing is ignored.
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        loading = false;
        String url = currentRequest.getPlayUrl();
        // Only http(s) URLs report buffering progress; for any other URL, the buffer shows as full
        // at once.
        if (!url.startsWith("http")) {
            bufferPercent = 100;
        }
        // The stored volume and mute state are applied to the new player before it starts.
        applyVolume();
        startPlayer();
        // The next track is requested only after this one has started.
        fetchNextAhead();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer) {
            // Passing true lets repeat-current replay the track when it ends naturally.
            rewind(true);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer) {
            endPlayback(null);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and move on to the next track.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == mediaPlayer) {
            bufferPercent = percent;
        }
    }

    // ---- helpers ----

    /** Stops what plays and asks the queue manager for the track at index. */
    private void playTrack(int index) {
        if (index < 0 || index >= queue.size()) {
            return;
        }
        releasePlayer();
        position = index;
        // An index equal to the last history entry is not added again, so replaying under
        // repeat-current leaves history unchanged.
        if (history.isEmpty() || history.lastElement() != index) {
            history.add(index);
        }
        currentTrackId = queue.get(index);
        // The old request is dropped, so getPath and getCodecName give null while the new track
        // loads.
        currentRequest = null;
        loading = true;
        bufferPercent = 0;
        sendRequest(createRequest(currentTrackId, 17));
        // Saved after position is set, so the saved position is the entry now loading.
        saveState();
        BusProvider.post(new Events.PlayerCommand(currentTrackId));
        BusProvider.post(new Events.PlayerEvent(PlayerState.LOADING));
    }

    /** Has the queue manager fetch the next track while this one plays (not while shuffling). */
    private void fetchNextAhead() {
        // In shuffle, nextIndex draws a random index and may clear history, so nothing is fetched
        // ahead then.
        if (shuffleMode == 1 || queueService == null) {
            return;
        }
        int index = nextIndex(true);
        // Under repeat-current, nextIndex gives the current index, which is already loaded, so
        // nothing is fetched.
        if (index >= 0 && index != position) {
            queueService.enqueueTrack(createRequest(queue.get(index), 18));
        }
    }

    private PlayRequest createRequest(String trackId, int requestType) {
        PlayRequest request = new PlayRequest();
        request.setRequestId(UUID.randomUUID().toString());
        request.setTrackId(trackId);
        request.setRequestType(requestType);
        // Free users hear auditions.
        request.setTrackType(AppUtils.isFreeLicense(this) ? 2 : 1);
        return request;
    }

    private void sendRequest(PlayRequest request) {
        if (queueService == null) {
            // Only one request is held: a later request made before the connection replaces it.
            pendingRequest = request;
        } else {
            queueService.enqueueTrack(request);
        }
    }

    /** The queue index to play after the current one, or -1 at the end. */
    private int nextIndex(boolean auto) {
        if (queue.isEmpty()) {
            return -1;
        }
        // Repeat-current applies only to a natural end; skipping by hand moves on.
        if (auto && repeatMode == REPEAT_CURRENT && position >= 0) {
            return position;
        }
        if (shuffleMode == 1) {
            ArrayList<Integer> left = new ArrayList<>();
            for (int i = 0; i < queue.size(); i++) {
                // The candidates are the indices not yet played in this round.
                if (!history.contains(i)) {
                    left.add(i);
                }
            }
            if (left.isEmpty()) {
                if (repeatMode != REPEAT_ALL) {
                    return -1;
                }
                // With repeat-all a new round starts, excluding the current index so it does not
                // play twice in a row, unless it is the only track. Example: three tracks, history
                // 0, 2, 1, position 1 leaves 0 and 2 to choose from.
                history.clear();
                for (int i = 0; i < queue.size(); i++) {
                    if (i != position || queue.size() == 1) {
                        left.add(i);
                    }
                }
            }
            return left.get(random.nextInt(left.size()));
        }
        if (position + 1 < queue.size()) {
            return position + 1;
        }
        // Example: five entries at position 4 give 0 with repeat-all, and -1 otherwise.
        return repeatMode == REPEAT_ALL ? 0 : -1;
    }

    private void startPlayer() {
        mediaPlayer.start();
        // A running timer carries on into the next track; start() would restart it from full.
        if (!SleepTimer.getInstance().isRunning()) {
            SleepTimer.getInstance().start();
        }
        BusProvider.post(new Events.PlayerEvent(PlayerState.PLAY));
    }

    /**
     * Ends playback: nothing is loaded afterwards. When something was, the play exclusion is
     * released and END_PLAY goes out, with message (if any) as its artist line.
     */
    private void endPlayback(String message) {
        // Only a track that was loaded or loading leads to the timer pause, the exclusion release
        // and END_PLAY, so a second call posts nothing.
        boolean active = currentTrackId != null;
        releasePlayer();
        currentTrackId = null;
        currentRequest = null;
        // An unsent request is dropped too, so nothing starts when the queue manager connects
        // later.
        pendingRequest = null;
        loading = false;
        bufferPercent = 0;
        if (!active) {
            return;
        }
        SleepTimer.getInstance().pause();
        new ReleasePlayExclusionRequest(this, null).execute();
        Events.PlayerEvent event = new Events.PlayerEvent(PlayerState.END_PLAY);
        event.artist = message;
        BusProvider.post(event);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // A released MediaPlayer must not be used again, hence the null, which also makes
            // later callbacks from it fail the identity checks.
            mediaPlayer = null;
        }
        prepared = false;
        resumeAfterSeek = false;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Example: volume 40 gives 0.4 on both channels; muted gives 0.
            float level = muted ? 0f : volume / 100f;
            mediaPlayer.setVolume(level, level);
        }
    }

    /** Saves the queue, position, modes and play order for the next start. */
    private void saveState() {
        // Nothing is saved without a valid position, for example after clearQueue or after the
        // current entry was removed.
        if (position < 0 || position >= queue.size()) {
            return;
        }
        ArrayList<Track> playlist = new ArrayList<>();
        for (String id : queue) {
            Track track = new Track();
            // Only the id is set on each Track, so the saved playlist holds ids alone.
            track.setTrackId(id);
            playlist.add(track);
        }
        // history is copied, so the saved order does not change with later plays.
        PlayerPlayState.getInstance().saveState(shuffleMode, repeatMode, position, playlist, new Vector<>(history));
    }

    private Track findTrack(String trackId) {
        if (trackId == null) {
            return null;
        }
        Realm realm = RealmManager.getDefaultRealm();
        Track track = realm.where(Track.class).equalTo("trackId", trackId).findFirst();
        // copyFromRealm makes an unmanaged copy that stays readable after the Realm is closed.
        Track copy = track == null ? null : realm.copyFromRealm(track);
        realm.close();
        return copy;
    }
}
