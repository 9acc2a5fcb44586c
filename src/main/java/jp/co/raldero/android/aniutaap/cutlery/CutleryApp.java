package jp.co.raldero.android.aniutaap.cutlery;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import java.lang.Thread.UncaughtExceptionHandler;

import jp.co.raldero.android.aniutaap.application.AnalyticsTracker;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.cutlery.util.MastodonShare;
import jp.co.raldero.android.aniutaap.cutlery.util.MusicPlayerController;
import jp.co.raldero.android.aniutaap.cutlery.util.PlayerNotificationChannel;
import jp.co.raldero.android.aniutaap.cutlery.util.ServiceBinder;
import jp.co.raldero.android.aniutaap.cutlery.util.TwitterShareHelper;
import jp.co.calrorex.mediadrm.DrmLib;

/**
 * アプリケーションを構成する為に必要な項目をまとめたコントローラー
 */
public class CutleryApp implements UncaughtExceptionHandler {
    /**
     * The instance.
     */
    private static CutleryApp instance = null;
    /**
     * The context.
     */
    private Context context;
    /**
     * The default handler.
     */
    private UncaughtExceptionHandler defaultHandler;
    /**
     * The player controller.
     */
    private MusicPlayerController playerController;
    /**
     * The service binder.
     */
    private ServiceBinder serviceBinder;

    /**
     * The analytics.
     */
    private AnalyticsTracker analytics;

    /**
     * The Twitter share helper.
     */
    private TwitterShareHelper twitterShare;

    /**
     * The Mastodon share.
     */
    private MastodonShare mastodonShare;

    /**
     * インスタンスを得る
     *
     * @return the instance
     */
    public static CutleryApp getInstance() {
        // Lazily created. All fields stay null until initialize is called, so getters and release
        // depend on that call.
        if(instance == null){
            instance = new CutleryApp();
        }
        return instance;
    }

    /* (非 Javadoc)
     * @see java.lang.Thread.UncaughtExceptionHandler#
     * uncaughtException(Thread,Throwable)
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Resources are released before the crash is handed on to the handler that was installed
        // before this one.
        release();
        defaultHandler.uncaughtException(thread, e);
    }

    /** 保持しているリソースを解放する */
    public void release() {
        playerController.unbindPlayer();
        serviceBinder.unbindServices();
        twitterShare.deleteImages();
        DrmLib.getInstance().finish();
    }

    /**
     * Initializes the app.
     *
     * @param context the context
     */
    public void initialize(Context context) {
        DebugLog.log("CutleryApp.initialize()");

        this.context = context;
        playerController = new MusicPlayerController(context);
        serviceBinder = new ServiceBinder(context);

        // The second assignment replaces the controller created just above. Only this one is
        // returned by getPlayerController and unbound by release.
        playerController = new MusicPlayerController(context);
        analytics = new AnalyticsTracker(context);
        twitterShare = new TwitterShareHelper(context);
        mastodonShare = new MastodonShare(context);
        // 通知チャンネルを作成(API26未満では作成しない)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new PlayerNotificationChannel(context).createChannel();
        }

        // The previous handler is saved before this object replaces it, so uncaughtException can
        // still forward crashes to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * the player controller.
     *
     * @return the player controller
     */
    public MusicPlayerController getPlayerController() {
        // Returns null until initialize has run.
        return playerController;
    }

    /**
     * the service binder.
     *
     * @return the service binder
     */
    public ServiceBinder getServiceBinder() {
        return serviceBinder;
    }


    /**
     * the analytics.
     *
     * @return the analytics
     */
    public AnalyticsTracker getAnalytics() {
        return analytics;
    }

    /**
     * the Twitter share helper.
     *
     * @return the Twitter share helper
     */
    public TwitterShareHelper getTwitterShare() {
        return twitterShare;
    }

    /**
     * the Mastodon share.
     *
     * @return the Mastodon share
     */
    public MastodonShare getMastodonShare() {
        return mastodonShare;
    }

    /**
     * 現在のバージョン番号を取得する.
     *
     * @return バージョン番号
     */
    public String getVersionName() {
        // Requires initialize to have stored a context.
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            // If the package info cannot be found, "1.0" is reported instead of throwing.
            return "1.0";
        }
    }

    /**
     * Gets the string.
     *
     * @param id the id
     * @return the string
     */
    public String getString(int id){
        // Needs initialize to have run. An unknown id throws Resources.NotFoundException.
        return context.getString(id);
    }
}
