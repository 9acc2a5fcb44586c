/*
 * Runs the full-screen music player screen on top of a remote player service. onStart binds the
 * service and onStop unbinds it, and most controls act through the IMusicPlayerService proxy in
 * playerService, which stays null until onServiceConnected. Bus events from the service and from
 * dialogs refresh the pager adapter, the button icons and the seek bar, while updateHandler
 * redraws progress every second. Lyrics come from an SDK request built in onCreateView and fetched
 * on first demand. Library and playlist edits read Realm records, fall back to async Realm queries
 * plus API requests when nothing is cached, and report results through the request callbacks;
 * resumeAfterDelay is the shared path that hides the player once.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.player2;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.valvotia.android.sdk.Lyrics;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.application.PromptCounter;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryUpdateRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistTrackAddRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ProgramTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramListRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.MusicPlayerController;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.LyricsHeaderBinding;
import jp.co.raldero.android.aniutaap.databinding.PlayerBinding;
import jp.co.raldero.android.aniutaap.service.IMusicPlayerService;
import jp.co.raldero.android.aniutaap.service.player.MusicPlayerService;
import jp.co.raldero.android.aniutaap.service.player.PlayerConnector;
import jp.co.raldero.android.aniutaap.ui.adapter.NowPlayingTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackPagerAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.CurrentTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.dialog.sheet.PlaylistMenuSheet;
import jp.co.raldero.android.aniutaap.ui.fragment.FragmentController;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.player.PlayerDialog;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistCreateFragment;
import jp.welmerex.sdk.SpDataError;
import jp.welmerex.sdk.SpNetworkError;
import jp.welmerex.sdk.SpServerError;
import jp.welmerex.sdk.SpSong;
import jp.welmerex.sdk.SpRequest;
import jp.welmerex.sdk.SpRequestBuilder;

/**
 * The fragment is its own ServiceConnection, so the binder arrives in onServiceConnected. Its
 * long-click and touch listeners drive the hold-to-seek repeat on the repeat and next buttons.
 */
