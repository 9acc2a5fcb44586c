/*
 * Hosts the app's single screen: it binds the Play billing service, starts AppsFlyer and Pinpoint
 * analytics, and builds the fragment controller, mini player and bottom navigation. It then reacts
 * to Otto bus events, local push broadcasts and deep-link URIs. Startup runs in order: onCreate
 * wires components, onStart checks permissions and starts sync, news check and play-log upload,
 * and onResume handles any pending intent and registers the push receiver. A sync result arrives
 * as Events.RequestHolder and either shows an API error or picks the first fragment. Intents, push
 * dialogs and openUrl all reach handleDeepLink, and in-flight fields (programTracksTask,
 * allianceTask, trackPlayer) block duplicate work.
 */
package jp.co.raldero.android.aniutaap.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.android.vending.billing.IInAppBillingService;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.iid.InstanceID;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AesUrlCipher;
import jp.co.raldero.android.aniutaap.application.RalderoApplication;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.AppsFlyerListener;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.PromptCounter;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayerPlayState;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.AllianceLoginRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.KeywordDictionaryRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryListRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlayLogRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ReactivateTokenRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ShareProgramTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.TrackRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramListRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.NewsCheckTask;
import jp.co.raldero.android.aniutaap.cutlery.media.SyncTask;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.MiniPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.MusicPlayerController;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.service.player.PlayerConnector;
import jp.co.raldero.android.aniutaap.service.player.SleepTimer;
import jp.co.raldero.android.aniutaap.ui.adapter.pager.TabPagerAdapter;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.ErrorMessageFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.FragmentController;
import jp.co.raldero.android.aniutaap.ui.fragment.WebPageFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.BaseWebFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.search.SearchFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.search.SearchTabsFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.AbstractRealmListFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.AddToPlaylistFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.LibraryEditFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.LibraryFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.LibraryMenuFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.LibraryPlayHistoryFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.LibraryTrackListFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.ArtistTracksFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.LibraryEditFragmentFactory;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.LibraryHistoryFragmentFactory;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.LibraryPlaylistFragmentFactory;
import jp.co.raldero.android.aniutaap.ui.fragment.library.collection.TrackListFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.player2.PlayerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistCreateFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistDetailFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.browse.CategoryFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.browse.PlaylistFolderFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.news.NewsFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.info.PurchaseFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.info.SettingsFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.info.WebViewFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.purchase.RedeemCodeFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.purchase.SubscriptionFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.login.LoginOptionsFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistPagerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.rankingtracks.RankingTrackFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.home.HomeFragment;

/**
 * Registers itself as the player controller's callback in onCreate and unregisters in onDestroy,
 * so playback-end, title and pause notifications reach only a live instance.
 */
public class MainActivity extends BaseActivity implements MusicPlayerController.PlayerCallback{
    /**
     * Holds two slots that most logic tests separately: a content fragment (getContentFragment)
     * and an overlay in the player slot (getPlayerFragment), which back handling and
     * showInitialFragment check first.
     */
    private FragmentController fragmentStack;
    private MiniPlayer miniPlayer;

    private BottomNavigationView bottomNavigation;

    private Realm realm;
    /**
     * Computed in each onStart and passed to SyncTask to request a full refresh.
     */
    boolean needsRefresh;
    /**
     * Stays null until the billing bind completes and again after a disconnect, so
     * getBillingService can return null right after onCreate; onDestroy unbinds only when it is
     * non-null.
     */
    private IInAppBillingService billingService;
    /**
     * Static, so one manager is shared by every instance of this activity and survives recreation;
     * the first onCreate that finds it null creates it.
     */
    public static PinpointManager pinpointManager;
    private TrackPlayer trackPlayer;
    /**
     * Non-null while a shared-playlist request is running; loadProgramTracks returns early while
     * it is set, and it is cleared on error, on the first matching Realm result, or by
     * serviceErrorHanding.
     */
    private ShareProgramTracksRequest programTracksTask;
    /**
     * Guards alliance login so repeated /auth links do not start a second request; only the
     * request's onError callback resets it to null.
     */
    private AllianceLoginRequest allianceTask;

