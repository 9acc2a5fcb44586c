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
     * The downloader.
     */
    private MusicPlayerController downloader;
    /**
     * The database.
     */
    private ServiceBinder database;

    /**
     * The settings.
     */
    private AnalyticsTracker settings;

    /**
     * The session.
     */
    private TwitterShareHelper session;

    /**
     * The analytics.
     */
    private MastodonShare analytics;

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
        downloader.unbindPlayer();
        database.unbindServices();
        session.deleteImages();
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
        downloader = new MusicPlayerController(context);
        database = new ServiceBinder(context);

        // The second assignment replaces the controller created just above. Only this one is
        // returned by getDownloader and unbound by release.
        downloader = new MusicPlayerController(context);
        settings = new AnalyticsTracker(context);
        session = new TwitterShareHelper(context);
        analytics = new MastodonShare(context);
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
     * the downloader.
     *
     * @return the downloader
     */
    public MusicPlayerController getDownloader() {
        // Returns null until initialize has run.
        return downloader;
    }

    /**
     * the database.
     *
     * @return the database
     */
    public ServiceBinder getDatabase() {
        return database;
    }


    /**
     * the settings.
     *
     * @return the settings
     */
    public AnalyticsTracker getSettings() {
        return settings;
    }

    /**
     * the session.
     *
     * @return the session
     */
    public TwitterShareHelper getSession() {
        return session;
    }

    /**
     * the analytics.
     *
     * @return the analytics
     */
    public MastodonShare getAnalytics() {
        return analytics;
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
