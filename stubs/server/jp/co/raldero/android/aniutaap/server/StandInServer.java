/*
 * Routes every request through handle, which picks a handler by path: Backend answers the settings
 * and API calls, Mastodon answers the OAuth and v1 calls (HTTPS only), LyricsApi answers the
 * lyrics search, and the rest is built here from the catalog or generated. start reads
 * catalog.json once and replaces the static Backend, Mastodon and LyricsApi, so a restart drops
 * all per-token state. The HTTP and HTTPS servers share one daemon thread pool and the same
 * handler. getPort, getTlsPort and mastodonStatuses work only after start, and stop clears the
 * servers so that a later start can bind again.
 */
package jp.co.raldero.android.aniutaap.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: one small server on the loopback host, in place of the backend
 * API, the lyrics API, the media file host, the notification and news feeds, the web pages the app
 * opens and, over HTTPS on a second port, the Mastodon instance. It answers from catalog.json (next to this
 * folder, or on the class path) and keeps per-token state in memory until it stops.
 *
 * HTTP (port "aniutaap.server.port", default 18080):
 *   GET  /settings                      the settings API (base_url, base_dat, base_thumb, ...)
 *   POST /api/NAME, /api/en/NAME        the backend API (see Backend)
 *   GET  /lyrics/search?...             the lyrics search (see LyricsApi)
 *   GET  /notification/ja.json, en.json the in-app notification
 *   GET  /news/feed.xml                 the news feed (first id = latest news)
 *   GET  /dat/media/TRACK-SECONDS.wav   audio files it generates (a tone per track)
 *   GET  /thumb/PATH_W_H.png            thumbnails it generates (one colour per path)
 *   GET  /web/PAGE                      plain web pages (terms, help, news, shares, tracks, ...)
 *   GET  /api/[en/]app_info/purchase_android[_en]/  the purchase screen's page (product, price, links)
 *   /alliance/...                       partner sign-in callbacks: refused
 * HTTPS (port "aniutaap.server.tls.port", default 18443; key in standin.p12): the same, plus
 * POST /oauth/token, /api/v1/media, /api/v1/statuses and GET /about (Mastodon).
 * Clients trust the certificate by setting javax.net.ssl.trustStore to standin.p12
 * (trustStorePassword "standin", trustStoreType PKCS12).
 */
public final class StandInServer {