    /**
     * Receives the binder asynchronously after bindService in onCreate and converts it to the
     * billing interface; a disconnect nulls the field so callers can tell the service is gone.
     */
    private ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * Initialises the AWS mobile client on every call but builds the Pinpoint manager only when
     * the static field is null, so every later call returns the same instance built from the
     * client's configuration and credentials.
     */
    public static PinpointManager obtainPinpointManager(Context context) {
        AWSMobileClient.getInstance().initialize(context).execute();
        if (pinpointManager == null) {
            final AWSConfiguration awsConfig = AWSMobileClient.getInstance().getConfiguration();
            PinpointConfiguration pinpointConfig = new PinpointConfiguration(
                    context,
                    AWSMobileClient.getInstance().getCredentialsProvider(),
                    awsConfig
            );
            pinpointManager = new PinpointManager(pinpointConfig);
        }
        return pinpointManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is forwarded, as an IntentResult event carrying the data and both
        // codes; results with any other request code are dropped, and super is not called.
        if (requestCode == 1001) {
            BusProvider.post(new Events.IntentResult(data, requestCode, resultCode));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dialogHelper = new DialogHelper(this);

        // The billing intent is bound explicitly to the Play Store package; binding is
        // asynchronous, and billingConnection stores the result when it arrives.
        Intent bIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bIntent.setPackage("com.android.vending");
        bindService(bIntent, billingConnection, Context.BIND_AUTO_CREATE);

        AppsFlyerLib.getInstance().startTracking(getApplication(), AppConfig.appsFlyerDevKey);

        // The AppsFlyer UID is reused as the customer user id, so both identifiers match for this
        // install.
        AppsFlyerLib.getInstance().setCustomerUserId(AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerListener());
        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        // On API 21 and above the layout extends under the status bar, which gets a translucent
        // black tint instead of its solid theme colour.
        if (Build.VERSION.SDK_INT >= 21) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.parseColor("#33000000"));
        }

        CutleryApp.getInstance().getPlayerController().setCallback(this);

