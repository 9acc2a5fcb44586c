/*
 * Indexes the catalogue into id maps once, then answers each request through the synchronized
 * call, which turns any Refusal thrown by answer into an NG reply. answer runs three switches in
 * order. The first handles the endpoints that need no token: initialize2, the device change code,
 * and the sign-in and licence calls it refuses. The second checks the token: an unknown token
 * gives error 202 if its account moved to another device and 100 otherwise, and an unlisted
 * endpoint gives null. The third builds the endpoint's own reply, rebuilding catalogue JSON with
 * packageJson, trackJson and playlist on every request and cutting lists to the dat.pager page.
 */
package jp.co.raldero.android.aniutaap.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the app's backend API (the endpoints under base_url). It answers from the catalogue
 * data file and keeps users, tokens, libraries, user playlists, shares, device change codes, play
 * logs and the one-play-at-a-time exclusion in memory. Answers have the backend's shape: "status"
 * OK, NG (with "error_code" ERRnnn and "error_message") or NM (nothing matched), data under "dat",
 * paging under dat.pager (limit, offset, total, count).
 * New users are FREE. A purchase is never verified (there is no store key here), sign-in
 * services are not rebuilt, and the DRM licence server (media_key) always refuses.
 */
final class Backend {

    static final ObjectMapper JSON = new ObjectMapper();
    private static final int AUDITION_SECONDS = 30;
    /** Device change codes are 16 of these, the length RedeemCodeFragment takes. */
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String[] KANA_ROWS = {"あいうえおぁぃぅぇぉゔ", "かきくけこがぎぐげご", "さしすせそざじずぜぞ",
            "たちつてとだぢづでどっ", "なにぬねの", "はひふへほばびぶべぼぱぴぷぺぽ", "まみむめも", "やゆよゃゅょ", "らりるれろ", "わをんゎ"};

    /** A refused request: answered with status NG. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        final String id;
        final String country;
        String purchaseType = "FREE";
        final List<String> library = new ArrayList<>();
        final Map<String, ObjectNode> playlists = new LinkedHashMap<>();
        String playlistsModified = "";
        final List<JsonNode> playLogs = new ArrayList<>();
        String playingToken;
        long playingUntil;

        User(String id, String country) {
            this.id = id;
            this.country = country;
        }
    }

    final JsonNode catalog;
    private final String modified;
    private final String deepLink;
    private final Map<String, JsonNode> artists = new LinkedHashMap<>();
    private final Map<String, JsonNode> packages = new LinkedHashMap<>();
    private final Map<String, JsonNode> tracks = new LinkedHashMap<>();
    private final Map<String, JsonNode> trackPackage = new HashMap<>();
    private final Map<String, JsonNode> playlists = new LinkedHashMap<>();
    private final Map<String, JsonNode> folders = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Set<String> movedTokens = new HashSet<>();
    private final Map<String, User> changeCodes = new HashMap<>();
    private final Map<String, Long> changeCodeExpiry = new HashMap<>();
    private final Map<String, ObjectNode> shares = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int userCount;

    Backend(JsonNode catalog) {
        this.catalog = catalog;
        this.modified = catalog.path("modified").asText();
        this.deepLink = catalog.path("deep_link").asText();
        for (JsonNode a : catalog.path("artists")) artists.put(a.path("artist_id").asText(), a);
        for (JsonNode p : catalog.path("packages")) {
            packages.put(p.path("package_id").asText(), p);
            for (JsonNode t : p.path("tracks")) {
                tracks.put(t.path("track_id").asText(), t);
                trackPackage.put(t.path("track_id").asText(), p);
            }
        }
        for (JsonNode p : catalog.path("playlists")) playlists.put(p.path("playlist_id").asText(), p);
        for (JsonNode f : catalog.path("folders")) folders.put(f.path("folder_id").asText(), f);
    }

    JsonNode track(String id) {
        return tracks.get(id);
    }

    String deepLink(String path) {
        return path.isEmpty() ? "" : deepLink + path;
    }

    ObjectNode sharedPlaylist(String spid) {
        return shares.get(spid);
    }

    /** The settings API: absolute URLs of this server under base (ending in "/"). */
    synchronized ObjectNode settings(String base) {
        ObjectNode o = ((ObjectNode) catalog.path("settings")).deepCopy();
        ObjectNode error = (ObjectNode) o.path("android_version_error");
        error.put("url", base + error.path("url").asText());
        o.put("status", "OK");
        o.put("modified", modified);
        o.put("base_url", base + "api/");
        o.put("base_url_en", base + "api/en/");
        o.put("base_dat", base + "dat/");
        o.put("base_thumb", base + "thumb/");
        return o;
    }

