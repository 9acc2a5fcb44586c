/*
 * Gathers the app's fixed settings, with every server address built by adding a path to one base
 * URL that ends in a slash. Changing where the backend lives means changing only the host and port
 * properties. The values are static finals, computed once when the class first loads, so system
 * properties set later are never seen. domainName joins the same host to the TLS port and has no
 * scheme, unlike the base URL. Most web pages and notices come in Japanese and English pairs.
 * playTrackUrlFormat is a format string: formatting it with the ID 123 gives the base URL followed
 * by web/track/123.
 */
package jp.co.raldero.android.aniutaap.application;

/**
 * アプリの設定値
 *
 * Every URL points at this machine: the stand-in backend server in stubs/server listens on the
 * loopback host, plain HTTP on "aniutaap.server.port" and HTTPS (the Mastodon calls) on
 * "aniutaap.server.tls.port". The system properties are read once, when this class loads.
 */
public class AppConfig {

    /** 接続先ホスト */
    private static final String HOST = System.getProperty("aniutaap.server.host", "127.0.0.1");
    /** サーバーのURL (末尾は "/") */
    private static final String SERVER = "http://" + HOST + ":" + System.getProperty("aniutaap.server.port", "18080") + "/";

    /** 本番環境かどうか */
    public static final boolean isProduction = false;

    /** 設定API (base_url 等を返す。絶対URL) */
    public static final String settingsApiUrl = SERVER + "settings";

    /** お知らせ通知JSON */
    public static final String notificationUrl = SERVER + "notification/ja.json";
    /**
     * English counterpart of notificationUrl: the same path, with en.json in place of ja.json.
     */
    public static final String notificationEnUrl = SERVER + "notification/en.json";

    /** ニュースフィード (XML) */
    public static final String newsFeedUrl = SERVER + "news/feed.xml";
    /** ニュースページ */
    public static final String newsApplicationUrl = SERVER + "web/news";
    /**
     * Alias of newsApplicationUrl, so both names hold the same string.
     */
    public static final String NEWS_APPLICATION_URL = newsApplicationUrl;

    /** バナー画像 */
    public static final String BANNER_URL_JP = SERVER + "thumb/banner/banner_ja_744_276.png";
    /**
     * English banner, with the same 744_276 suffix as the Japanese one.
     */
    public static final String BANNER_URL_EN = SERVER + "thumb/banner/banner_en_744_276.png";

    /** 共有用の楽曲ページ (%s = トラックID) */
    public static final String playTrackUrlFormat = SERVER + "web/track/%s";

    /** Webページ */
    public static final String contentsPageUrl = SERVER + "web/contents";
    /**
     * Each page below is the base URL plus web/ and a page name. An English variant inserts en/
     * after web/, so help becomes web/en/help.
     */
    public static final String settingsPageUrl = SERVER + "web/settings";
    public static final String memberPageUrl = SERVER + "web/member";
    public static final String helpUrl = SERVER + "web/help";
    public static final String helpEnUrl = SERVER + "web/en/help";
    public static final String answerRequestUrl = SERVER + "web/answer";
    public static final String answerRequestEnUrl = SERVER + "web/en/answer";
    public static final String mailformUrl = SERVER + "web/mailform";
    public static final String mailformEnUrl = SERVER + "web/en/mailform";
    public static final String termsUrl = SERVER + "web/terms";
    public static final String termsEnUrl = SERVER + "web/en/terms";
    public static final String privacyUrl = SERVER + "web/privacy";
    public static final String privacyEnUrl = SERVER + "web/en/privacy";
    /**
     * Has no English variant, unlike the pages above it.
     */
    public static final String commercialTransactionsUrl = SERVER + "web/commercial";

    /** 提携ログインページ */
    public static final String eonetLoginUrl = SERVER + "web/alliance/eonet?state=";
    /**
     * Unlike eonetLoginUrl, which ends with state= for a value to be appended, these two take no
     * query string.
     */
    public static final String crunchyrollAuthUrl = SERVER + "web/alliance/crunchyroll";
    public static final String otakumodeAuthUrl = SERVER + "web/alliance/otakumode";
    /** クランチロール認証のコールバック */
    public static final String crcbCallbackUrl = SERVER + "alliance/crunchyroll/callback";
    /**
     * The English callback inserts en/ before callback.
     */
    public static final String crcbCallbackEnUrl = SERVER + "alliance/crunchyroll/en/callback";

    /** Mastodon のドメイン (https) */
    public static final String domainName = HOST + ":" + System.getProperty("aniutaap.server.tls.port", "18443");
    /** Mastodon のクライアントID / シークレット */
    public static final String mastodonClientId = "aniutaap-local-client";
    /**
     * Paired with mastodonClientId. Both are fixed literals rather than properties, so they stay
     * the same whatever host is configured.
     */
    public static final String mastodonClientSecret = "aniutaap-local-client-secret";

    /** 定期購読のプロダクトID */
    public static final String subscriptionProductId = "aniutaap_premium_monthly";
    /** 空でなければ価格の通貨コードの代わりに使う通貨コード */
    public static final String currencyCodeOverride = "";

    /** AppsFlyer のキー */
    public static final String appsFlyerDevKey = "aniutaap-local-key";
    /** Google Analytics のトラッキングID */
    public static final String ANALYTICS_TRACKING_ID = "UA-00000000-1";

    /** リクエストキューのContentProvider */
    public static final String queueDbAuthority = "jp.co.raldero.android.aniutaap.queue";
    /**
     * MIME types for the queue provider's cursors: dir for a set of request rows, item for a
     * single row.
     */
    public static final String cursorDirType = "vnd.android.cursor.dir/vnd.jp.co.raldero.android.aniutaap.request";
    public static final String cursorItemType = "vnd.android.cursor.item/vnd.jp.co.raldero.android.aniutaap.request";
}