        AWSMobileClient.getInstance().initialize(this).execute();
        // Only the first instance in the process creates the manager and registers the push token;
        // InstanceID.getToken blocks on network I/O, so it runs on a separate thread.
        if(pinpointManager == null){
            pinpointManager = obtainPinpointManager(getApplicationContext());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InstanceID instanceID = InstanceID.getInstance(MainActivity.this);
                        String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");
                        DebugLog.logEvent("NotError",token);
                        pinpointManager.getNotificationClient().registerDeviceToken(token);
                    }catch (Exception e){

                    }
                }
            }).start();
        }

        // Starts and at once stops a session and then submits queued events, so each onCreate
        // sends one short session plus any events recorded so far.
        pinpointManager.getSessionClient().startSession();
        pinpointManager.getSessionClient().stopSession();
        pinpointManager.getAnalyticsClient().submitEvents();

        // Must be created before the navigation listener and the bus handlers run, because they
        // all go through getFragmentStack without null checks.
        fragmentStack = new FragmentController(this);
        // Also built before the footer listener, since getMiniPlayer is used by playback callbacks
        // and error handling.
        miniPlayer = new MiniPlayer(this);
        // a tap on the mini player reopens the player on the current track
        findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentStack.showPlayerWithTitle("");
            }
        });

        // This Realm instance is opened here, returned by getRealm and closed in onDestroy; the
        // Realm instances opened in handleDeepLink and loadProgramTracks are separate from it.
        realm = RealmManager.getDefaultRealm();
        ((RalderoApplication) getApplication()).attachActivity(this);

        bottomNavigation = ((BottomNavigationView) findViewById(R.id.bottom_navigation));
        // applyMenuIcon changes only menu items whose title is still empty, so for non-Japan users
        // this gives the blank slot a home icon and title.
        if(!UserPrefs.isJapanUser(MainActivity.this)) {
            applyMenuIcon(R.drawable.ic_home_inactive_en, R.string.navigation_home);
        }
        // Selecting the tab already on screen builds nothing and returns false; the search tab is
        // the one exception and instead calls resetSearch on the existing fragment.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Fragment toReplace = null;
                Fragment currentFragment = getFragmentStack().getContentFragment();
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        if (!(currentFragment instanceof HomeFragment))
                            toReplace = HomeFragment.newInstance();
                        break;
                    case R.id.navigation_search:
                        if (!(currentFragment instanceof SearchFragment))
                            toReplace = SearchFragment.newInstance();
                        else
                            ((SearchFragment) currentFragment).resetSearch();
                        break;
                    case R.id.navigation_category:
                        if (!(currentFragment instanceof CategoryFragment))
                            toReplace = CategoryFragment.newInstance();

                        break;
                    case R.id.navigation_library:
                        if (!(currentFragment instanceof LibraryFragment))
                            toReplace = LibraryFragment.newInstance();

                        break;
                    // The same menu slot leads to different screens: WebViewFragment for Japan
                    // users, SettingsFragment for everyone else.
                    case R.id.navigation_light:
                        if(UserPrefs.isJapanUser(MainActivity.this)) {
                            if (!(currentFragment instanceof WebViewFragment))
                                toReplace = WebViewFragment.newInstance();
                        }else{
                            if (!(currentFragment instanceof SettingsFragment))
                                toReplace = SettingsFragment.newInstance();
                        }
                        break;
                }
                // A null result means the requested type is already the content fragment (or the
                // id is unknown), so returning false leaves the selection unchanged.
                if (toReplace == null)
                    return false;

                getFragmentStack().replaceContentFragment(toReplace, false);
                return true;
            }
        });

        // Counts this launch; onResume later asks the same counter whether the threshold for the
        // review prompt has been reached.
        PromptCounter.getInstance().recordAppLaunch(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If a permission is missing, SplashActivity is started and everything below is skipped,
        // so no sync, news check or log upload runs until a later onStart passes the check.
        if(!checkPermissions()){
            return;
        }

        AppSettingRepository appSettingRepository = AppSettingRepository.getInstance();
        // A refresh is requested when no settings are cached at all or the repository reports that
        // they are stale; for example, a first launch has a null setting and so always refreshes.
        needsRefresh = appSettingRepository.getSetting() == null || appSettingRepository.isUpdateNeeded();
        new SyncTask(this, needsRefresh).execute();
        // News is checked only for Japan users; the notice icon is shown when the task forces it
        // or when the stored read flag is still false.
        if(UserPrefs.isJapanUser(this)){
            new NewsCheckTask(this, new NewsCheckTask.NewsCheckCallback() {
                @Override
                public void onChecked(boolean forceShow) {
                    boolean readNews = PreferenceStore.getBoolean(getApplicationContext(), "PREF_KEY_CHECK_READ_NEWS", false);
                    if(forceShow || !readNews) {
                        if (UserPrefs.isJapanUser(MainActivity.this)) {
                            showNotice(R.drawable.ic_about_inactive_ja);
                        }
                    }
                }
            }).execute();
        }

        // Stored play logs are uploaded only while online and only when the first PlayLogStore
        // holds at least one entry, so empty or offline starts make no request.
        if(!AppUtils.isOffline(this)){
            PlayLogStore playLogStore = getRealm().where(PlayLogStore.class).findFirst();
            if(playLogStore != null && playLogStore.getLogs().size() > 0){
                new PlayLogRequest(this, null).execute();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles a URI delivered with the launch intent; handleIntent then replaces the stored
        // intent, so later resumes do not replay the same deep link.
        handleIntent(getIntent());

        // One second after each resume, if the launch threshold is reached, a TextEvent with null
        // text is posted, and showReviewDialog in this class shows the review dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(PromptCounter.getInstance().isLaunchThresholdReached(MainActivity.this)){
                    BusProvider.post(new Events.TextEvent(null));
                }
            }
        }, 1000);

        // Registered here and unregistered in onPause, so push dialogs appear only while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("push-notification"));
    }

    @Override
    protected void onPause() {
        super.onPause();
            // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared so the shared player controller stops calling into this destroyed instance.
        CutleryApp.getInstance().getPlayerController().setCallback(null);

        ((RalderoApplication) getApplication()).detachActivity();

        // Closes the Realm opened in onCreate; getRealm must not be used after this.
        realm.close();
        // Unbinding only when the service is still set keeps unbindService away from a connection
        // that has already dropped.
        if(billingService != null){
            unbindService(billingConnection);
        }
    }

    /**
     * Shows a dialog for each "push-notification" broadcast, with title and body read from the
     * intent's "data" bundle; OK follows "pinpoint.deeplink" through handleDeepLink when that
     * value is non-empty.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            DebugLog.log("Received notification from local broadcast. Display it in a dialog.");
            final Bundle data = intent.getBundleExtra("data");
            DebugLog.log("pinpoint data: " + data);
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(data.getString("pinpoint.notification.title"))
                    .setMessage(data.getString("pinpoint.notification.body"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            String deepLink = data.getString("pinpoint.deeplink", null);
                            if (!TextUtils.isEmpty(deepLink)) {
                                handleDeepLink(Uri.parse(deepLink));
                            }
                        }
                    }).show();
        }
    };

    @Override
    public void onBackPressed() {
        // Back presses go to the player slot first: a PlayerFragment is hidden, the listed editor
        // and list fragments are popped, and other AbstractRealmListFragment types reload their
        // data before being popped.
        Fragment playerFragment = fragmentStack.getPlayerFragment();
        if (playerFragment != null) {
            if (playerFragment instanceof PlayerFragment) {
                fragmentStack.hidePlayer();
                return;
            } else if (playerFragment instanceof PlaylistCreateFragment
                    || playerFragment instanceof AddToPlaylistFragment
                    || playerFragment instanceof LibraryMenuFragment
                    || playerFragment instanceof TrackListFragment
                    || playerFragment instanceof LibraryPlaylistFragmentFactory
                    || playerFragment instanceof LibraryHistoryFragmentFactory
                    || playerFragment instanceof ArtistTracksFragment
                    || playerFragment instanceof LibraryEditFragmentFactory
                    || playerFragment instanceof LibraryEditFragment
                    || playerFragment instanceof LoginOptionsFragment
                    || playerFragment instanceof RedeemCodeFragment) {
                fragmentStack.popPlayerFragment();
                return;
            } else if (playerFragment instanceof AbstractRealmListFragment) {
                ((AbstractRealmListFragment) playerFragment).reloadData();
                fragmentStack.popPlayerFragment();
            }
        }

        // Any non-null player-slot fragment consumes the press, including types not matched above,
        // so content navigation changes only when the slot is empty.
        if (playerFragment != null) {
            return;
        }
        Fragment currentFragment = getFragmentStack().getContentFragment();
        // A web-based content fragment handles back itself and the controller's own back handling
        // is skipped; any other content fragment falls through to fragmentStack.handleBack.
        if (currentFragment instanceof BaseWebFragment) {
            ((BaseWebFragment) currentFragment).onBackPressed();
            return;
        }
        fragmentStack.handleBack();
    }

    @Subscribe
    public void initTaskEvent(Events.RequestHolder dto) {
        // A nonzero code shows the API error only while online; code 0, or any code while offline,
        // moves on to the initial fragment, so code 18 received offline still shows the initial
        // fragment.
        if((dto.request.getCode() != 0 && !AppUtils.isOffline(this))) {
            showApiError(dto.request);
            return;
        }
        showInitialFragment();
    }

    @Subscribe
    public void showRegisterDialog(Events.SkipEvent dto) {
        getDialogHelper().showMessage(getString(R.string.dialog_register_accounts_required_message));
    }

    @Subscribe
    public void openPurchaseFragmentEvent(Events.DoneEvent doneEvent) {
        // The player overlay is hidden only when it is a PlayerFragment; other overlays stay above
        // the purchase screen that replaces the content.
        if (fragmentStack.getPlayerFragment() instanceof PlayerFragment) {
            fragmentStack.hidePlayer();
        }
        fragmentStack.replaceContentFragment(PurchaseFragment.newInstance(), false);
    }

    @Subscribe
    public void cacheVolumeErrorHanding(Events.HideEvent hideEvent) {
        getDialogHelper().showGenericError();
    }

    @Subscribe
    public void serviceErrorHanding(Events.IndexedText indexedText) {
        // default sits before case 1, so unknown indices such as 999 share the code-1 dialog; only
        // 202 and 203 show other dialogs.
        switch (indexedText.index) {
            default:
            case 1:
            case 3:
            case 100:
            case 101:
            case 200:
            case 201:
            case 23:
            case 404:
                getDialogHelper().showCodeDialog(1, indexedText.text);
                break;
            case 202:
                getDialogHelper().showMastodonLogin();
                break;
            case 203:
                getDialogHelper().showLogoutDialog();
                break;
            case 400:
            case 401:
            case 402:
                getDialogHelper().showCodeDialog(1, indexedText.text);
                break;
        }
        // Dropping the reference lets the next makeplaylist link start a new share request.
        if (programTracksTask != null) {
            programTracksTask = null;
        }

        // One second after the dialog, playback is stopped, the mini player is hidden and the
        // player title is cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayerConnector.stop();
                getMiniPlayer().hide();
                getFragmentStack().setPlayerTitle("");
            }
        }, 1000);
    }

    @Subscribe
    public void showErrorDialog(Events.TextValue textValue) {
        getDialogHelper().showCodeDialog(0, textValue.text);
    }

    @Subscribe
    public void tootFinishEvent(Events.DialogDismissal dto) {
        Toast.makeText(this, getString(R.string.success_toot_sending), Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult dto) {
        dto.dialog.dismiss();
    }

    @Subscribe
    public void dialogPositiveClickEvent(Events.PositionHolder dto) {
        // Position 100 closes the activity and removes its task; every other position is ignored.
        switch(dto.position){
            case 100:
                finishAndRemoveTask();
                break;
        }
    }

    @Subscribe
    public void pushReceiveEvent(Events.TitlePosition description) {
        getDialogHelper().showInfoDialog(description.title, description.description);
    }

    @Subscribe
    public void showOfferDialog(Events.ClickEvent event) {
        getDialogHelper().showConfirmAction();
    }

    @Subscribe
    public void showReviewDialog(Events.TextEvent event) {
        getDialogHelper().showReviewDialog(event.text);
    }

    @Subscribe
    public void sendDeviceTokenForAws(Events.UserHolder userHolder) {
        // Outside production builds no targeting attributes are sent.
        if(!AppConfig.isProduction){
            return;
        }
        if(pinpointManager != null){
            // Each attribute is a one-element list: purchase type and user id come from the
            // event's user, and country_app_mode is always "jp" here; updateEndpointProfile then
            // pushes all three together.
            ArrayList<String> hp_market_status = new ArrayList<>();
            hp_market_status.add(userHolder.user.getPurchaseType());

            ArrayList<String> userArea = new ArrayList<>();
            userArea.add("jp");

            ArrayList<String> userId = new ArrayList<>();
            userId.add(userHolder.user.getUserId());

            pinpointManager.getTargetingClient().addAttribute("purchase_type", hp_market_status);
            pinpointManager.getTargetingClient().addAttribute("country_app_mode", userArea);
            pinpointManager.getTargetingClient().addAttribute("user_id", userId);
            pinpointManager.getTargetingClient().updateEndpointProfile();
        }
    }

    public FragmentController getFragmentStack() {
        return fragmentStack;
    }

    public MiniPlayer getMiniPlayer() {
        return miniPlayer;
    }
    public Realm getRealm() {
        return realm;
    }
    public IInAppBillingService getBillingService() {
        return billingService;
    }

    @Override
    public void onPlayEnded() {
        miniPlayer.hide();
    }

    @Override
    public void onTitleChanged(String title) {
        DebugLog.log("MainActivityBase.onPlayerMetaChanged()");
        PlayerConnector.updateTitle(this, title);
    }

    @Override
    public void onPlayPaused() {
        PlayerConnector.pause();
    }

    /**
     * Only marks the menu item at this zero-based position as checked and replaces no fragment; an
     * index outside the menu size makes getItem throw.
     */
    public void selectNavigationItem(int index) {
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        MenuItem item = navigation.getMenu().getItem(index);
        item.setChecked(true);
    }

    /**
     * Code 18 and codes 115 and 117 open an ErrorMessageFragment in the player slot instead of a
     * dialog; 202 and 203 show login and logout dialogs, and every other code shows code dialog 0
     * with the server message.
     */
    private void showApiError(ApiError result) {
        switch (result.getCode()) {
            default:
                getDialogHelper().showCodeDialog(0, result.getMessage());
                break;
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
                getDialogHelper().showCodeDialog(0, result.getMessage());
                break;
            case 202:
                getDialogHelper().showMastodonLogin();
                break;
            case 203:
                getDialogHelper().showLogoutDialog();
                break;
            case 18:
                getFragmentStack().addPlayerFragment(ErrorMessageFragment.newInstance(getString(R.string.no_track_error)), true);
                break;
            case 115:
            case 117:
                getFragmentStack().addPlayerFragment(ErrorMessageFragment.newInstance(getString(R.string.premium_track_error)), true);
                break;
        }
    }

    private void showInitialFragment() {
        // When a minimum version is configured and compareVersions returns 1 for it against the
        // installed version name, only the update dialog is shown and the navigation and fragments
        // are left untouched.
        if(!TextUtils.isEmpty(AppSettingRepository.getInstance().getAndroidVersionMin()) && AppUtils.compareVersions(AppSettingRepository.getInstance().getAndroidVersionMin(), CutleryApp.getInstance().getVersionName()) == 1){
            getDialogHelper().showUpdateDialog();
            return;
        }

        bottomNavigation.setVisibility(View.VISIBLE);
        // With a token or an open overlay, an existing fragment in either slot is kept, so a
        // repeat sync from onStart does not reset navigation; only an empty screen gets
        // HomeFragment.
        if (!TextUtils.isEmpty(UserPrefs.loadUserInfo(this).getToken()) ||
                getFragmentStack().getPlayerFragment() != null) {
            if (fragmentStack.getPlayerFragment() != null)
                return;
            if (fragmentStack.getContentFragment() != null)
                return;
            if(!UserPrefs.isJapanUser(MainActivity.this)) {
                applyMenuIcon(R.drawable.ic_home_inactive_en, R.string.navigation_home);
            }
            getFragmentStack().replaceContentFragment(HomeFragment.newInstance(), false);
        } else {
            // Without a token the welcome screen sits in the player slot under
            // TAG_WELCOME_FRAGMENT, the tag that alliance login later passes to addBackStackEntry.
            getFragmentStack().addPlayerFragmentWithTag(SubscriptionFragment.newInstance(), "TAG_WELCOME_FRAGMENT", true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * onNewIntent does not store the new intent, so the onResume that follows still sees the
     * cleared one and the URI is handled only once.
     */
    private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (data == null) return;
        handleDeepLink(data);
        setIntent(new Intent());
    }

    /**
     * Routes URIs by host: "top" opens a top-level screen, "common" opens content or starts
     * playback, token or playlist flows, and "alliance" handles external login.
     */
    public void handleDeepLink(Uri uri) {
        Fragment contentFragment = fragmentStack.getContentFragment();
        // When nothing is shown yet, HomeFragment is placed first so the delayed target replaces a
        // real screen.
        if(contentFragment == null){
            getFragmentStack().replaceContentFragment(HomeFragment.newInstance(), false);
        }
        // For example, host "top" with path "/search/artists" builds an artist search tab, and it
        // replaces the content 500 ms later; an unknown path returns without any change.
        if(uri.getHost().equals("top")) {
            final Fragment target ;
            switch(uri.getPath()){
                case "/home":
                    target = HomeFragment.newInstance();
                    break;
                case "/search":
                    target = SearchFragment.newInstance();
                    break;
                case "/search/worklist" :
                    target = SearchTabsFragment.newInstance(getString(R.string.search_words), TabPagerAdapter.TabType.TITLE);
                    break;
                case "/search/artists":
                    target = SearchTabsFragment.newInstance(getString(R.string.search_artist), TabPagerAdapter.TabType.ARTIST);
                    break;
                case "/library/single":
                    target = LibraryTrackListFragment.newInstance();
                    break;
                case "/library/history":
                    target = LibraryPlayHistoryFragment.newInstance();
                    break;
                case "/news":
                    target = NewsFragment.newInstance(getString(R.string.title_news));
                    break;
                case "/setting":
                    target = SettingsFragment.newInstance();
                    break;
                case "/setting/purchase":
                    // Purchase uses its own delayed replacement and returns, so it skips the
                    // shared delayed step at the end of this branch.
                    final Fragment purchase = PurchaseFragment.newInstance();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getFragmentStack().replaceContentFragment(purchase, false);
                        }
                    }, 500);
                    return;
                case "/category":
                    target = CategoryFragment.newInstance();
                    break;
                default:
                    return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFragmentStack().replaceContentFragment(target, false);
                }
            }, 500);
        }else if(uri.getHost().equals("common")){
            final Fragment target;
            switch(uri.getPath()){
                case "/package":
                    target = PackageTracksFragment.newInstance(uri.getQueryParameter("packageid"));
                    break;
                case "/artist" :
                    target = ArtistPagerFragment.newInstance(uri.getQueryParameter("artistid"), "");
                    break;
                // Needs an access token; when no UserProgramList is stored yet, it starts an async
                // query, requests the list from the server, and continues when the first non-empty
                // result loads.
                case "/makeplaylist" :
                    if(TextUtils.isEmpty(UserPrefs.getAccessToken(this))) return;
                    Realm realm = RealmManager.getDefaultRealm();
                    UserProgramList list = realm.where(UserProgramList.class).findFirst();
                    if(list == null) {
                        realm.where(UserProgramList.class).findAllAsync().addChangeListener(new RealmChangeListener<RealmResults<UserProgramList>>() {
                            @Override
                            public void onChange(RealmResults<UserProgramList> results) {
                                if(!results.isValid()) return;
                                if(results.isLoaded() && results.size() > 0){
                                    // Listeners are removed before continuing so later Realm
                                    // writes do not start a second playlist load.
                                    results.removeAllChangeListeners();
                                    loadProgramTracks(results.first(), uri.getQueryParameter("playlistid"));
                                }
                            }
                        });
                        new UserProgramListRequest(this, null).execute();
                    }else{
                        loadProgramTracks(list, uri.getQueryParameter("playlistid"));
                    }
                    return;
                // A track already in Realm plays its audition at once; otherwise an async query
                // waits while TrackRequest fetches it, and the listener detaches after the first
                // non-empty result.
                case "/play":
                    String trackId = uri.getQueryParameter("trackid");
                    Realm realm1 = RealmManager.getDefaultRealm();
                    Track track = realm1.where(Track.class).equalTo("trackId", trackId).findFirst();
                    if(track == null) {
                        realm1.where(Track.class).equalTo("trackId", trackId).findAllAsync().addChangeListener(new RealmChangeListener<RealmResults<Track>>() {
                            @Override
                            public void onChange(RealmResults<Track> results) {
                                handleResults(results);
                            }

                            public void handleResults(RealmResults<Track> results) {
                                if (results.isValid() && results.size() > 0) {
                                    showAuditionDialog(results.first());
                                    results.removeAllChangeListeners();
                                }
                            }
                        });
                        ArrayList<String> trackIds = new ArrayList<>();
                        trackIds.add(uri.getQueryParameter("trackid"));
                        new TrackRequest(this, trackIds).execute();
                    }else{
                        showAuditionDialog(track);
                        return;
                    }
                    return;
                case "/playlist":
                    target = PlaylistDetailFragment.newInstance(uri.getQueryParameter("playlistid"));
                    break;
                case "/playlistfolder" :
                    target = PlaylistFolderFragment.newInstance(uri.getQueryParameter("folderid"), "");
                    break;
                case "/rankingall":
                    target = RankingTrackFragment.newInstance();
                    break;
                // bkurl must contain the R.string.raldero text, otherwise an error dialog appears
                // after 500 ms; for example, bkurl "<bkurl>" with token "abc" opens
                // "<bkurl>/?token=abc".
                case "/requesttoken/" :
                    final String bkUrl = uri.getQueryParameter("bkurl");
                    if(!bkUrl.contains(getString(R.string.raldero))){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getDialogHelper().showCodeDialog(1, getString(R.string.wrong_data_time));
                            }
                        }, 500);
                        return;
                    }
                    // Without an access token the redirect still happens with an empty token, and
                    // the ranking screen is then shown here.
                    if(TextUtils.isEmpty(UserPrefs.getAccessToken(this))){
                        openAppWithToken("", bkUrl);
                        target = RankingTrackFragment.newInstance();
                        break;
                    }
                    // With a token, a fresh value is fetched from the server and encrypted before
                    // the redirect, so this path returns immediately and the redirect comes later
                    // from the callback.
                    final ReactivateTokenRequest tokenTask = new ReactivateTokenRequest(this, new ReactivateTokenRequest.TokenCallback() {
                        @Override
                        public void onTokenReceived(String encrypted) {
                            try {
                                openAppWithToken(AesUrlCipher.getInstance().encrypt(encrypted), bkUrl);
                            }catch (InvalidKeyException e) {
                                e.printStackTrace();
                            } catch (BadPaddingException e) {
                                e.printStackTrace();
                            } catch (IllegalBlockSizeException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidAlgorithmParameterException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    tokenTask.execute();
                    return;
                default:
                    return;
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFragmentStack().replaceContentFragment(target, false);
                }
            }, 500);
        }else if(uri.getHost().equals("alliance")){
           // Only path "/auth" is handled; an "error" parameter becomes a code dialog, for example
           // error=42 calls showCodeDialog(42, ...), and a non-numeric value shows the generic
           // error.
           switch(uri.getPath()){
               case "/auth":
                   String errorCode = uri.getQueryParameter("error");
                   if(!TextUtils.isEmpty(errorCode)){
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               try {
                                   getDialogHelper().showCodeDialog(Integer.valueOf(errorCode), getString(R.string.wrong_code, errorCode));
                               } catch (NumberFormatException e) {
                                   getDialogHelper().showGenericError();
                               }
                           }
                       }, 500);
                   }else{
                       // Playback is reset before login so nothing keeps playing from the previous
                       // account.
                       resetPlayback();
                       String allianceToken = uri.getQueryParameter("alliance_token");
                       String serviceName = uri.getQueryParameter("service_name");
                       if(allianceTask == null) {
                           allianceTask = new AllianceLoginRequest(this, allianceToken, serviceName, new BaseApiTask.ApiCallback() {
                               @Override
                               public void onError(ApiError result) {
                                   allianceTask = null;
                                   // Code 0 means success; the listed nonzero codes show a dialog
                                   // and any other nonzero code shows nothing.
                                   if (result.getCode() != 0) {
                                       switch (result.getCode()) {
                                           case 1:
                                           case 3:
                                           case 23:
                                           case 100:
                                           case 101:
                                           case 200:
                                           case 301:
                                           case 302:
                                               dialogHelper.showCodeDialog(0, result.getMessage());
                                               break;
                                       }
                                   } else {
                                       // On success the service binder is enabled and the keyword
                                       // dictionary, library and program list are refreshed in
                                       // parallel.
                                       CutleryApp.getInstance().getServiceBinder().setEnabled(true);
                                       new KeywordDictionaryRequest(MainActivity.this).execute();
                                       new LibraryListRequest(MainActivity.this, null).execute();
                                       new UserProgramListRequest(MainActivity.this, null).execute();
                                       // If an overlay such as the welcome screen is open, its tag
                                       // is passed to addBackStackEntry.
                                       if (getFragmentStack().getPlayerFragment() != null) {
                                           getFragmentStack().addBackStackEntry("TAG_WELCOME_FRAGMENT");
                                       }

                                       // Icon changes touch views, so they are posted to the UI
                                       // thread from the callback.
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if(!UserPrefs.isJapanUser(MainActivity.this)) {
                                                   applyMenuIcon(R.drawable.ic_home_inactive_en, R.string.navigation_home);
                                               }else{
                                                   showNotice(R.drawable.ic_about_inactive_ja);
                                               }
                                           }
                                       });

                                       showHomeFragment();
                                   }
                               }
                           });
                           allianceTask.execute();
                       }
                   }
                   break;
           }
        }
    }

    /**
     * Plays a one-track audition only when checkPurchaseState accepts the track's audition flag,
     * and at most one at a time while trackPlayer is set.
     */
    private void showAuditionDialog(Track item) {
        if (AppUtils.checkPurchaseState(Boolean.valueOf(item.getEnableAudition()), this)) {
            if(trackPlayer != null) return;
            ArrayList<Track> tracks = new ArrayList<>();
            tracks.add(item);
            trackPlayer = new TrackPlayer(this, 0, tracks, "", new TrackPlayer.OnFinishListener() {
                @Override
                public void onFinish() {
                    trackPlayer = null;
                }
            });
            trackPlayer.play(this);

            // trackPlayer is cleared after 2 seconds even if onFinish has not fired, so the guard
            // above lasts at most 2 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (trackPlayer != null) {
                        trackPlayer = null;
                    }
                }
            }, 2000);
        }
    }


    /**
     * When no app can handle the redirect URI, the contents page from AppConfig is opened instead.
     */
    private void openAppWithToken(String token, String bkUrl) {
        try{
            Uri redirectionUri = Uri.parse(bkUrl + "/?" + "token=" + token);
            DebugLog.log(bkUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, redirectionUri));
        }catch(ActivityNotFoundException e){
            Uri uri = Uri.parse(AppConfig.contentsPageUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Runs on the UI thread because it is also called from API callbacks; it shows home, checks
     * the first tab and stops playback.
     */
    public void showHomeFragment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFragmentStack().replaceContentFragment(HomeFragment.newInstance(), false);
                bottomNavigation.getMenu().getItem(0).setChecked(true);
                resetPlayback();
            }
        });
    }

    /**
     * Order: stop the player service, hide the overlay, hide the mini player if visible, clear the
     * play-state playlist, then cancel the sleep timer.
     */
    public void resetPlayback() {
        PlayerConnector.stop();
        fragmentStack.hidePlayer();
        if (getMiniPlayer().isVisible()) {
            getMiniPlayer().hide();
        }
        PlayerPlayState.getInstance().clearPlaylist();
        SleepTimer.getInstance().cancel();
    }

    /**
     * READ_PHONE_STATE is always required; WRITE_EXTERNAL_STORAGE is checked only when
     * hasPackageDir is true, and a failure of either starts SplashActivity without finishing this
     * activity.
     */
    private boolean checkPermissions() {
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(MainActivity.this, SplashActivity.class));
            return false;
        }else if(AppUtils.hasPackageDir(this)){
            if(android.support.v4.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(MainActivity.this, SplashActivity.class));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the application's isMainActivitySaved flag, not a check of the user's token.
     */
    @Override
    public boolean isSignedIn() {
        return ((RalderoApplication) getApplication()).isMainActivitySaved();
    }

    /**
     * Stops with a message when the user's list already holds user_max_program_list entries or
     * more, for example 20 of 20 when the limit is 20; a request already in flight also stops it.
     */
    private void loadProgramTracks(final UserProgramList programList, final String playlistId) {
        final Realm realm = RealmManager.getDefaultRealm();
        if(programList.getList().size() >= getResources().getInteger(R.integer.user_max_program_list)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getDialogHelper().showCodeDialog(0, getString(R.string.playlist_create_maximum_message));
                }
            }, 200);
            return;
        }
        if(programTracksTask != null) return;
        // The listener is registered before the request runs, so the ProgramTracks row written by
        // that request triggers it; the title is chosen by locale.
        realm.where(ProgramTracks.class).equalTo("playlistId", playlistId).findAllAsync().addChangeListener(new RealmChangeListener<RealmResults<ProgramTracks>>() {
            @Override
            public void onChange(RealmResults<ProgramTracks> results) {
                handleResults(results);
            }

            public void handleResults(RealmResults<ProgramTracks> results) {
                if (!results.isLoaded() || !results.isValid()) {
                    return;
                }
                if (results.size() > 0) {
                    ArrayList<String> sharedTracks = new ArrayList<>();
                    for (Track track : results.first().getList()) {
                        sharedTracks.add(track.getTrackId());
                    }
                    final PlaylistCreateFragment createFragment = PlaylistCreateFragment.create(sharedTracks, true,
                            UserPrefs.isJapanUser(MainActivity.this) ? results.first().getPlaylistTitle() : results.first().getPlaylistTitleEn(), results.first().getPlaylistDescription(), null, 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentStack.addPlayerFragmentWithTag(createFragment, "TAG_FRAGMENT_STACK", true);
                        }
                    }, 500);
                    // Removing the listener and clearing the task after the first non-empty result
                    // keeps later writes from opening another create screen and lets a new share
                    // start.
                    results.removeAllChangeListeners();
                    programTracksTask = null;
                }
            }
        });

        // Nonzero error codes are posted as IndexedText and handled by serviceErrorHanding, which
        // also stops playback.
        programTracksTask = new ShareProgramTracksRequest(this, playlistId, new BaseApiTask.ApiCallback() {
            @Override
            public void onError(ApiError result) {
                programTracksTask = null;
                if (result.getCode() != 0) {
                    BusProvider.post(new Events.IndexedText(result.getCode(), result.getMessage()));
                }
            }
        });
        programTracksTask.execute();
    }

    /**
     * URLs with the R.string.prefix_coment_url prefix go to handleDeepLink, account, about and
     * agreement links open in WebPageFragment, and anything else goes to an external app.
     */
    public void openUrl(String url) {
        if(url.startsWith(getString(R.string.prefix_coment_url))){
            handleDeepLink(Uri.parse(url));
            return;
        }else if(url.contains(getString(R.string.account_link)) || url.contains(getString(R.string.about_link)) || url.contains(getString(R.string.agreement_link))){
            getFragmentStack().replaceContentFragment(WebPageFragment.newInstance("", url), false);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            // When no app can open the URL, ones containing the R.string.raldero text fall back to
            // the contents page and all others show an error dialog.
            if(url.contains(getString(R.string.raldero))) {
                Uri uri = Uri.parse(AppConfig.contentsPageUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }else {
                getDialogHelper().showCodeDialog(0, getString(R.string.no_application_error));
            }
        }
    }

    /**
     * The notice icon and about title land only on an item whose title is still empty, so after a
     * non-Japan onCreate has given that slot the home icon, showNotice changes nothing.
     */
    public void showNotice(int iconRes){
        applyMenuIcon(iconRes, R.string.navigation_about);
    }

    /**
     * Changes every item whose title is empty; since each match also gets a title, the first call
     * claims those slots and later calls skip them.
     */
    public void applyMenuIcon(int iconId, int textId){
        for (int i = 0; i< bottomNavigation.getMenu().size(); i++) {
            MenuItem item = bottomNavigation.getMenu().getItem(i);
            if(item.getTitle().equals("")){
                item.setIcon(iconId);
                item.setTitle(textId);
            }
        }
    }
}
