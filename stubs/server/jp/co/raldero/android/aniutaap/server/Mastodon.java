package jp.co.raldero.android.aniutaap.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Mastodon instance the app shares to: the password grant of oauth/token for the
 * client and accounts in catalog.json, media uploads (api/v1/media) and posts with their media
 * (api/v1/statuses), kept in memory.
 */
final class Mastodon {

    static final class Reply {
        final int code;
        final JsonNode json;

        Reply(int code, JsonNode json) {
            this.code = code;
            this.json = json;
        }
    }

    private final JsonNode config;
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, ObjectNode> media = new HashMap<>();
    private final List<ObjectNode> statuses = new ArrayList<>();
    private int ids;

    Mastodon(JsonNode config) {
        this.config = config;
    }

    synchronized Reply call(String path, String authorization, String contentType, byte[] body, String base) {
        if (path.equals("/oauth/token")) return token(body);
        String account = authorization == null || !authorization.startsWith("Bearer ")
                ? null : accessTokens.get(authorization.substring(7));
        if (account == null) return error(401, "The access token is invalid");
        if (path.equals("/api/v1/media")) {
            // The multipart body is kept whole: its size and the part's file name are recorded.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int name = text.indexOf("filename=");
            if (body.length == 0 || contentType == null || !contentType.startsWith("multipart/form-data") || name < 0) {
                return error(422, "Validation failed: File is missing");
            }
            ObjectNode m = Backend.JSON.createObjectNode();
            String id = String.valueOf(++ids);
            m.put("id", id);
            // Every upload is typed image whatever the file holds, and no preview_url or meta is
            // given, where Mastodon derives both from the file.
            m.put("type", "image");
            m.put("url", base + "system/media/" + id);
            m.put("size", body.length);
            media.put(id, m);
            return new Reply(200, m);
        }
        if (path.equals("/api/v1/statuses")) {
            Map<String, String> form = form(body);
            String text = form.getOrDefault("status", "");
            ArrayNode attachments = Backend.JSON.createArrayNode();
            // form keeps one value per key, so repeated media_ids[] parameters leave only the
            // last; Mastodon takes each one and caps their number.
            String mediaIds = form.getOrDefault("media_ids[]", "");
            for (String id : mediaIds.isEmpty() ? new String[0] : mediaIds.split(",")) {
                if (!media.containsKey(id)) return error(422, "Validation failed: media " + id + " not found");
                attachments.add(media.get(id));
            }
            if (text.isEmpty() && attachments.size() == 0) return error(422, "Validation failed: Text can't be blank");
            ObjectNode s = Backend.JSON.createObjectNode();
            s.put("id", String.valueOf(++ids));
            s.put("created_at", Backend.utc(System.currentTimeMillis()));
            // The text is kept as sent and visibility is always public, where Mastodon renders
            // content as HTML and honours the visibility parameter.
            s.put("content", text);
            s.put("visibility", "public");
            s.putObject("account").put("acct", account);
            s.set("media_attachments", attachments);
            statuses.add(s);
            return new Reply(200, s);
        }
        return error(404, "Record not found");
    }

    private Reply token(byte[] body) {
        JsonNode req;
        try {
            // The token request is read only as a JSON body, so a form-encoded one gets 400
            // invalid_request here, while Mastodon also accepts form parameters.
            req = Backend.JSON.readTree(body);
        } catch (IOException e) {
            return error(400, "invalid_request");
        }
        if (req == null || !"password".equals(req.path("grant_type").asText())) return error(400, "unsupported_grant_type");
        if (!config.path("client_id").asText().equals(req.path("client_id").asText())
                || !config.path("client_secret").asText().equals(req.path("client_secret").asText())) {
            return error(401, "invalid_client");
        }
        for (JsonNode a : config.path("accounts")) {
            if (a.path("username").asText().equals(req.path("username").asText())
                    && a.path("password").asText().equals(req.path("password").asText())) {
                String token = UUID.randomUUID().toString().replace("-", "");
                accessTokens.put(token, a.path("username").asText());
                ObjectNode o = Backend.JSON.createObjectNode();
                o.put("access_token", token);
                o.put("token_type", "Bearer");
                o.put("scope", req.path("scope").asText("read"));
                o.put("created_at", System.currentTimeMillis() / 1000);
                return new Reply(200, o);
            }
        }
        return error(400, "invalid_grant");
    }

    /** The posted statuses, oldest first (for tests). */
    synchronized ArrayNode statuses() {
        return Backend.JSON.createArrayNode().addAll(statuses);
    }

    private static Reply error(int code, String message) {
        ObjectNode o = Backend.JSON.createObjectNode();
        o.put("error", message);
        return new Reply(code, o);
    }

    /** Decodes an application/x-www-form-urlencoded body or a raw query string. */
    static Map<String, String> form(byte[] body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
