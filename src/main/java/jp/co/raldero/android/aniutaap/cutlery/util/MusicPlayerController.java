/*
 * Wraps the remote music player service behind Android's MediaPlayerControl interface and handles
 * binding, playlist restore and state callbacks for MainActivity. bindPlayer must run first: it
 * registers on the event bus and binds the service, and playerService stays null until
 * onServiceConnected. On connect, a saved playlist is restored either directly or after a user
 * info refresh, depending on the purchase period. playTracks loads a queue into the service and
 * reports an ApiError code, and bus events about titles and play state are passed to the
 * PlayerCallback.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.MediaController;

import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayerPlayState;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserInfoRequest;
import jp.co.raldero.android.aniutaap.service.IMusicPlayerService;
import jp.co.raldero.android.aniutaap.service.cache.CacheDataManager;
import jp.co.raldero.android.aniutaap.service.player.MusicPlayerService;
import jp.co.raldero.android.aniutaap.service.player.PlayerConnector;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class MusicPlayerController implements MediaController.MediaPlayerControl
{
    private final Context context;
    private PlayerConnector.PlayerConnection playerBinding;
    private IMusicPlayerService playerService;
    private Track currentTrack = null;
    /**
     * Set to the activity by bindPlayer; while it is null, the bus subscribers do nothing.
     */
    private PlayerCallback callback;

    public MusicPlayerController(Context context) {
        this.context = context;
    }

    /**
     * The capability flags are fixed, and the audio session and buffer percentage are not
     * reported, so both read as 0.
     */
    @Override
    public boolean canPause() { return true; }
    @Override
    public boolean canSeekBackward() { return true; }
    @Override
    public boolean canSeekForward() { return true; }
    @Override
    public int getAudioSessionId() { return 0; }
    @Override
    public int getBufferPercentage() { return 0; }

    /**
     * These overrides call playerService directly, so they need a connected service; only
     * RemoteException is caught.
     */
    @Override
    public void start()
    {
        try
        {
            playerService.next();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void pause()
    {
        try
        {
            playerService.stop();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getDuration()
    {
        long result;
        try {
            result = playerService.getDuration();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            return 0;
        }
        // The long is narrowed to int; values up to Integer.MAX_VALUE ms, about 24.8 days, convert
        // unchanged.
        return (int) result;
    }

    @Override
    public int getCurrentPosition() {
        long result;
        try {
            result = playerService.getCurrentPosition();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call reads as position 0.
            return 0;
        }
        return (int) result;
    }

    @Override
    public void seekTo(int pos) {
        try {
            playerService.seek(pos);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying()
    {
        boolean result;
        try
        {
            result = playerService.isPlaying();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            return false;
        }
        return result;
    }

    public void bindPlayer(Context context, final MainActivity activity)
    {
        // The activity is both the callback target and the context used by the later refresh and
        // restore steps.
        setCallback(activity);
        // Registering lets the @Subscribe methods below receive player events.
        BusProvider.getBus().register(this);
        playerBinding = PlayerConnector.bind(context, new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                playerService = IMusicPlayerService.Stub.asInterface(service);
                // Nothing is restored when the saved state holds no playlist.
                PlayerPlayState state = PlayerPlayState.getInstance().load();
                if (state.hasPlaylist())
                {
                    long purchase = AppUtils.toMillisFromUtc(UserPrefs.getPurchasePeriod(activity));
                    long now = AppUtils.toMillisFromUtc(AppUtils.getUtcNowString());
                    // Both times are compared as UTC milliseconds. If the stored purchase period
                    // has been reached (for example, one that ended yesterday), user info is
                    // refreshed before restoring. A period ending tomorrow restores straight away.
                    if (now >= purchase)
                    {
                        refreshAndPlay(activity);
                    }
                    else
                    {
                        restorePlaylist(activity);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                // From here until reconnection, playTracks returns error 1, and stop and
                // unbindPlayer skip their remote calls.
                playerService = null;
            }
        });
    }

    public void release()
    {
        // Unlike unbindPlayer, this also stops bus delivery, and it unbinds without pausing or
        // clearing the queue.
        BusProvider.getBus().unregister(this);
        PlayerConnector.unbind(playerBinding);
    }

    public void unbindPlayer()
    {
        // The queue is paused and cleared before unbinding; remote failures are ignored so
        // unbinding still happens.
        if (playerService != null)
        {
            try
            {
                playerService.pause();
                playerService.clearQueue();
            }
            catch (RemoteException e)
            {
            }
        }
        if (playerBinding != null)
        {
            PlayerConnector.unbind(playerBinding);
        }
    }

    public void setCallback(PlayerCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Synchronized, so two callers cannot interleave the replace, mode and enqueue calls on the
     * service. Returns code 23 when offline without offline mode enabled, and 1 when the service
     * is not connected, the position is past the end of the list, or a remote call fails. Returns
     * 0 on success.
     */
    public synchronized ApiError playTracks(ArrayList<Track> list, int position, int[] history, boolean skipping, boolean suppressPlay)
    {
        if (AppUtils.isOffline(context) && !AppSettingRepository.getInstance().isOfflineMode())
        {
            return new ApiError(23);
        }

        if (playerService == null || list.size() < 0 || list.size() <= position)
        {
            return new ApiError(1);
        }

        // The queue is sent to the service as track IDs, in list order.
        final String[] paths = new String[list.size()];
        for (int i = 0; i < paths.length; i++)
        {
            paths[i] = list.get(i).getTrackId();
        }
        try
        {
            playerService.replaceQueue(paths);
            int pos = position;
            PlayerPlayState state = PlayerPlayState.getInstance().load();
            // Shuffle and repeat modes come from the saved play state, not from the caller.
            playerService.setShuffleMode(state.getShuffleMode());
            playerService.setRepeatMode(state.getRepeatMode());
            // play is called right after the queue is replaced only when the service is already
            // playing and play is not suppressed.
            if (playerService.isPlaying() && !suppressPlay)
            {
                playerService.play();
            }
            // With skipping and suppressPlay false, the position sent is -1. With skipping and
            // suppressPlay true, as restorePlaylist does in shuffle mode, the given position is
            // kept. Without skipping, the position is always kept.
            if (skipping)
            {
                pos = suppressPlay ? position : -1;
            }
            // The saved state's hasPlaylist flag is passed along with the paths, position and
            // history.
            playerService.enqueue(paths, pos, history, state.hasPlaylist());
        }
        catch (RemoteException e)
        {
            return new ApiError(1);
        }
        return new ApiError(0);
    }

	public void stop()
	{
		// Only pauses, so the queue is kept; with no service connected it does nothing.
		try {if (playerService != null) playerService.pause();}
		catch (RemoteException e) {}
	}

	public IMusicPlayerService getService() {
	    return playerService;
    }

    @Subscribe
    public void playerMetaChenge(Events.PlayerCommand command) {
        if (callback != null) {
            callback.onTitleChanged(command.name);
        }
    }

    @Subscribe
    public void playStateChenged(Events.PlayerEvent event) {
        if (callback != null) {
            try {
                // END_PLAY maps to onPlayEnded. Any other event maps to onPlayPaused only if the
                // service reports it is not playing, so events that arrive while playing give no
                // callback.
                if (event.source == MusicPlayerService.PlayerState.END_PLAY) {
                    callback.onPlayEnded();
                }
                else if (playerService != null && !playerService.isPlaying()) {
                    callback.onPlayPaused();
                }
            } catch (RemoteException e) {
            }
        }
    }

	/**
	 * Tracks missing from Realm are skipped, so the list can be shorter than the saved playlist;
	 * the play position moves back by the tracks skipped before it. copyFromRealm gives detached
	 * copies that stay usable after realm.close().
	 */
	private void restorePlaylist(final MainActivity activity)
	{
		final PlayerPlayState state = PlayerPlayState.getInstance().load();
		final Realm realm = RealmManager.getDefaultRealm();
		final ArrayList<Track> list = new ArrayList<>();
		// Example: saved position 3 and playlist a, b, c, d with b missing. a is added; b is
		// skipped while the list holds 1 entry, so position drops to 2. c and d are added, and
		// position 2 still points at d. A missing track at or after the saved position leaves the
		// position unchanged.
		int position = state.getPlayPosition();
		for (String id: state.getPlaylist())
		{
			final Track track = realm.where(Track.class).equalTo("trackId", id).findFirst();
			if (track != null && track.isValid())
			{
				list.add(realm.copyFromRealm(track));
			}
			else if (list.size() < position)
			{
				position--;
			}
		}
		realm.close();
        activity.getFragmentStack().setPlayerTitle(state.getPlaylistTitle());
		// skipping is true only in shuffle mode, and suppressPlay is true, so the service is not
		// told to play while the queue is loaded.
		ApiError error = playTracks(list, position, state.getHistory(), state.getShuffleMode() == 1, true);
		if (error.getCode() == 0)
		{
			// A code of 0 means playTracks found position inside the list, so this get stays in
			// range; playback then starts by track ID through PlayerConnector.
			PlayerConnector.playPath(activity, list.get(position).getTrackId());
		}
	}

	private void refreshAndPlay(final MainActivity activity)
	{
		// The request's single callback also reports success: code 0 proceeds, and any other code
		// stops without restoring.
		new UserInfoRequest(activity, new BaseApiTask.ApiCallback()
		{
			@Override
			public void onError(ApiError error)
			{
				if (error.getCode() != 0)
				{
					return;
				}
				// A FREE purchase type clears all cached data synchronously before the playlist is
				// restored.
				if (UserPrefs.getPurchaseType(activity).equals("FREE"))
				{
					CacheDataManager.clearAllCacheDataSync(activity);
				}
				// restorePlaylist is posted to the main looper, so it and the fragment stack
				// update run on the main thread whichever thread delivers the callback.
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						restorePlaylist(activity);
					}
				});
			}
		}).execute();
	}

    /**
     * Implemented by the activity passed to bindPlayer; the bus subscribers above call these
     * methods.
     */
    public interface PlayerCallback
    {
        void onTitleChanged(String name);
        void onPlayEnded();
        void onPlayPaused();
    }
}
