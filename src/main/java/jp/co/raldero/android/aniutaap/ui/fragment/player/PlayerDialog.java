/*
 * Bottom sheet for one track, looked up by its id in Realm. It shows a sleep-timer row, an artist
 * row and a package row. Tapping the artist or package row dismisses the sheet and, 50 ms later,
 * hides the player and replaces the content fragment through the host's fragment stack. The sleep
 * timer is a shared singleton: the sheet reads its state to fill the row and changes its option
 * when a choice event arrives. Bus events are received only between onResume and onPause. Every
 * dismissal, including one from a row tap, posts a ShutdownEvent.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ListItemBinding;
import jp.co.raldero.android.aniutaap.service.player.SleepTimer;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.FragmentController;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistPagerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;

/**
 * プレイヤーのモーダル
 */
public class PlayerDialog extends BottomSheetDialogFragment {

    /**
     * Assigned in onCreateView and read by every bind method and event handler, so those must run
     * after the view is created.
     */
    private ListItemBinding binding;

    // player setting
    private SleepTimer playerManager;

    // fragment navigation
    private FragmentController navigator;

    public static PlayerDialog newInstance(String trackId) {
        Bundle args = new Bundle();
        args.putString("KEY_TRACK_ID", trackId);

        PlayerDialog fragment = new PlayerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so choice and countdown events update
        // this sheet only while it is resumed.
        Events.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Events.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListItemBinding.inflate(inflater, container, false);

        // fragment navigation
        navigator = ((MainActivity)getActivity()).getFragmentStack();

        // initialize player manager
        playerManager = SleepTimer.getInstance();
        // SleepTimer is a singleton, so this context replaces whatever context another caller set
        // before.
        playerManager.setContext(getContext());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // realmからレコードを取得
        Realm realm = RealmManager.getDefaultRealm();
        // copyFromRealm returns a copy detached from Realm, whose fields the click listeners can
        // still read after this method returns; a Track with the given id must be stored.
        Track track = realm.copyFromRealm(realm.where(Track.class).equalTo("trackId", getArguments().getString("KEY_TRACK_ID")).findFirst());

        // player controls
        updatePlayerControls();

        // アーティスト
        bindArtistRow(track);

        // パッケージ
        bindPackageRow(track);

        // タップリスナーを設定
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the root closes the sheet, which also triggers onDismiss and its
                // ShutdownEvent.
                PlayerDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, including the ones that precede navigation from the artist
        // and package rows.
        BusProvider.post(new Events.ShutdownEvent());
    }

    private void updatePlayerControls() {
        SleepTimer.SleepTimerOption option = playerManager.getOption();

        TextView subtitle = binding.subtitleView;
        binding.dateView.setText(R.string.player_queue_title_sleep);
        binding.iconView.setImageResource(R.drawable.ic_bedtime_black_24dp);

        // When the timer is OFF the remaining-time line is hidden; any other option shows a time.
        if (option == SleepTimer.SleepTimerOption.OFF) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setVisibility(View.VISIBLE);

            long remained = playerManager.getRemainingMillis();
            // A zero remainder on a timer that is not running means no countdown has started, so
            // the full duration is shown instead; for example, a 900000 ms duration is shown as
            // 900 seconds.
            if (remained == 0 && !playerManager.isRunning()) {
                remained = playerManager.getDurationMillis();
            }

            // Integer division drops the milliseconds, so 61999 ms becomes 61 seconds.
            subtitle.setText(AppUtils.formatTime(remained / 1000));
        }

        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSleepTimerDialog();
            }
        });
    }

    private void bindArtistRow(final Track track) {
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is chosen at tap time: the Japanese name for Japan users, otherwise the
                // English one.
                final String name = UserPrefs.isJapanUser(getContext()) ? track.getArtistName() : track.getArtistNameEn();
                PlayerDialog.this.dismiss();

                // delay transaction
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlayerDialog.this.navigator.hidePlayer();

                        PlayerDialog.this.navigator.replaceContentFragment(ArtistPagerFragment.newInstance(track.getArtistId(), name), false);
                    }
                }, 50L);
            }
        });

        String title = UserPrefs.isJapanUser(getContext()) ? track.getArtistName() : track.getArtistNameEn();
        binding.titleView.setText(title);
        Picasso.with(getContext()).load(ThumbnailUrls.thumbnailUrl(track.getArtistThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320)).into(binding.thumbnailView);
    }

    private void bindPackageRow(final Track track) {
        binding.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerDialog.this.dismiss();

                // delay transaction
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlayerDialog.this.navigator.hidePlayer();
                        PlayerDialog.this.navigator.replaceContentFragment(PackageTracksFragment.newInstance(track.getPackageId()), false);
                    }
                }, 50L);
            }
        });

        // As with the artist row, Japan users see the Japanese package title and others see the
        // English title.
        String title = UserPrefs.isJapanUser(getContext()) ? track.getPackageTitle() : track.getPackageTitleEn();
        binding.countView.setText(title);
        Picasso.with(getContext()).load(ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320)).into(binding.actionIcon);
    }

    private void showSleepTimerDialog() {
        // The current option's ordinal is passed as the checked item. singleChoiceEvent handles
        // only pairs whose height is 0, the same value passed as the last argument here.
        String[]optionItems = getResources().getStringArray(R.array.player_sleep_timer_options);
        ((MainActivity)getActivity()).getDialogHelper().showChoiceDialog("", optionItems, playerManager.getOption().ordinal(), getString(R.string.player_queue_positive), 0);
    }

    /* ----------------------------------------------------------------------------
     * event handlers
     ---------------------------------------------------------------------------- */

    @Subscribe
    public void singleChoiceEvent(Events.SizePair sizePair) {
        // Pairs with any other height are ignored; the width is read as the option index.
        if (sizePair.height == 0) {
            SleepTimer.SleepTimerOption option = SleepTimer.SleepTimerOption.fromIndex(sizePair.width);
            // Any option other than OFF and CANCEL is reported as "on".
            String display = "on";

            switch (option) {
                case OFF:
                    display = "off";
                    break;
                case CANCEL:
                    // CANCEL is reported to analytics but returns before setOption, so the timer
                    // keeps its current option.
                    CutleryApp.getInstance().getAnalytics().sendEvent("プレイヤー", "Player", "SleepTimer", "cancel");
                    return;
            }

            CutleryApp.getInstance().getAnalytics().sendEvent("プレイヤー", "Player", "SleepTimer", display);
            // OFF also reaches this line, so choosing it both reports "off" and sets the timer to
            // OFF.
            playerManager.setOption(option);
        }
    }

    @Subscribe
    public void onCountdownEvent(Events.DurationLabel event) {
        String formatted = event.formatted;
        // An empty or null label hides the remaining-time line, and any other label replaces its
        // text.
        if (TextUtils.isEmpty(formatted)) {
            binding.subtitleView.setVisibility(View.GONE);
        } else {
            binding.subtitleView.setVisibility(View.VISIBLE);
            binding.subtitleView.setText(formatted);
        }
    }
}