public class PlayerFragment extends BusFragment implements ServiceConnection, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Token returned by PlayerConnector.bind in onStart and handed back to unbind in onStop.
     */
    private PlayerConnector.PlayerConnection serviceToken;
    /**
     * playerStateChange sets this to !isPaused(), and updateProgressUi does nothing while it is
     * true. It starts true, so nothing is drawn before the first player event.
     */
    private boolean isStopped;
    private LyricsHeaderBinding headerBinding;
    private PlayerBinding binding;
    private TrackPlayer trackPlayer;
    /**
     * When set, the next PlayerCommand or PlayerEvent clears it and turns the seek bar's enabled
     * state off and back on.
     */
    private boolean seekPending;
    /**
     * Track id saved in onStop and compared in onServiceConnected. Null means nothing is saved,
     * and "" is a marker set by openPlaylistPicker that onStop leaves in place.
     */
    private String lastTrackId;
    /**
     * elapsedRealtime() of the last seek sent from the seek bar. It limits seeks to one per 50 ms,
     * and it is reset to 0 when a drag starts so the first move seeks at once.
     */
    private long lastSeekTime;
    /**
     * Static, so it is shared by every instance. onLongClick sets it and onTouch clears it on
     * ACTION_UP or ACTION_CANCEL.
     */
    private static boolean longPressActive;
    /**
     * The button whose long click longPressRunnable fires again.
     */
    private static View longPressView;
    /**
     * Fires the held button's long click again, which seeks once more and reposts this runnable.
     * Holding the button therefore repeats every 500 ms until the flag clears.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!longPressActive) {
                return;
            }
            longPressView.performLongClick();
        }
    };
    /**
     * Null before connecting, after a disconnect and after onStop, so callers check it before each
     * use.
     */
    private IMusicPlayerService playerService;
    /**
     * Track menu dialog from showTrackMenu. The ShutdownEvent handler sets it back to null.
     */
    private PlayerDialog menuFragment;
    /**
     * Set when resumeAfterDelay hides the player, so later triggers do nothing until onResume
     * clears it.
     */
    private boolean transitionPending;
    /**
     * True from the start to the end of a seek-bar drag. While it is set, onProgressChanged skips
     * the MSG_PROGRESS redraw.
     */
    private boolean isSeeking;
    /**
     * Gates the repeat and next clicks. Skipping a track clears it, and enableControlsRunnable
     * sets it again 500 ms later.
     */
    private boolean controlsEnabled;
    /**
     * Static handler, replaced in each onViewCreated. It carries the long-press repeat and the
     * controls re-enable.
     */
    private static Handler uiHandler;

    /**
     * KEY_TRACK_ID is read in onResume and blanked after one use. KEY_TOOLBAR_TITLE becomes the
     * toolbar text and the title passed to TrackPlayer.
     */
    public static PlayerFragment newInstance(String trackId, boolean preparedPlay, String albumName) {
        Bundle args = new Bundle();
        args.putString("KEY_TRACK_ID", trackId);
        args.putBoolean("KEY_PREPARED_PLAY", preparedPlay);
        args.putString("KEY_TOOLBAR_TITLE", albumName);

        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts with controls enabled, no saved track and no cached lyrics.
     */
    public PlayerFragment() {
        playerService = null;
        transitionPending = false;
        controlsEnabled = true;
        currentSong = null;
        lastTrackId = null;
        isStopped = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PlayerBinding.inflate(inflater, container, false);
        // The header is inflated without a parent because it is attached to the lyrics view as a
        // list header.
        headerBinding = LyricsHeaderBinding.inflate(inflater);

        MusicPlayerController player = CutleryApp.getInstance().getPlayerController();
        // The lyrics view follows playback through the app-wide player controller rather than the
        // binder bound here.
        binding.lyricsView.setMediaPlayer(player);
        binding.lyricsView.addHeaderView(headerBinding.getRoot());

        // Japan users see only the original script; other users get the romanization and the
        // original script.
        if (UserPrefs.isJapanUser(getContext())) {
            binding.lyricsView.showScripts(Lyrics.Script.ORIGINAL);
        } else {
            binding.lyricsView.showScripts(Lyrics.Script.ROMANIZATION, Lyrics.Script.ORIGINAL);
        }

        // Built once per view and reused by every fetchLyrics call; results render straight into
        // lyricsView.
        SpRequestBuilder requestBuilder = new SpRequestBuilder();
        requestBuilder.setContext(getContext());
        requestBuilder.setType(jp.welmerex.sdk.SpRequestType.LYRICS);
        requestBuilder.setLyricsView(binding.lyricsView);
        lyricsRequest = requestBuilder.build();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detector sees every touch on the root view, and a long downward fling closes the
        // player.
        gestureDetector = new GestureDetector(getContext(), createFlingListener());
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Created here, on the UI thread, so the long-press and re-enable runnables run there.
        uiHandler = new Handler();
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Absorb the click so it doesn't propagate
            }
        });

        binding.toolBar.toolBar.setBackgroundColor(Color.WHITE);
        binding.toolBar.titleView.setText(getArguments().getString("KEY_TOOLBAR_TITLE"));
        binding.toolBar.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        binding.toolBar.pageToggleButton.setVisibility(View.VISIBLE);
        binding.toolBar.pageToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager has two pages, so (current + 1) % 2 switches 0 to 1 and 1 to 0.
                int page = (binding.pager.getCurrentItem() + 1) % 2;
                binding.pager.setCurrentItem(page, true);
            }
        });
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // The button shows the artwork icon on page 0; selecting page 1 also sends a
                // screen view and shows the queue icon.
                if (arg0 == 0) {
                    binding.toolBar.pageToggleButton.setImageResource(R.drawable.ic_page_artwork);
                } else {
                    CutleryApp.getInstance().getAnalytics().sendScreen("プレイヤー 曲リスト表示");

                    binding.toolBar.pageToggleButton.setImageResource(R.drawable.ic_page_queue);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Both listeners go on the same two buttons: the long click starts the seek repeat and the
        // touch listener ends it.
        binding.repeatButton.setOnLongClickListener(this);
        binding.nextButton.setOnLongClickListener(this);
        binding.repeatButton.setOnTouchListener(this);
        binding.nextButton.setOnTouchListener(this);
        binding.toolBar.rightIcon.setImageResource(R.drawable.ic_player_close);
        binding.toolBar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon uses the same delayed exit as a fling or end of play.
                resumeAfterDelay();
            }
        });
        binding.repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored during the 500 ms after a skip.
                if (!controlsEnabled) {
                    return;
                }
                rewindOrRestart();
            }
        });
        binding.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!controlsEnabled) {
                    return;
                }
                playNext();
                // Blocks further next or repeat clicks for 500 ms after a skip, so a quick double
                // tap skips only once.
                controlsEnabled = false;
                uiHandler.postDelayed(enableControlsRunnable, 500L);
            }
        });
        binding.rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleRepeatMode();
            }
        });
        binding.forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleShuffle();
            }
        });
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current track through the app's share helper, using the title for the
                // user's locale and the artwork bitmap, and sends an analytics event.
                Track song = getCurrentTrack();
                if (song == null)
                    return;

                TrackPagerAdapter adapter = (TrackPagerAdapter)binding.pager.getAdapter();

                String title = UserPrefs.isJapanUser(getContext()) ? song.getTrackTitle() : song.getTrackTitleEn();

                String lyricist = UserPrefs.isJapanUser(getContext()) ? song.getArtistName() : song.getArtistName();

                Bitmap currentImage = null;
                // A bitmap is taken only when the track has a thumbnail path that is not empty and
                // not the placeholder path, and the pager's thumbnail view has a drawable.
                // Otherwise null is passed to the share call.
                if (!TextUtils.isEmpty(song.getThumb()) && !song.getThumb().equals("dummy/noimage_raldero.png")
                        && adapter.getThumbnailView().getDrawable() != null) {
                    currentImage = ((BitmapDrawable) adapter.getThumbnailView().getDrawable()).getBitmap();
                }

                CutleryApp.getInstance().getAnalytics().sendEvent("プレイヤー", "Player", "Tweet", song.getTrackId());
                CutleryApp.getInstance().getTwitterShare().shareTweet(getActivity(), title + " / " + lyricist, song.getTrackId(), currentImage);

                // This flag stays set in the arguments until onResume() finds the prompt due and
                // shows it, so a tweet is remembered across several returns.
                getArguments().putBoolean(KEY_AFTER_TWEET, true);
            }
        });
        binding.prevButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // If either the lyrics view or the fallback title text shows, both are hidden
                    // and the lyrics animation stops. Otherwise lyrics open, fetched first when
                    // currentSong is null, which PlayerCommand resets on every track change.
                    if (binding.lyricsView.getVisibility() == View.VISIBLE
                            || binding.titleText.getVisibility() == View.VISIBLE) {
                        TransitionManager.beginDelayedTransition(binding.controlsLayout);
                        binding.titleText.setVisibility(View.GONE);
                        binding.lyricsView.setVisibility(View.GONE);
                        binding.lyricsView.stopLyricsAnimation();
                        binding.prevButton.setImageResource(R.drawable.ic_lyrics_off);
                    } else {
                        CutleryApp.getInstance().getAnalytics().sendScreen("プレイヤー歌詞表示");

                        // After showNoLyrics, currentSong stays null, so the next time lyrics are
                        // opened they are fetched again.
                        if (currentSong == null) {
                            // 歌詞の取得
                            fetchLyrics();
                        } else {
                            // 歌詞の表示
                            showLyricsView();
                        }
                    }
                } catch (RemoteException e) {
                }

            }
        });
        binding.shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentTrack() == null)
                    return;

                // The sheet is kept in customBottomSheet so the bus handlers can dismiss it;
                // PingEvent clears the field.
                customBottomSheet = PlaylistMenuSheet.newInstance(getCurrentTrack().getTrackId(), "プレイヤー");
                customBottomSheet.show(getFragmentManager(), null);
            }
        });
        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the track menu dialog for the current track, if any.
                CutleryApp.getInstance().getAnalytics().sendScreen("プレイヤーメニュー表示");

                showTrackMenu();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unbind in onStop(). The first refresh is queued one second out.
        serviceToken = PlayerConnector.bind(getActivity(), this);
        // Update the track length and such
        scheduleProgressUpdate(1000);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends the screen name to analytics on each resume.
        CutleryApp.getInstance().getAnalytics().sendScreen("プレイヤー");

        // Keeps the soft keyboard hidden while the player shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This is the controller's own service reference, so it may be set while playerService is
        // still null.
        IMusicPlayerService audioDownloader = CutleryApp.getInstance().getPlayerController().getService();
        try {
            // A non-empty KEY_TRACK_ID posts one PlayerCommand and is then blanked in the
            // arguments, so later passes through onResume() do not repost it.
            if (audioDownloader != null && !TextUtils.isEmpty(getArguments().getString("KEY_TRACK_ID"))) {
                // The posted command carries the current id from this service, not the stored
                // argument.
                BusProvider.post(new Events.PlayerCommand(audioDownloader.getCurrentTrackId()));
                getArguments().putString("KEY_TRACK_ID", "");
            }
            // Lets resumeAfterDelay close the player again after a previous close.
            transitionPending = false;

            // Closes at once only when the stack's player fragment is a PlayerFragment, both
            // service references are set and isLooping() is true.
            MainActivity activity = (MainActivity) getActivity();
            FragmentController stack = activity.getFragmentStack();
            Fragment currentFragment = stack.getPlayerFragment();
            if (currentFragment != null
                    && currentFragment instanceof PlayerFragment
                    && audioDownloader != null
                    && playerService != null
                    && audioDownloader.isLooping()) {
                resumeAfterDelay();
            }
        } catch (RemoteException e) {
        }

        // The review dialog shows only when a share has happened and PromptCounter says a prompt
        // is due; otherwise the flag waits for a later resume.
        if (getArguments().getBoolean(KEY_AFTER_TWEET)
                && PromptCounter.getInstance().isPromptDue(getContext())) {
            MainActivity activity = (MainActivity) getActivity();
            activity.getDialogHelper().showReviewDialog("tweet");

            getArguments().putBoolean(KEY_AFTER_TWEET, false);
        }
    }

    @Override
    public void onStop() {
        // Without a connection there is nothing to unbind, but super.onStop() must still run.
        if (playerService == null) {
            super.onStop();
            return;
        }
        try {
            // Saves the current id unless lastTrackId is "", which keeps openPlaylistPicker's
            // marker for the next onServiceConnected.
            if (lastTrackId == null
                    || !lastTrackId.equals("")) {
                lastTrackId = playerService.getCurrentTrackId();
            }
        } catch (RemoteException ex) {
        }
        // playerService is cleared right after unbinding so no handler calls the released proxy.
        PlayerConnector.unbind(serviceToken);
        playerService = null;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Removes the 1 s refresh loop and any queued progress or settings messages before the
        // views go, then cancels both service notifications by their resource ids.
        updateHandler.removeCallbacksAndMessages(null);
        NotificationManagerCompat manager = NotificationManagerCompat.from(getActivity());
        manager.cancel(getResources().getInteger(R.integer.SERVICE_NOTIFICATION_ID_LOCK));
        manager.cancel(getResources().getInteger(R.integer.SERVICE_NOTIFICATION_ID));
        super.onDestroyView();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false while disconnected leaves the long press unhandled.
        if (playerService == null) {
            return false;
        }

        boolean retVal = true;
        switch (v.getId()) {

            case R.id.repeat_button:
                try {
                    // Seeks 5 s back from getCurrentPosition(), then re-fires this long click every
                    // 500 ms while the press lasts. Example: from 60000 it goes to 55000, then
                    // 50000, and so on.
                    long millis = playerService.getCurrentPosition() - 5 * 1000;
                    // The target is not clamped here, so within 5 s of the start it is below zero
                    // and is passed to seek() as it is.
                    playerService.seek(millis);
                } catch (RemoteException e) {
                }
                // Arms the repeat. longPressRunnable runs 500 ms later only if no ACTION_UP or
                // ACTION_CANCEL has cleared the flag.
                longPressActive = true;
                longPressView = v;
                uiHandler.postDelayed(longPressRunnable, 500);
                break;

            case R.id.next_button:
                try {
                    // Same repeat as the other button, but each step seeks 5 s forward from
                    // getCurrentPosition().
                    long millis = playerService.getCurrentPosition() + 5 * 1000;
                    playerService.seek(millis);
                } catch (RemoteException e) {
                }
                longPressActive = true;
                longPressView = v;
                uiHandler.postDelayed(longPressRunnable, 500);
                break;

            default:
                // Other views are not handled.
                retVal = false;
        }
        return retVal;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the button still gets its own click and long-click handling. Only
        // ACTION_UP or ACTION_CANCEL ends the repeat.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            longPressActive = false;
        }
        return false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder serviceIn) {

        // Wraps the binder in the AIDL proxy that every later call goes through.
        playerService = IMusicPlayerService.Stub.asInterface(serviceIn);

        // A PLAY event makes playerStateChange redraw the icons and restart the progress loop at
        // once.
        BusProvider.post(new Events.PlayerEvent(MusicPlayerService.PlayerState.PLAY));

        try {
            if (playerService != null) {
                // A looping service closes the player rather than refreshing it.
                if (playerService.isLooping()) {
                    resumeAfterDelay();
                } else {
                    String trackId = playerService.getCurrentTrackId();
                    // Any mismatch, including a null or "" lastTrackId, posts a PlayerCommand so
                    // playerMetaChenge resets the lyrics and dialogs, and the saved id is cleared.
                    if (!trackId.equals(lastTrackId)) {
                        BusProvider.post(new Events.PlayerCommand(playerService.getCurrentTrackId()));
                        lastTrackId = null;
                    }
                }

                // A local Realm is opened and closed here. copyFromRealm gives a detached Track
                // that stays usable after close, while updateAdapter still needs this open
                // instance for its queue lookups.
                Realm realm = RealmManager.getDefaultRealm();
                Track track = realm.where(Track.class)
                        .equalTo("trackId", playerService.getCurrentTrackId())
                        .findFirst();
                if (track != null) {
                    updateAdapter(realm, realm.copyFromRealm(track));
                }
                realm.close();
            }
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the proxy is dropped; the token is still released in onStop.
        playerService = null;
    }

    @Subscribe
    public void playerMetaChenge(Events.PlayerCommand event) {
        // Runs on each track change. It hides and resets the lyrics UI, clears currentSong so
        // lyrics are fetched again, dismisses both dialogs and queues MSG_SETTINGS to reset the
        // seek bar.
        if (seekPending) {
            seekPending = false;
            binding.seekBar.setEnabled(false);
            binding.seekBar.setEnabled(true);
        }

        binding.titleText.setVisibility(View.GONE);
        binding.lyricsView.setVisibility(View.GONE);
        binding.prevButton.setImageResource(R.drawable.ic_lyrics_off);
        currentSong = null;
        binding.lyricsView.stopLyricsAnimation();
        dismissMenuFragment();
        dismissCustomSheet();
        updateHandler.sendEmptyMessage(MSG_SETTINGS);

        // A FILE_NOT_FOUND_ERROR state shows an alert dialog with code 404.
        if (MusicPlayerService.PlayerError.FILE_NOT_FOUND_ERROR.equals(event.state)) {
            MainActivity activity = (MainActivity) getActivity();
            String title = getActivity().getString(R.string.error_404_title);
            String message = String.format(getActivity().getString(R.string.error_code_format), "404");
            activity.getDialogHelper().showIconDialog(android.R.drawable.ic_dialog_alert, title, message, true, false, 1);
        }

        // event.name holds the track id. When it is null or has no Track in Realm, only the UI
        // reset above takes effect.
        Realm realm = RealmManager.getDefaultRealm();
        Track track = realm.where(Track.class)
                .equalTo("trackId", event.name)
                .findFirst();
        if (track == null || event.name == null) {
            realm.close();
            return;
        }
        updateAdapter(realm, realm.copyFromRealm(track));
        realm.close();
    }

    /**
     * The first call builds the queue list and pager adapters; later calls pass the new track and
     * queue to the existing TrackPagerAdapter. It does nothing while disconnected.
     */
    private void updateAdapter(Realm realm, Track track) {
        if (playerService == null) {
            return;
        }

        try {
            PagerAdapter adapter = binding.pager.getAdapter();
            if (adapter == null) {
                RealmList<Track> temp = new RealmList<>();
                // Each queue id is looked up in order, and whatever findFirst returns is added as
                // it is.
                for (String trackId : playerService.getQueue()) {
                    temp.add(realm.where(Track.class)
                            .equalTo("trackId", trackId)
                            .findFirst());
                }
                NowPlayingTrackAdapter listAdapter;
                // CurrentTrackAdapter goes in the same variable, so it must be a
                // NowPlayingTrackAdapter subtype; the choice follows the Japan-user setting.
                if (UserPrefs.isJapanUser(getContext())) {
                    listAdapter = new NowPlayingTrackAdapter(getContext(), temp);
                } else {
                    listAdapter = new CurrentTrackAdapter(getContext(), temp);
                }
                // Marks the playing track with the service's getSampleRate() value.
                listAdapter.setPlayingTrack(track.getTrackId(), playerService.getSampleRate(), true);
                binding.pager.setAdapter(new TrackPagerAdapter(getContext(), track, listAdapter));

            } else {
                TrackPagerAdapter pagerAdapter = (TrackPagerAdapter) binding.pager.getAdapter();
                if (pagerAdapter != null) {
                    // The last argument is true only while the queue page, index 1, is showing.
                    pagerAdapter.setPlaylist(track, playerService.getQueue(), playerService.getSampleRate(),
                            binding.pager.getCurrentItem() == 1);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void playerStateChange(Events.PlayerEvent event) {
        // LOADING stops the 1 s refresh loop; any other state restarts it one second out.
        if (event.source == MusicPlayerService.PlayerState.LOADING) {
            updateHandler.removeMessages(MSG_REFRESH);
        } else {
            scheduleProgressUpdate(1000);
        }
        if (seekPending) {
            seekPending = false;
            binding.seekBar.setEnabled(false);
            binding.seekBar.setEnabled(true);
        }
        try {
            if (playerService != null) {
                // Progress redraws only while isPaused() reports true.
                isStopped = !playerService.isPaused();
                if (playerService.isPlaying()) {
                    binding.stopButton.setImageResource(R.drawable.ic_player_pause);
                } else {
                    binding.stopButton.setImageResource(R.drawable.ic_player_play);
                }
                // getAudioSessionId() is read as the repeat mode and compared with REPEAT_NONE,
                // REPEAT_CURRENT and REPEAT_ALL; any other value leaves the icon unchanged.
                switch (playerService.getAudioSessionId()) {
                    case REPEAT_NONE:
                        binding.rewindButton.setImageResource(R.drawable.ic_repeat_none);
                        break;
                    case REPEAT_CURRENT:
                        binding.rewindButton.setImageResource(R.drawable.ic_repeat_one);
                        break;
                    case REPEAT_ALL:
                        binding.rewindButton.setImageResource(R.drawable.ic_repeat_all);
                        break;
                }
                // The same holds for shuffle: only 0 and 1 change the icon.
                switch (playerService.getShuffleMode()) {
                    case SHUFFLE_NONE:
                        binding.forwardButton.setImageResource(R.drawable.ic_shuffle_off);
                        break;
                    case SHUFFLE_NORMAL:
                        binding.forwardButton.setImageResource(R.drawable.ic_shuffle_on);
                        break;
                }
            }
        } catch (RemoteException ex) {
        }
        // On END_PLAY, the artist field is toasted when the title is null and the artist is not,
        // and then the player closes.
        if (event.source == MusicPlayerService.PlayerState.END_PLAY) {
            if (event.title == null && event.artist != null) {
                Toast.makeText(getActivity().getApplicationContext(), event.artist, Toast.LENGTH_SHORT).show();
            }

            resumeAfterDelay();
        }
    }

    /**
     * Adds the track named by holder.name to the library or removes it, depending on whether
     * Boolean.valueOf(getLibraryRegistered()) is true. The track is read from the activity's
     * Realm, which is not closed here.
     */
    @Subscribe
    public void editLibraryEvent(Events.NameHolder holder) {
        dismissCustomSheet();

        Realm realm = ((MainActivity) getActivity()).getRealm();
        Track track = realm.where(Track.class)
                .equalTo("trackId", holder.name)
                .findFirst();

        if (Boolean.valueOf(track.getLibraryRegistered())) {
            {
                ArrayList<String> songs = new ArrayList<>();
                songs.add(track.getTrackId());
                new LibraryUpdateRequest(getContext(), songs, LibraryUpdateRequest.LibraryAction.DELETE, new BaseApiTask.ApiCallback() {
                    @Override
                    public void onError(final ApiError error) {
                        final MainActivity activity = (MainActivity) getActivity();
                        // Failures with code 0, or after the fragment has left its activity, are
                        // dropped. Other failures toast through runOnUiThread.
                        if (activity == null || error.getCode() == 0) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, getString(R.string.toast_library_delete_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).execute();
            }
        } else {
            {
                // An ADD is sent only if the library has room for one more track.
                if (AppUtils.checkLibrarySlot(((MainActivity) getActivity()), getContext(), 1)) {
                    ArrayList<String> songs = new ArrayList<>();
                    songs.add(track.getTrackId());
                    new LibraryUpdateRequest(getContext(), songs, LibraryUpdateRequest.LibraryAction.ADD, new BaseApiTask.ApiCallback() {
                        @Override
                        public void onError(final ApiError error) {
                            final MainActivity activity = (MainActivity) getActivity();
                            if (activity == null || error.getCode() == 0) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, getString(R.string.toast_library_save_failed), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).execute();
                    // The review counter advances when the add request is sent, before any result
                    // arrives.
                    if (PromptCounter.getInstance().recordTracksAdded(getContext(), 1)) {
                        MainActivity activity = (MainActivity) getActivity();
                        activity.getDialogHelper().showReviewDialog("addlibrary");
                    }
                }
            }
        }
    }

    /**
     * Opens the playlist picker from the cached UserProgramList. If none is cached, an async query
     * waits for a row while UserProgramListRequest fetches one.
     */
    @Subscribe
    public void createPlaylistEvent(final Events.PlaylistNames playlist) {
        dismissCustomSheet();

        final Realm realm = RealmManager.getDefaultRealm();
        UserProgramList programList = realm.where(UserProgramList.class).findFirst();
        if (programList == null) {
            final UserProgramList realmResults = realm.where(UserProgramList.class).findFirstAsync();
            realmResults.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object element) {
                    updateResult((UserProgramList) element);
                }

                public void updateResult(UserProgramList result) {
                    // Acts only once the async object is valid and loaded, then closes the Realm
                    // opened above.
                    if (result.isValid() && result.isLoaded()) {
                        openPlaylistPicker(result, playlist.names, playlist.title, playlist.subtitle);
                        realm.close();
                    }
                }
            });
            new UserProgramListRequest(getContext(), null).execute();
        } else {
            openPlaylistPicker(programList, playlist.names, playlist.title, playlist.subtitle);
        }
    }

    /**
     * title.title is the playlist id and title.subtitle the track id. The count passed on is the
     * playlist's size plus the track being added.
     */
    @Subscribe
    public void addPlaylistEvent(final Events.TitledRef title) {
        dismissCustomSheet();

        final Realm realm = RealmManager.getDefaultRealm();
        final ProgramTracks programList = realm.where(ProgramTracks.class)
                .equalTo("playlistId", title.title)
                .findFirst();
        if (programList == null) {
            realm.where(ProgramTracks.class)
                    .equalTo("playlistId", title.title)
                    .findAllAsync().addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object element) {
                    updateResults((RealmResults<ProgramTracks>) element);
                }

                public void updateResults(RealmResults<ProgramTracks> results) {
                    // Waits for a valid, non-empty result and removes the listeners, so the add
                    // runs once even if more changes follow.
                    if (!results.isValid() || results.size() <= 0) {
                        return;
                    }
                    results.removeAllChangeListeners();
                    ProgramTracks programTracks = results.first();
                    addTrackWithLimit(programTracks.getList().size() + 1, title.title, title.subtitle);
                    programTracks.removeAllChangeListeners();
                }
            });
            new ProgramTracksRequest(getContext(), title.title, -1).execute();
        } else {
            addTrackWithLimit(programList.getList().size() + 1, title.title, title.subtitle);
        }
    }

    @Subscribe
    public void customBottomSheetDialogDismissEvent(final Events.PingEvent event) {
        // The sheet has gone, so dismissCustomSheet must not touch it again.
        customBottomSheet = null;
    }

    @Subscribe
    public void musicPlayerMenuDialogDismissEvent(final Events.ShutdownEvent event) {
        // Clears the menu reference once that dialog reports shutdown.
        menuFragment = null;
    }

    @Subscribe
    public void errorDialogClick(final Events.DialogResult event) {
        // Closes the dialog that sent the result.
        event.dialog.dismiss();
    }

    @Subscribe
    public void dialogPositiveClickEvent(final Events.PositionHolder event) {
        final int position = event.position;
    }

    /**
     * Checks the playlist size against PLAYLIST_TRACK_LIMIT. A playlist already at the limit gives
     * a trackCount of limit + 1 and shows the capacity dialog; one track below the limit passes.
     */
    private void addTrackWithLimit(int trackCount, String playlistId, String trackId) {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (trackCount > getResources().getInteger(R.integer.PLAYLIST_TRACK_LIMIT)) {
            activity.getDialogHelper().showCodeDialog(0, getString(R.string.dialog_playlist_capacity));
        } else {
            addTrackToPlaylist(playlistId, trackId);
        }
    }

    /**
     * Sends the track with the cached playlist's current list, locale title and description. The
     * callback's error code decides the outcome: 0 means success, and some non-zero codes open
     * dialogs.
     */
    private void addTrackToPlaylist(final String playlistId, final String trackId) {
        final Realm realm = ((MainActivity) getActivity()).getRealm();
        ProgramTracks programTracks = realm.where(ProgramTracks.class)
                .equalTo("playlistId", playlistId)
                .findFirst();

        String title = UserPrefs.isJapanUser(getContext()) ? programTracks.getPlaylistTitle()
                : programTracks.getPlaylistTitleEn();

        new PlaylistTrackAddRequest(getContext(), programTracks.getList(), title,
                trackId, playlistId, programTracks.getPlaylistDescription(),
                new BaseApiTask.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        // Non-zero codes are dropped once the activity is gone. Code 0 still
                        // updates Realm and only skips the toast.
                        if (error.getCode() != 0 && getActivity() == null) {
                            return;
                        }
                        switch (error.getCode()) {
                            case 0: {
                                // A separate Realm does the write in one transaction: it appends
                                // the track, stamps the time and stores the playlist.
                                Realm realm = RealmManager.getDefaultRealm();
                                realm.beginTransaction();
                                ProgramTracks temp = realm.where(ProgramTracks.class)
                                        .equalTo("playlistId", playlistId)
                                        .findFirst();

                                temp.getList().add(realm.where(Track.class)
                                        .equalTo("trackId", trackId)
                                        .findFirst());
                                temp.setTimeStamp(System.currentTimeMillis());

                                realm.insertOrUpdate(temp);
                                realm.commitTransaction();

                                // Copied out before close so the toast runnable can read the
                                // playlist titles afterwards.
                                final ProgramTracks passedTracks = realm.copyFromRealm(temp);
                                realm.close();
                                final MainActivity activity = (MainActivity) getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String title = UserPrefs.isJapanUser(getContext()) ? passedTracks.getPlaylistTitle() : passedTracks.getPlaylistTitleEn();
                                        Toast.makeText(activity, getString(R.string.toast_track_added, title), Toast.LENGTH_SHORT).show();
                                    }
                                });

                                break;
                            }
                            // These codes show the server's message in a dialog, 202 opens a login
                            // dialog and 203 a logout dialog; any other code does nothing.
                            case 1:
                            case 3:
                            case 23:
                            case 404:
                            case 100:
                            case 101:
                            case 200:
                            case 201: {
                                MainActivity activity = (MainActivity) getActivity();
                                activity.getDialogHelper().showCodeDialog(0, error.getMessage());
                                break;
                            }

                            case 202: {

                                MainActivity activity = (MainActivity) getActivity();
                                activity.getDialogHelper().showMastodonLogin();
                                break;
                            }

                            case 203: {

                                MainActivity activity = (MainActivity) getActivity();
                                activity.getDialogHelper().showLogoutDialog();
                                break;
                            }
                        }
                    }
                })
                .execute();
    }

    /**
     * Shows the full dialog when the user already has PLAYLIST_COUNT_LIMIT playlists or more;
     * otherwise it opens PlaylistCreateFragment for the given track ids.
     */
    private void openPlaylistPicker(UserProgramList programList, ArrayList<String> trackIds, String title, String subTitle) {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (programList.getList().size() >= getResources().getInteger(R.integer.PLAYLIST_COUNT_LIMIT)) {
            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, getString(R.string.dialog_playlist_full));
        } else {
            try {
                // Stores the playing id and marks lastTrackId with "". This makes both onResume()
                // and onServiceConnected post a PlayerCommand when the user comes back from
                // PlaylistCreateFragment.
                getArguments().putString("KEY_TRACK_ID", playerService.getCurrentTrackId());
                lastTrackId = "";
                // Opens the create screen on the player's fragment stack under the
                // "TAG_FRAGMENT_STACK" tag.
                activity.getFragmentStack().addPlayerFragmentWithTag(PlaylistCreateFragment.create(trackIds, true, title, subTitle, null, 1), "TAG_FRAGMENT_STACK", false);
            } catch (RemoteException ex) {
            }
        }
    }

    /**
     * Message codes for updateHandler.
     */
    private static final int MSG_REFRESH = 1;
    private static final int MSG_PROGRESS = 3;
    private static final int MSG_SETTINGS = 4;
    /**
     * These match the literals that cycleRepeatMode passes to setRepeatMode.
     */
    private static final int REPEAT_NONE = 0;
    private static final int REPEAT_CURRENT = 1;
    private static final int REPEAT_ALL = 2;
    /**
     * These match the literals that toggleShuffle passes to setShuffleMode.
     */
    private static final int SHUFFLE_NONE = 0;
    private static final int SHUFFLE_NORMAL = 1;
    /**
     * Argument key for the after-share flag checked in onResume.
     */
    private static final String KEY_AFTER_TWEET = "KEY_AFTER_TWEET";
    /**
     * The open playlist menu sheet, or null.
     */
    private PlaylistMenuSheet customBottomSheet;

    /**
     * Handler tied to the thread that creates the fragment. MSG_PROGRESS redraws once, and
     * MSG_SETTINGS resets the seek bar and installs its listener again.
     */
    private final Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // MSG_REFRESH re-posts itself, giving a 1 s loop. It stops only on LOADING
                // (removeMessages) or when onDestroyView() clears the handler.
                case MSG_REFRESH:
                    updateProgressUi();
                    scheduleProgressUpdate(1000);
                    break;

                case MSG_PROGRESS:
                    updateProgressUi();
                    break;

                case MSG_SETTINGS:
                    setupSeekBar();
                    break;
            }
        }
    };

    /**
     * Hides the player 50 ms later, after checking that the activity and its fragment stack still
     * exist, and dismisses both dialogs first.
     */
    private void resumeAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity activity = (MainActivity) getActivity();
                if (activity == null) {
                    return;
                }
                FragmentController controller = activity.getFragmentStack();
                if (controller == null) {
                    return;
                }
                // transitionPending makes several triggers (close, fling, END_PLAY, looping on
                // connect) close the player only once. onResume() clears it again. Nothing closes
                // while the keyguard restricts input.
                if (!isKeyguardLocked() && !transitionPending) {
                    transitionPending = true;
                    dismissMenuFragment();
                    dismissCustomSheet();
                    controller.hidePlayer();
                }
            }
        }, 50);
    }

    /**
     * Reports whether the keyguard is limiting input, as inKeyguardRestrictedInputMode() defines
     * it.
     */
    private boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * The delay goes to sendMessageDelayed, so it is in milliseconds. The message is obtained
     * before removeMessages, so only older queued refreshes are removed, and repeated calls
     * restart the timer rather than stacking loops.
     */
    private void scheduleProgressUpdate(long seconds) {
        Message msg = updateHandler.obtainMessage(MSG_REFRESH);
        updateHandler.removeMessages(MSG_REFRESH);
        updateHandler.sendMessageDelayed(msg, seconds);
    }

    /**
     * Resets the bar to 0 with a max of 100 until the next updateProgressUi sets the real max.
     */
    private void setupSeekBar() {
        SeekBar seebar = binding.seekBar;
        seebar.setProgress(0);
        seebar.setSecondaryProgress(0);
        seebar.setMax(100);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                if (!fromUser || playerService == null) {
                    return;
                }
                // Seeks at most once per 50 ms while dragging; moves in between only redraw.
                long now = SystemClock.elapsedRealtime();
                if ((now - lastSeekTime) > 50) {

                    lastSeekTime = now;
                    try {
                        // Keep the seek inside the buffered part of the track
                        int maxPosition = (int) ((playerService.getQueueSize() - 1) * 0.01f * playerService.getDuration());
                        if (position > maxPosition
                                && playerService.getQueueSize() > 0) {
                            position = maxPosition - 5000;
                        }
                        playerService.seek(position);

                        seekPending = false;
                    } catch (RemoteException e) {
                    }
                }
                // During a drag, MSG_PROGRESS is not sent.
                if (!isSeeking) {
                    updateHandler.sendEmptyMessage(MSG_PROGRESS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Zeroing the time lets the first move of a new drag seek without the 50 ms wait.
                lastSeekTime = 0;
                isSeeking = true;
                try {
                    if (playerService != null) {
                        // A drag starts with skipForward() and ends with skipBackward() on the
                        // service, each only while connected.
                        playerService.skipForward();
                    }
                } catch (RemoteException ex) {
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                isSeeking = false;
                try {
                    seekPending = false;
                    if (playerService != null) {
                        playerService.skipBackward();
                    }
                } catch (RemoteException e) {
                }
            }
        };
        seebar.setOnSeekBarChangeListener(listener);
    }

    private void updateProgressUi() {
        // Stops when the fragment is detached, the service is gone or isStopped is set.
        if (getActivity() == null) {
            return;
        }
        if (playerService == null) {
            return;
        }
        if (isStopped) {
            return;
        }
        try {
            SeekBar seekBar = binding.seekBar;
            float maxLength = playerService.getQueueSize();
            float multiplier = maxLength / 100.0f;
            float position = playerService.getDuration();
            if (position < 0) {
                position = 0;
            }
            // Secondary progress scales getDuration() by getQueueSize() / 100. Example:
            // getQueueSize() 50 and getDuration() 200000 give 100000. getDuration() also becomes
            // the bar's max.
            int maxPosition = (int) (position * multiplier);
            seekBar.setSecondaryProgress(maxPosition);

            maxPosition = (int) (playerService.getDuration());
            seekBar.setMax(maxPosition);

            // Progress is getCurrentPosition(), clamped at 0. The right label shows the remainder
            // as a negative time. Example: getDuration() 200000 and getCurrentPosition() 30500 give
            // "-" with 169 and 30. Both values are truncated to whole seconds by integer division.
            int progress = (int) playerService.getCurrentPosition();
            if (progress < 0) {
                progress = 0;
            }
            seekBar.setProgress(progress);
            long duration = (playerService.getDuration() - progress) / 1000;
            progress /= 1000;
            // Set the various text displays
            binding.durationText.setText("-" + AppUtils.formatDuration(getActivity(), duration));
            binding.timeText.setText(AppUtils.formatDuration(getActivity(), progress));
        } catch (RemoteException e) {
        }
    }

    /**
     * Looks up the playing track in the activity's Realm. If the id call throws, the query runs
     * with a null id; the caller gets a managed Track or null.
     */
    private Track getCurrentTrack() {
        if (playerService == null)
            return null;

        String trackId = null;

        try {
            trackId = playerService.getCurrentTrackId();
        } catch (RemoteException ex) {
            DebugLog.log("RemoteException : " + ex.toString());
        }

        Realm realm = ((MainActivity) getActivity()).getRealm();
        return realm.where(Track.class)
                .equalTo("trackId", trackId)
                .findFirst();
    }

    private GestureDetector.SimpleOnGestureListener createFlingListener() {
        return new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent downEvent, MotionEvent upEvent,
                                   float velocityX, float velocityY) {
                // Screen y grows downward, so a negative down-minus-up value is a downward fling;
                // more than 250 px closes the player. Returning false leaves the event to other
                // handlers.
                if ((downEvent.getY() - upEvent.getY()) < 0
                        && Math.abs(downEvent.getY() - upEvent.getY()) > 250.0f) {
                    resumeAfterDelay();
                }
                return false;
            }
        };
    }

    /**
     * Acts only while isPaused() is true. isPlaying() then picks stop() with the play icon or
     * next() with the pause icon; while isPaused() is false a tap does nothing.
     */
    private void togglePlayPause() {
        try {
            if (playerService != null) {
                if (playerService.isPaused()) {
                    if (playerService.isPlaying()) {
                        playerService.stop();
                        binding.stopButton.setImageResource(R.drawable.ic_player_play);
                    } else {
                        playerService.next();
                        binding.stopButton.setImageResource(R.drawable.ic_player_pause);
                    }
                }
            }
        } catch (RemoteException ex) {
        }
    }

    private void rewindOrRestart() {
        if (playerService == null) {
            return;
        }
        try {
            // Past the first three seconds restart the track, otherwise go to the previous one
            if (playerService.getCurrentPosition() > 3000) {
                playerService.seek(0);
            } else {
                // Going back a track disables the skip controls for 500 ms; a restart does not.
                controlsEnabled = false;
                uiHandler.postDelayed(enableControlsRunnable, 500);
                playerService.previous();
            }

            // In both cases the elapsed time label shows 0 at once, if the view exists.
            if (getView() != null) {
                binding.timeText.setText(AppUtils.formatDuration(getActivity(), 0));
            }
        } catch (RemoteException e) {
        }
    }

    private void playNext() {
        if (playerService == null) {
            return;
        }
        try {
            // The next button's action is the service's rewind(), followed by resetting the time
            // label.
            playerService.rewind();
            if (getView() != null) {
                binding.timeText.setText(AppUtils.formatDuration(getActivity(), 0));
            }
        } catch (RemoteException e) {
        }
    }

    private void cycleRepeatMode() {
        if (playerService == null) {
            return;
        }
        try {
            // Steps NONE to ALL, ALL to CURRENT and CURRENT to NONE: 0 sets 2, 2 sets 1, 1 sets 0.
            // The icon changes at once without waiting for an event.
            switch (playerService.getAudioSessionId()) {
                case REPEAT_NONE:
                    playerService.setRepeatMode(2);
                    binding.rewindButton.setImageResource(R.drawable.ic_repeat_all);
                    break;
                case REPEAT_CURRENT:
                    playerService.setRepeatMode(0);
                    binding.rewindButton.setImageResource(R.drawable.ic_repeat_none);
                    break;
                case REPEAT_ALL:
                    playerService.setRepeatMode(1);
                    binding.rewindButton.setImageResource(R.drawable.ic_repeat_one);
                    break;
                default:
                    break;
            }
        } catch (RemoteException e) {
        }
    }

    private void toggleShuffle() {
        if (playerService == null) {
            return;
        }
        try {
            // Switches between 0 and 1; any other value is left as it is.
            switch (playerService.getShuffleMode()) {
                case SHUFFLE_NONE:
                    playerService.setShuffleMode(1);
                    binding.forwardButton.setImageResource(R.drawable.ic_shuffle_on);
                    break;
                case SHUFFLE_NORMAL:
                    playerService.setShuffleMode(0);
                    binding.forwardButton.setImageResource(R.drawable.ic_shuffle_off);
                    break;
            }
        } catch (RemoteException e) {
        }
    }

    @Subscribe
    public void startPlayTrackEvent(final Events.BoolEntry event) {
        // Stops when checkPurchaseState rejects the event's enabled flag.
        if (!AppUtils.checkPurchaseState(event.enabled, getContext())) {
            return;
        }

        // A non-null trackPlayer means a play is already in progress, so repeat events are
        // dropped.
        if (trackPlayer != null || playerService == null) {
            return;
        }
        // Builds a Track list from the service queue in order and turns shuffle off while playing,
        // before TrackPlayer starts at event.index.
        binding.timeText.setText(AppUtils.formatDuration(getActivity(), 0));
        final Realm realm = RealmManager.getDefaultRealm();
        ArrayList<Track> tracks = new ArrayList<>();
        try {
            String[] queue = playerService.getQueue();
            for (String trackId : queue) {
                Track track = realm.where(Track.class)
                        .equalTo("trackId", trackId)
                        .findFirst();
                tracks.add(track);
            }
            if (playerService.isPlaying()) {
                playerService.setShuffleEnabled(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        int playNormalAt = event.index;
        trackPlayer = new TrackPlayer(((MainActivity) getActivity()), playNormalAt, tracks, getArguments().getString("KEY_TOOLBAR_TITLE"),
                new TrackPlayer.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        // The guard clears on finish or after 2 s, whichever comes first, so
                        // repeat events are blocked for at most 2 s.
                        trackPlayer = null;
                    }
                });
        trackPlayer.play(getContext());

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (trackPlayer != null) {
                    trackPlayer = null;
                }
            }
        }, 2000);

        return;
    }

    /**
     * Keeps the dialog so dismissMenuFragment can close it on a track change or close.
     */
    private void showTrackMenu() {
        Track track = getCurrentTrack();
        if (track != null) {
            menuFragment = PlayerDialog.newInstance(track.getTrackId());
            menuFragment.show(getFragmentManager(), null);
        }
    }

    /**
     * The field is not nulled here; the ShutdownEvent handler does that.
     */
    private void dismissMenuFragment() {
        if (menuFragment == null)
            return;

        menuFragment.dismiss();
    }

    private void dismissCustomSheet() {
        if (customBottomSheet == null)
            return;

        customBottomSheet.dismiss();
    }

    /**
     * Built in onCreateView and reused by fetchLyrics.
     */
    private SpRequest lyricsRequest;
    /**
     * The song whose lyrics are loaded. Null means the next lyrics tap fetches.
     */
    private SpSong currentSong;
    private GestureDetector gestureDetector;
    /**
     * Ends the 500 ms block that skip clicks set on controlsEnabled.
     */
    private final Runnable enableControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlsEnabled = true;
        }
    };

    /**
     * Copies the playing Track out of Realm, then builds the request arguments. A "FREE" purchase
     * type asks for the TXT format and any other type for WSY. Non-Japan users also ask for
     * romanized text.
     */
    private void fetchLyrics() throws RemoteException {

        Realm realm = RealmManager.getDefaultRealm();
        Track track = realm.copyFromRealm(realm.where(Track.class).equalTo("trackId", playerService.getCurrentTrackId()).findFirst());
        realm.close();

        Bundle args = new Bundle();
        String purchaseType = UserPrefs.getPurchaseType(getContext());
        if (purchaseType.equals("FREE")) {
            args.putString("lyricsType", jp.welmerex.sdk.SpLyricsFormat.TXT.getCode());
        } else {
            args.putString("lyricsType", jp.welmerex.sdk.SpLyricsFormat.WSY.getCode());
        }
        args.putString("index", "0");
        args.putString("maxCount", "100");
        args.putString("key_title", track.getTrackTitle());
        args.putString("key_artist", track.getArtistName());
        args.putString("key_album", track.getPackageTitle());
        // Sends track.getDuration() multiplied by 1000 as text, so 215 becomes "215000".
        args.putString("key_duration", String.valueOf(track.getDuration() * 1000));

        if (!UserPrefs.isJapanUser(getContext())) {
            args.putString("with_romanized", "1");
        }

        lyricsRequest.execute(args, new jp.welmerex.sdk.SpResultListener() {
            @Override
            public void onSuccess(Object result) {
                jp.welmerex.sdk.SpSongList songs = (jp.welmerex.sdk.SpSongList) result;
                if (songs.size() > 0) {
                    currentSong = songs.getSong(0);
                    // The first result is the default. The first song whose getPostUserId() is one
                    // of the listed values replaces it.
                    for (SpSong song : (Iterable<SpSong>) songs) {
                        if (song.getPostUserId() != null
                                && (song.getPostUserId().equals("welmerex") || song.getPostUserId().equals("welmerex_ho1")
                                || song.getPostUserId().equals("e_onkyo"))) {
                            currentSong = song;
                            break;
                        }
                    }
                    // The SDK title is replaced by the track's English title for non-Japan users
                    // when the current track is found.
                    String title = currentSong.getTitle();
                    Track track = getCurrentTrack();
                    if (track != null && !UserPrefs.isJapanUser(getContext())) {
                        title = track.getTrackTitleEn();
                    }
                    showLyrics(title, currentSong.getWriter(), currentSong.getComposer());
                } else {
                    // An empty result and every failure callback lead to the same no-lyrics state.
                    showNoLyrics();
                }
            }

            @Override
            public void onCancel() {
                showNoLyrics();
            }

            @Override
            public void onNetworkError(SpNetworkError spNetworkError) {
                showNoLyrics();
            }

            @Override
            public void onServerError(SpServerError spServerError) {
                showNoLyrics();
            }

            @Override
            public void onDataError(SpDataError spDataError) {
                showNoLyrics();
            }
        });
    }

    /**
     * Shows the plain title text in place of the lyrics. Because titleText is visible, the next
     * lyrics tap hides it, and the tap after that retries the fetch.
     */
    private void showNoLyrics() {
        TransitionManager.beginDelayedTransition(binding.controlsLayout);
        binding.titleText.setVisibility(View.VISIBLE);
        headerBinding.description.setVisibility(View.GONE);
        headerBinding.title.setVisibility(View.GONE);
        binding.lyricsView.setVisibility(View.GONE);
        binding.prevButton.setImageResource(R.drawable.ic_lyrics_on);
    }

    private void showLyrics(String title, String lyricist, String composer) {
        // The SDK callback can arrive after detach, so nothing is touched without an activity.
        if (getActivity() == null) {
            return;
        }
        binding.titleText.setVisibility(View.GONE);
        // When all three values are empty the header is hidden. The credit line shows only when
        // both the lyricist and the composer are present, and the title row shows otherwise.
        if (TextUtils.isEmpty(title)
                && TextUtils.isEmpty(lyricist)
                && TextUtils.isEmpty(composer)) {
            headerBinding.title.setVisibility(View.GONE);
            headerBinding.description.setVisibility(View.GONE);
        } else {
            headerBinding.title.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(lyricist) || TextUtils.isEmpty(composer)) {
                headerBinding.description.setVisibility(View.GONE);
            } else {
                headerBinding.description.setVisibility(View.VISIBLE);
                String format = "作詞：%s\n作曲：%s\n";
                headerBinding.description.setText(String.format(format, lyricist, composer));
            }
            headerBinding.title.setText(title);
        }
        TransitionManager.beginDelayedTransition(binding.lyricsView);
        binding.lyricsView.setFocusOnCurrentLine();
        binding.lyricsView.setVisibility(View.VISIBLE);
        binding.prevButton.setImageResource(R.drawable.ic_lyrics_on);
        binding.lyricsView.startLyricsAnimation();
    }

    /**
     * Shows the lyrics already loaded for currentSong without changing the header.
     */
    private void showLyricsView() {
        TransitionManager.beginDelayedTransition(binding.lyricsView);
        binding.lyricsView.setFocusOnCurrentLine();
        binding.lyricsView.setVisibility(View.VISIBLE);
        binding.prevButton.setImageResource(R.drawable.ic_lyrics_on);
        binding.lyricsView.startLyricsAnimation();
    }
}