    /** Answers one API call, or null for an endpoint this backend does not have. */
    synchronized ObjectNode call(String endpoint, JsonNode req, String base) {
        try {
            return answer(endpoint, req, base);
        } catch (Refusal r) {
            ObjectNode o = JSON.createObjectNode();
            o.put("status", "NG");
            o.put("error_code", String.format(Locale.ROOT, "ERR%03d", r.code));
            o.put("error_message", r.getMessage());
            return o;
        }
    }

    private ObjectNode answer(String endpoint, JsonNode req, String base) throws Refusal {
        JsonNode dat = req.path("dat");
        switch (endpoint) {
            case "initialize2": {
                User user = new User("U" + String.format(Locale.ROOT, "%06d", ++userCount), req.path("country_code").asText(""));
                return userInfo(user, newToken(user));
            }
            case "input_device_change_code2": {
                String code = req.path("code").asText("");
                User user = changeCodes.remove(code);
                Long expiry = changeCodeExpiry.remove(code);
                if (user == null || expiry < System.currentTimeMillis()) throw new Refusal(404, "The device change code was not found.");
                // The account moves to this device: the old device's tokens are answered 202 from now on.
                tokens.forEach((t, u) -> {
                    if (u == user) movedTokens.add(t);
                });
                tokens.keySet().removeAll(movedTokens);
                return userInfo(user, newToken(user));
            }
            case "alliance_login":
                throw new Refusal(301, "The partner sign-in could not be verified.");
            case "media_key":
                throw new Refusal(403, "The licence request was refused.");
            default:
                break;
        }
        String token = req.path("token").asText(dat.path("token").asText(""));
        User user = tokens.get(token);
        switch (endpoint) {
            case "refresh_token2": case "user_info2": case "reactivate_token2": case "issue_device_change_code":
            case "purchase_android2": case "top_contents": case "new_track_list": case "new_package_list":
            case "rank_track_list": case "provider_program_list": case "program_tracks": case "share_program_tracks":
            case "playlist_folder": case "category_list": case "search_menu": case "keyword_dictionary2":
            case "artist_packages": case "artist_tracks": case "package_tracks": case "track": case "keyword_search":
            case "index_search": case "library_list": case "library_update": case "user_program_update":
            case "user_program_list": case "user_program_delete": case "user_program_share": case "media_url":
            case "start_play_exclusion": case "release_play_exclusion": case "play_log":
                if (user == null && movedTokens.contains(token)) throw new Refusal(202, "This user has moved to another device.");
                if (user == null) throw new Refusal(100, "The access token is not valid.");
                break;
            default:
                return null;
        }
        switch (endpoint) {
            case "refresh_token2":
            case "user_info2":
                return userInfo(user, token);
            case "reactivate_token2":
                return userInfo(user, newToken(user));
            case "issue_device_change_code": {
                String code;
                do {
                    StringBuilder letters = new StringBuilder();
                    while (letters.length() < 16) letters.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
                    code = letters.toString();
                } while (changeCodes.containsKey(code));
                long expiry = System.currentTimeMillis() + 24L * 3600 * 1000;
                changeCodes.put(code, user);
                changeCodeExpiry.put(code, expiry);
                ObjectNode o = status("OK");
                o.put("code", code);
                o.put("code_period", utc(expiry));
                return o;
            }
            case "purchase_android2":
                // Verifying a purchase needs the store's signature key, which this stand-in does
                // not have, so no purchase is ever verified and the user stays as they are.
                throw new Refusal(400, "The purchase could not be verified.");
            case "top_contents": {
                ObjectNode d = JSON.createObjectNode();
                d.put("modified", modified);
                addAll(d.putArray("new_package_list"), newPackages().subList(0, Math.min(6, packages.size())));
                addAll(d.putArray("new_track_list"), newTracks().subList(0, Math.min(10, tracks.size())));
                ArrayNode banners = d.putArray("banner_list");
                for (JsonNode b : catalog.path("banners")) {
                    banners.addObject().put("thumb", b.path("thumb").asText()).put("link_url", deepLink(b.path("link_url").asText()));
                }
                addAll(d.putArray("title_program_list"), programs("title"));
                addAll(d.putArray("provider_program_list"), programs("provider"));
                List<ObjectNode> ranking = ranking();
                addAll(d.putArray("rank_track_list"), ranking.subList(0, Math.min(10, ranking.size())));
                return ok(d);
            }
            case "new_track_list":
                return ok(page(withModified(), newTracks(), dat, true));
            case "new_package_list":
                return ok(page(withModified(), newPackages(), dat, true));
            case "rank_track_list":
                return ok(page(withModified(), ranking(), dat, true));
            case "provider_program_list":
                return ok(page(withModified(), programs("provider"), dat, false));
            case "program_tracks": {
                String id = dat.path("playlist_id").asText("");
                ObjectNode pl = user.playlists.containsKey(id) ? user.playlists.get(id) : playlists.containsKey(id) ? playlist(playlists.get(id)) : null;
                if (pl == null) throw new Refusal(404, "The playlist was not found.");
                return ok(programTracks(pl, id, dat));
            }
            case "share_program_tracks": {
                String spid = dat.path("spid").asText("");
                ObjectNode pl = shares.get(spid);
                if (pl == null) throw new Refusal(404, "The shared playlist was not found.");
                return ok(programTracks(pl, spid, dat));
            }
            case "playlist_folder": {
                JsonNode f = folders.get(dat.path("folder_id").asText(""));
                if (f == null) throw new Refusal(404, "The folder was not found.");
                List<ObjectNode> list = new ArrayList<>();
                for (JsonNode id : f.path("playlists")) list.add(playlist(playlists.get(id.asText())));
                ObjectNode d = withModified();
                d.put("folder_id", f.path("folder_id").asText());
                d.put("folder_title", f.path("folder_title").asText());
                d.put("folder_title_en", f.path("folder_title_en").asText());
                d.put("thumb", list.isEmpty() ? "" : list.get(0).path("thumb").asText());
                d.put("type", f.path("type").asText());
                return ok(page(d, list, dat, false));
            }
            case "category_list": {
                ObjectNode d = withModified();
                ArrayNode categories = d.putArray("category_list");
                for (JsonNode c : catalog.path("categories")) {
                    ObjectNode category = categories.addObject();
                    category.put("type", c.path("type").asText());
                    category.put("category_title", c.path("category_title").asText());
                    ArrayNode list = category.putArray("list");
                    for (JsonNode item : c.path("list")) {
                        String id = item.path("id").asText();
                        ObjectNode content = list.addObject();
                        content.put("type", item.path("type").asText());
                        content.put("contentId", id);
                        if ("playlist".equals(item.path("type").asText())) {
                            ObjectNode pl = playlist(playlists.get(id));
                            for (String key : new String[]{"playlist_id", "playlist_title", "playlist_title_en", "playlist_description", "thumb"}) {
                                content.set(key, pl.get(key));
                            }
                        } else {
                            JsonNode f = folders.get(id);
                            content.put("folder_id", id);
                            content.put("folder_title", f.path("folder_title").asText());
                            content.put("folder_title_en", f.path("folder_title_en").asText());
                            content.put("thumb", playlist(playlists.get(f.path("playlists").path(0).asText())).path("thumb").asText());
                        }
                    }
                }
                return ok(d);
            }
            case "search_menu": {
                ObjectNode d = withModified();
                ArrayNode list = d.putArray("list");
                for (JsonNode m : catalog.path("search_menu")) {
                    list.addObject().put("type", m.path("type").asText())
                            .put("search_url", deepLink(m.path("search_url").asText()))
                            .put("search_title", m.path("search_title").asText());
                }
                return ok(d);
            }
            case "keyword_dictionary2": {
                // One entry per word the popup suggests: its title is the word, its keywords the
                // word's spellings and readings.
                Map<String, ObjectNode> words = new LinkedHashMap<>();
                for (JsonNode a : artists.values()) suggest(words, "artist", a.path("artist_name"), a.path("artist_name_en"), a.path("ruby"));
                for (JsonNode w : catalog.path("works")) suggest(words, "tieup", w.path("title"), w.path("title_en"), w.path("ruby"));
                for (JsonNode p : packages.values()) {
                    suggest(words, "title", p.path("package_title"), p.path("package_title_en"), p.path("ruby"));
                    for (JsonNode t : p.path("tracks")) suggest(words, "title", t.path("track_title"), t.path("track_title_en"), t.path("ruby"));
                }
                ObjectNode d = withModified();
                d.putArray("list").addAll(words.values());
                return ok(d);
            }
            case "artist_packages":
            case "artist_tracks": {
                String id = dat.path("artist_id").asText("");
                JsonNode a = artists.get(id);
                if (a == null) throw new Refusal(404, "The artist was not found.");
                ObjectNode d = JSON.createObjectNode();
                d.put("artist_id", id);
                d.put("artist_name", a.path("artist_name").asText());
                d.put("artist_name_en", a.path("artist_name_en").asText());
                List<ObjectNode> list = new ArrayList<>();
                if (endpoint.equals("artist_packages")) {
                    for (ObjectNode p : newPackages()) if (p.path("artist_id").asText().equals(id)) list.add(p);
                } else {
                    for (ObjectNode t : newTracks()) if (t.path("artist_id").asText().equals(id)) list.add(t);
                }
                return ok(page(d, list, dat, false));
            }
            case "package_tracks": {
                JsonNode p = packages.get(dat.path("package_id").asText(""));
                if (p == null) throw new Refusal(404, "The package was not found.");
                ObjectNode d = packageJson(p);
                ArrayNode list = d.putArray("list");
                for (JsonNode t : p.path("tracks")) list.add(trackJson(t.path("track_id").asText()));
                return ok(d);
            }
            case "track": {
                ObjectNode d = JSON.createObjectNode();
                ArrayNode list = d.putArray("list");
                for (JsonNode item : dat.path("list")) {
                    String id = item.path("track_id").asText("");
                    if (tracks.containsKey(id)) list.add(trackJson(id));
                }
                return ok(d);
            }
            case "keyword_search":
            case "index_search": {
                String keyword = dat.path("keyword").asText("").trim();
                String target = dat.path("target").asText("");
                boolean byIndex = endpoint.equals("index_search");
                if (keyword.isEmpty()) throw new Refusal(101, "A keyword is required.");
                List<ObjectNode> hits = search(target, keyword, byIndex);
                if (hits.isEmpty() && byIndex) return status("NM");
                ObjectNode d = JSON.createObjectNode();
                page(d, hits, dat, false);
                d.put("total", hits.size());
                return ok(d);
            }
            case "library_list": {
                ObjectNode d = JSON.createObjectNode();
                d.put("type", "library");
                d.put("free_slot", String.valueOf(catalog.path("free_slot").asInt()));
                d.put("purchase_slot", String.valueOf(catalog.path("purchase_slot").asInt()));
                List<ObjectNode> list = new ArrayList<>();
                for (String id : user.library) list.add(trackJson(id));
                return ok(page(d, list, dat, false));
            }
            case "library_update": {
                List<String> library = new ArrayList<>(user.library);
                for (JsonNode item : dat.path("list")) {
                    String op = item.path("op").asText("");
                    String id = item.path("track_id").asText("");
                    if (op.equals("del_all")) {
                        library.clear();
                    } else if (op.equals("del")) {
                        library.remove(id);
                    } else if (op.equals("add")) {
                        if (!tracks.containsKey(id)) throw new Refusal(404, "The track was not found.");
                        if (!library.contains(id)) library.add(0, id);
                    } else {
                        throw new Refusal(101, "Unknown library operation.");
                    }
                }
                int slot = "FREE".equals(user.purchaseType) ? catalog.path("free_slot").asInt() : catalog.path("purchase_slot").asInt();
                if (library.size() > slot && library.size() > user.library.size()) {
                    throw new Refusal(200, "The library is full (" + slot + " tracks).");
                }
                user.library.clear();
                user.library.addAll(library);
                return status("OK");
            }
            case "user_program_list": {
                ObjectNode d = JSON.createObjectNode();
                d.put("modified", user.playlistsModified);
                addAll(d.putArray("list"), new ArrayList<>(user.playlists.values()));
                return ok(d);
            }
            case "user_program_update": {
                String id = dat.path("playlist_id").asText("");
                if (id.isEmpty()) throw new Refusal(101, "A playlist id is required.");
                ObjectNode old = user.playlists.get(id);
                ObjectNode pl = JSON.createObjectNode();
                pl.put("playlist_id", id);
                String title = dat.path("playlist_title").asText(old == null ? "" : old.path("playlist_title").asText());
                pl.put("playlist_title", title);
                pl.put("playlist_title_en", title);
                pl.put("playlist_description", dat.path("playlist_description").asText(""));
                ArrayNode list = JSON.createArrayNode();
                for (JsonNode item : dat.path("list")) {
                    String trackId = item.path("track_id").asText("");
                    if (!tracks.containsKey(trackId)) throw new Refusal(404, "The track was not found.");
                    list.add(trackJson(trackId));
                }
                thumbs(pl, list);
                pl.put("type", "user");
                pl.set("list", list);
                user.playlists.put(id, pl);
                user.playlistsModified = utc(System.currentTimeMillis());
                return status("OK");
            }
            case "user_program_delete": {
                if (user.playlists.remove(dat.path("playlist_id").asText("")) == null) {
                    throw new Refusal(404, "The playlist was not found.");
                }
                user.playlistsModified = utc(System.currentTimeMillis());
                return status("OK");
            }
            case "user_program_share": {
                ObjectNode pl = user.playlists.get(dat.path("playlist_id").asText(""));
                if (pl == null) throw new Refusal(404, "The playlist was not found.");
                String spid = "S" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                shares.put(spid, pl.deepCopy());
                ObjectNode d = JSON.createObjectNode();
                d.put("share_url", base + "web/share/" + spid);
                return ok(d);
            }
            case "media_url": {
                // media_id is "<type>:<key>": the part naming a track is the key, the other part
                // the play rate ("0" is the audition).
                String trackId = null;
                String rate = "0";
                for (String part : dat.path("media_id").asText("").split(":")) {
                    if (tracks.containsKey(part)) trackId = part;
                    else rate = part;
                }
                if (trackId == null) throw new Refusal(18, "The track was not found.");
                JsonNode t = tracks.get(trackId);
                int seconds;
                if ("0".equals(rate)) {
                    if (!t.path("audition").asBoolean()) throw new Refusal(115, "This track has no audition.");
                    seconds = AUDITION_SECONDS;
                } else {
                    if ("FREE".equals(user.purchaseType)) throw new Refusal(117, "This track needs a subscription.");
                    seconds = t.path("duration").asInt();
                }
                if (dat.path("start_play_exclusion").asBoolean()) exclude(user, token, seconds);
                seconds = Math.min(seconds, StandInServer.MAX_AUDIO_SECONDS);
                ObjectNode d = JSON.createObjectNode();
                d.put("media_url", "media/" + trackId + "-" + seconds + ".wav");
                d.put("size", StandInServer.wavSize(seconds));
                return ok(d);
            }
            case "start_play_exclusion":
                exclude(user, token, dat.path("duration").asInt());
                return status("OK");
            case "release_play_exclusion":
                if (token.equals(user.playingToken)) user.playingToken = null;
                return status("OK");
            case "play_log": {
                for (JsonNode log : dat.path("list")) {
                    if (!tracks.containsKey(log.path("track_id").asText(""))) throw new Refusal(101, "A play log names an unknown track.");
                }
                for (JsonNode log : dat.path("list")) user.playLogs.add(log);
                return status("OK");
            }
            default:
                return null;
        }
    }