    static final int MAX_AUDIO_SECONDS = 30;
    private static final int SAMPLE_RATE = 8000;
    private static final Pattern MEDIA = Pattern.compile("/dat/media/(\\w+)-(\\d+)\\.wav");
    private static final Pattern THUMB_SIZE = Pattern.compile("_(\\d+)_(\\d+)\\.png$");

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static Backend backend;
    private static Mastodon mastodon;
    private static LyricsApi lyrics;

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("aniutaap.server.port", 18080);
        int tlsPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("aniutaap.server.tls.port", 18443);
        start(port, tlsPort);
        System.out.println("Stand-in server: http://" + host() + ":" + getPort() + "/ and https://" + host() + ":" + getTlsPort() + "/");
    }

    /** Starts on port, with HTTPS on "aniutaap.server.tls.port" (default 18443). */
    public static synchronized void start(int port) throws IOException {
        start(port, Integer.getInteger("aniutaap.server.tls.port", 18443));
    }

    /** Starts on the loopback host; port 0 picks a free port (see getPort / getTlsPort). */
    public static synchronized void start(int port, int tlsPort) throws IOException {
        if (http != null) stop();
        backend = new Backend(Backend.JSON.readTree(open(System.getProperty("aniutaap.server.catalog", "stubs/server/catalog.json"), "/catalog.json")));
        mastodon = new Mastodon(backend.catalog.path("mastodon"));
        lyrics = new LyricsApi(backend);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(host(), port), 0);
        http.createContext("/", StandInServer::handle);
        http.setExecutor(executor);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(host(), tlsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", StandInServer::handle);
        https.setExecutor(executor);
        https.start();
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
        https = null;
        executor = null;
    }

    public static int getPort() {
        return http.getAddress().getPort();
    }

    public static int getTlsPort() {
        return https.getAddress().getPort();
    }

    /** For tests: the statuses posted to the Mastodon stand-in, oldest first, with their media. */
    public static JsonNode mastodonStatuses() {
        return mastodon.statuses();
    }

    private static String host() {
        return System.getProperty("aniutaap.server.host", "127.0.0.1");
    }

    private static SSLContext sslContext() throws IOException {
        char[] password = System.getProperty("aniutaap.server.keystore.password", "standin").toCharArray();
        try (InputStream in = open(System.getProperty("aniutaap.server.keystore", "stubs/server/standin.p12"), "/standin.p12")) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("The stand-in server's key store can't be used", e);
        }
    }

    /** A file of this folder: by path from the working directory, else from the class path. */
    private static InputStream open(String path, String resource) throws IOException {
        File file = new File(path);
        if (file.isFile()) return new FileInputStream(file);
        InputStream in = StandInServer.class.getResourceAsStream(resource);
        if (in == null) throw new IOException(path + " not found (run from the project folder or set its system property)");
        return in;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String base = (ex instanceof HttpsExchange ? "https://" : "http://")
                    + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals("/settings")) {
                send(ex, 200, "application/json", backend.settings(base).toString());
            } else if (path.equals("/oauth/token") || path.startsWith("/api/v1/")) {
                if (!(ex instanceof HttpsExchange)) {
                    send(ex, 403, "application/json", "{\"error\":\"HTTPS only\"}");
                    return;
                }
                Mastodon.Reply reply = mastodon.call(path, ex.getRequestHeaders().getFirst("Authorization"),
                        ex.getRequestHeaders().getFirst("Content-Type"), body, base);
                send(ex, reply.code, "application/json", reply.json.toString());
            } else if (path.endsWith("/app_info/purchase_android/") || path.endsWith("/app_info/purchase_android_en/")) {
                send(ex, 200, "text/html", purchasePage(path.endsWith("_en/"), ex.getRequestHeaders().getFirst("Accept-Language"), base));
            } else if (path.startsWith("/api/")) {
                JsonNode req;
                try {
                    req = body.length == 0 ? Backend.JSON.createObjectNode() : Backend.JSON.readTree(body);
                } catch (IOException e) {
                    send(ex, 400, "text/plain", "malformed JSON");
                    return;
                }
                ObjectNode answer = backend.call(path.substring(path.lastIndexOf('/') + 1), req, base);
                if (answer == null) {
                    send(ex, 404, "text/plain", "no such API");
                } else {
                    send(ex, 200, "application/json", answer.toString());
                }
            } else if (path.equals("/lyrics/search")) {
                String query = ex.getRequestURI().getRawQuery();
                byte[] params = query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/xml", lyrics.search(Mastodon.form(params)));
            } else if (path.equals("/notification/ja.json") || path.equals("/notification/en.json")) {
                send(ex, 200, "application/json", notification(path.substring(14, 16)).toString());
            } else if (path.equals("/news/feed.xml")) {
                send(ex, 200, "application/atom+xml", newsFeed(base));
            } else if (path.startsWith("/dat/media/")) {
                Matcher m = MEDIA.matcher(path);
                int seconds = m.matches() ? Integer.parseInt(m.group(2)) : 0;
                JsonNode track = m.matches() ? backend.track(m.group(1)) : null;
                if (track == null || seconds < 1 || seconds > MAX_AUDIO_SECONDS) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    // Instead of recorded audio, the track gets a sine tone whose pitch rises one
                    // semitone per track_no from 220 Hz: track_no 12 gives 220 × 2^(12/12) = 440
                    // Hz, and track_no 0 gives 220 Hz.
                    send(ex, 200, "audio/wav", wav(seconds, 220 * Math.pow(2, track.path("track_no").asInt() / 12.0)));
                }
            } else if (path.startsWith("/thumb/")) {
                send(ex, 200, "image/png", thumbnail(path));
            } else if (path.startsWith("/web/") || path.equals("/about")) {
                String page = webPage(path.equals("/about") ? "about" : path.substring(5));
                send(ex, page == null ? 404 : 200, "text/html", page == null ? "not found" : page);
            } else if (path.startsWith("/alliance/")) {
                send(ex, 403, "text/html", html("Partner sign-in", "<p>Partner sign-in is not available here.</p>"));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static ObjectNode notification(String lang) {
        JsonNode n = backend.catalog.path("notifications").path(lang);
        ObjectNode o = Backend.JSON.createObjectNode();
        o.put("modified", n.path("modified").asText());
        ObjectNode android = o.putObject("android_notification");
        android.put("title", n.path("title").asText());
        android.put("desc", n.path("desc").asText());
        for (JsonNode b : n.path("buttons")) {
            android.withArray("buttons").addObject().put("desc", b.path("desc").asText())
                    .put("url", backend.deepLink(b.path("url").asText()))
                    .put("event_action", b.path("event_action").asText());
        }
        return o;
    }

    private static String newsFeed(String base) {
        List<JsonNode> news = new ArrayList<>();
        backend.catalog.path("news").forEach(news::add);
        news.sort((a, b) -> b.path("updated").asText().compareTo(a.path("updated").asText()));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">\n");
        for (JsonNode n : news) {
            sb.append("<entry><id>").append(escape(n.path("id").asText())).append("</id><title>")
                    .append(escape(n.path("title").asText())).append("</title><updated>").append(n.path("updated").asText())
                    .append("</updated><link href=\"").append(base).append("web/news\"/></entry>\n");
        }
        return sb.append("</feed>\n").toString();
    }

    private static String webPage(String page) {
        JsonNode pages = backend.catalog.path("pages");
        if (pages.has(page)) {
            return html(pages.path(page).asText(), page.equals("news") ? newsList() : "");
        }
        if (page.startsWith("track/") && backend.track(page.substring(6)) != null) {
            ObjectNode t = backend.trackJson(page.substring(6));
            return html(t.path("track_title").asText(), "<p>" + escape(t.path("artist_name").asText()) + "</p>"
                    + link(backend.deepLink("common/play?trackid=" + t.path("track_id").asText()), "Open in the app"));
        }
        if (page.startsWith("share/") && backend.sharedPlaylist(page.substring(6)) != null) {
            ObjectNode pl = backend.sharedPlaylist(page.substring(6));
            return html(pl.path("playlist_title").asText(), "<p>" + pl.path("list").size() + " tracks</p>"
                    + link(backend.deepLink("common/makeplaylist?playlistid=" + page.substring(6)), "Open in the app"));
        }
        if (page.startsWith("alliance/")) {
            return html("Partner sign-in", "<p>Sign-in with " + escape(page.substring(9)) + " is not available here.</p>");
        }
        return null;
    }

    /**
     * The purchase screen's page: the subscription product and the price the billing stand-in quotes
     * (the currency of the browser's first language, as the device's), with the pages it links to.
     */
    private static String purchasePage(boolean en, String languages, String base) {
        JsonNode sub = backend.catalog.path("subscription");
        String suffix = en ? "_en" : "";
        Locale locale = languages == null ? (en ? Locale.US : Locale.JAPAN) : Locale.forLanguageTag(languages.split("[,;]")[0].trim());
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        try {
            format.setCurrency(Currency.getInstance(locale));
        } catch (IllegalArgumentException e) {
            format.setCurrency(Currency.getInstance(Locale.JAPAN));
        }
        StringBuilder body = new StringBuilder("<p>").append(escape(sub.path("product_id").asText())).append("</p><p>")
                .append(escape(format.format(Long.getLong("aniutaap.billing.price_micros", 980000000L) / 1000000.0)))
                .append(" / ").append(escape(sub.path("period" + suffix).asText())).append("</p>");
        for (JsonNode page : sub.path("links" + suffix)) {
            body.append(link(base + "web/" + page.asText(), backend.catalog.path("pages").path(page.asText()).asText()));
        }
        return html(sub.path("title" + suffix).asText(), body.toString());
    }

    private static String newsList() {
        StringBuilder sb = new StringBuilder("<ul>");
        for (JsonNode n : backend.catalog.path("news")) {
            sb.append("<li>").append(escape(n.path("updated").asText().substring(0, 10))).append(" ")
                    .append(escape(n.path("title").asText())).append("</li>");
        }
        return sb.append("</ul>").toString();
    }

    private static String link(String href, String text) {
        return "<p><a href=\"" + escape(href) + "\">" + escape(text) + "</a></p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static int wavSize(int seconds) {
        return 44 + SAMPLE_RATE * seconds;
    }

    /** An 8 kHz, 8-bit mono WAV: a sine tone of the given frequency. */
    static byte[] wav(int seconds, double frequency) {
        int samples = SAMPLE_RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(wavSize(seconds)).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE)));
        }
        return b.array();
    }

    /** A PNG of the size named by the _W_H suffix (240x240 without one), coloured by its path. */
    private static byte[] thumbnail(String path) throws IOException {
        Matcher m = THUMB_SIZE.matcher(path);
        boolean sized = m.find();
        int w = sized ? Math.min(1024, Math.max(1, Integer.parseInt(m.group(1)))) : 240;
        int h = sized ? Math.min(1024, Math.max(1, Integer.parseInt(m.group(2)))) : 240;
        String name = sized ? path.substring(0, m.start()) : path;
        // Instead of artwork, the image is one solid colour drawn from the path's hash. The path's
        // _W_H size suffix is cut off first, so every size of the same image gets the same colour.
        // ORing 0x40 into each channel of the hash masked with 0xBF keeps every channel between
        // 0x40 and 0xFF, so no image is darker than 0x404040.
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