    /** One play at a time per user: another device's unexpired play refuses this one. */
    private void exclude(User user, String token, int seconds) throws Refusal {
        long now = System.currentTimeMillis();
        if (user.playingToken != null && !user.playingToken.equals(token) && user.playingUntil > now) {
            throw new Refusal(201, "The account is playing on another device.");
        }
        user.playingToken = token;
        user.playingUntil = now + Math.max(0, seconds) * 1000L;
    }

    private String newToken(User user) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format(Locale.ROOT, "%02x", b));
        tokens.put(sb.toString(), user);
        return sb.toString();
    }

    private ObjectNode userInfo(User user, String token) {
        ObjectNode o = status("OK");
        o.put("user_id", user.id);
        o.put("company_id", "");
        o.put("country_code", user.country);
        o.put("free_slot", catalog.path("free_slot").asInt());
        o.put("purchase_slot", catalog.path("purchase_slot").asInt());
        o.put("purchase_type", user.purchaseType);
        o.put("purchase_period", "");
        o.put("freetrial_period", "");
        o.put("token", token);
        return o;
    }

    private List<ObjectNode> search(String target, String keyword, boolean byIndex) throws Refusal {
        List<ObjectNode> hits = new ArrayList<>();
        switch (target) {
            case "artist":
                for (JsonNode a : artists.values()) {
                    if (byIndex ? initialMatches(a.path("ruby").asText(), keyword)
                            : contains(keyword, a.path("artist_name"), a.path("artist_name_en"), a.path("ruby"))) {
                        hits.add(artistJson(a));
                    }
                }
                return hits;
            case "playlist":
                for (JsonNode p : playlists.values()) {
                    ObjectNode pl = playlist(p);
                    boolean match = byIndex ? initialMatches(p.path("ruby").asText(), keyword)
                            : contains(keyword, p.path("playlist_title"), p.path("playlist_title_en"), p.path("ruby"));
                    for (JsonNode t : pl.path("list")) {
                        match |= !byIndex && contains(keyword, t.path("artist_name"), t.path("artist_name_en"));
                    }
                    if (match) hits.add(pl);
                }
                return hits;
            case "package":
                if (byIndex) break;
                for (ObjectNode p : newPackages()) {
                    if (contains(keyword, p.path("package_title"), p.path("package_title_en"), p.path("package_title_ruby"),
                            p.path("artist_name"), p.path("artist_name_en"))) {
                        hits.add(p);
                    }
                }
                return hits;
            case "track":
                if (byIndex) break;
                for (String id : tracks.keySet()) {
                    ObjectNode t = trackJson(id);
                    if (contains(keyword, t.path("track_title"), t.path("track_title_en"), t.path("track_title_ruby"),
                            t.path("artist_name"), t.path("artist_name_en"))) {
                        hits.add(t);
                    }
                }
                return hits;
            default:
                break;
        }
        throw new Refusal(101, "Unknown search target.");
    }

    private static void suggest(Map<String, ObjectNode> words, String type, JsonNode... spellings) {
        String title = spellings[0].asText();
        ArrayNode keywords = words.computeIfAbsent(title, t -> JSON.createObjectNode().put("type", type).put("title", t)).withArray("keywords");
        for (JsonNode spelling : spellings) {
            boolean known = spelling.asText().isEmpty();
            for (JsonNode k : keywords) known |= k.path("keyword").asText().equals(spelling.asText());
            if (!known) keywords.addObject().put("keyword", spelling.asText());
        }
    }

    private static boolean contains(String keyword, JsonNode... fields) {
        String k = fold(keyword);
        for (JsonNode f : fields) {
            if (fold(f.asText("")).contains(k)) return true;
        }
        return false;
    }

    /**
     * A kana key stands for its row of the syllabary (か: かきくけこがぎぐげご), a single Latin
     * letter for itself, any other key (A-Z, 英数, #) for readings that do not start with kana.
     */
    private static boolean initialMatches(String reading, String key) {
        if (reading.isEmpty()) return false;
        char c = fold(reading).charAt(0);
        char k = fold(key).charAt(0);
        for (String row : KANA_ROWS) {
            if (row.indexOf(k) >= 0) return row.indexOf(c) >= 0;
        }
        if (key.length() == 1 && k < 128 && Character.isLetter(k)) return c == k;
        for (String row : KANA_ROWS) {
            if (row.indexOf(c) >= 0) return false;
        }
        return true;
    }

    /** Lower case, katakana as hiragana. */
    private static String fold(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toLowerCase(Locale.ROOT).toCharArray()) {
            sb.append(c >= 'ァ' && c <= 'ヶ' ? (char) (c - 0x60) : c);
        }
        return sb.toString();
    }

    private List<ObjectNode> newTracks() {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode p : newPackages()) {
            for (JsonNode t : packages.get(p.path("package_id").asText()).path("tracks")) list.add(trackJson(t.path("track_id").asText()));
        }
        return list;
    }

    private List<ObjectNode> newPackages() {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode p : packages.values()) list.add(packageJson(p));
        list.sort(Comparator.comparing((ObjectNode p) -> p.path("release_date").asText()).reversed());
        return list;
    }

    private List<ObjectNode> ranking() {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode id : catalog.path("ranking")) list.add(trackJson(id.asText()));
        return list;
    }

    private List<ObjectNode> programs(String type) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode p : playlists.values()) {
            if (p.path("type").asText().equals(type)) list.add(playlist(p));
        }
        return list;
    }

    private ObjectNode programTracks(ObjectNode pl, String id, JsonNode dat) {
        ObjectNode d = withModified();
        d.put("playlist_id", id);
        for (String key : new String[]{"playlist_title", "playlist_title_en", "playlist_description", "thumb", "type"}) {
            d.set(key, pl.get(key));
        }
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode t : pl.path("list")) list.add((ObjectNode) t);
        return page(d, list, dat, false);
    }

    private ObjectNode artistJson(JsonNode a) {
        ObjectNode o = JSON.createObjectNode();
        String id = a.path("artist_id").asText();
        o.put("artist_id", id);
        o.put("artist_name", a.path("artist_name").asText());
        o.put("artist_name_en", a.path("artist_name_en").asText());
        o.put("artist_thumb", "artist/" + id + ".png");
        o.put("type", "artist");
        return o;
    }

    private ObjectNode packageJson(JsonNode p) {
        JsonNode a = artists.get(p.path("artist_id").asText());
        ObjectNode o = JSON.createObjectNode();
        String id = p.path("package_id").asText();
        o.put("package_id", id);
        o.put("package_title", p.path("package_title").asText());
        o.put("package_title_en", p.path("package_title_en").asText());
        o.put("package_title_ruby", p.path("ruby").asText());
        o.put("artist_id", a.path("artist_id").asText());
        o.put("artist_name", a.path("artist_name").asText());
        o.put("artist_name_en", a.path("artist_name_en").asText());
        o.put("release_date", p.path("release_date").asText());
        o.put("copyright", "(C) " + p.path("release_date").asText().substring(0, 4) + " " + a.path("artist_name_en").asText());
        o.put("thumb", "package/" + id + ".png");
        o.put("type", p.path("type").asText());
        return o;
    }

    ObjectNode trackJson(String id) {
        JsonNode t = tracks.get(id);
        ObjectNode p = packageJson(trackPackage.get(id));
        boolean audition = t.path("audition").asBoolean();
        ObjectNode o = JSON.createObjectNode();
        o.put("track_id", id);
        o.put("package_id", p.path("package_id").asText());
        o.put("track_title", t.path("track_title").asText());
        o.put("track_title_en", t.path("track_title_en").asText());
        o.put("track_title_ruby", t.path("ruby").asText());
        o.put("track_no", t.path("track_no").asInt());
        o.put("disc_no", t.path("disc_no").asInt());
        for (String key : new String[]{"artist_id", "artist_name", "artist_name_en", "package_title", "package_title_en",
                "package_title_ruby", "release_date", "copyright", "thumb"}) {
            o.set(key, p.get(key));
        }
        o.put("artist_thumb", "artist/" + p.path("artist_id").asText() + ".png");
        o.put("enable_audition", String.valueOf(audition));
        o.put("audition_duration", audition ? AUDITION_SECONDS : 0);
        o.put("visible_artist", p.path("artist_name").asText());
        o.put("tieup", t.path("tieup").asText(""));
        o.put("type", "music");
        o.put("duration", t.path("duration").asInt());
        return o;
    }

    private ObjectNode playlist(JsonNode p) {
        ObjectNode o = JSON.createObjectNode();
        o.put("playlist_id", p.path("playlist_id").asText());
        o.put("playlist_title", p.path("playlist_title").asText());
        o.put("playlist_title_en", p.path("playlist_title_en").asText());
        o.put("playlist_description", p.path("playlist_description").asText());
        ArrayNode list = JSON.createArrayNode();
        for (JsonNode id : p.path("tracks")) list.add(trackJson(id.asText()));
        thumbs(o, list);
        o.put("type", p.path("type").asText());
        o.set("list", list);
        return o;
    }

    /** A playlist's thumb and thumblist come from the packages of its first tracks. */
    private static void thumbs(ObjectNode pl, ArrayNode list) {
        ArrayNode thumbs = JSON.createArrayNode();
        List<String> seen = new ArrayList<>();
        for (JsonNode t : list) {
            String thumb = t.path("thumb").asText();
            if (!seen.contains(thumb) && seen.size() < 4) {
                seen.add(thumb);
                thumbs.addObject().put("thumb", thumb);
            }
        }
        pl.put("thumb", seen.isEmpty() ? "" : seen.get(0));
        pl.set("thumblist", thumbs);
    }

    /** Puts the page asked for by dat.pager (limit, offset) and the pager itself into d. */
    private static ObjectNode page(ObjectNode d, List<ObjectNode> all, JsonNode dat, boolean total) {
        JsonNode pager = dat.path("pager");
        int limit = pager.path("limit").asInt(100);
        if (limit <= 0) limit = 100;
        int offset = Math.max(0, Math.min(all.size(), pager.path("offset").asInt(0)));
        List<ObjectNode> part = all.subList(offset, Math.min(all.size(), offset + limit));
        addAll(d.putArray("list"), part);
        if (total) d.put("total", all.size());
        ObjectNode p = d.putObject("pager");
        p.put("limit", limit);
        p.put("offset", offset);
        p.put("total", all.size());
        p.put("count", part.size());
        return d;
    }

    private static void addAll(ArrayNode array, List<ObjectNode> items) {
        for (ObjectNode item : items) array.add(item);
    }

    private ObjectNode withModified() {
        ObjectNode d = JSON.createObjectNode();
        d.put("modified", modified);
        return d;
    }

    private static ObjectNode status(String status) {
        ObjectNode o = JSON.createObjectNode();
        o.put("status", status);
        return o;
    }

    private static ObjectNode ok(ObjectNode dat) {
        ObjectNode o = status("OK");
        o.set("dat", dat);
        return o;
    }

    static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
