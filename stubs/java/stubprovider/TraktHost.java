/*
 * Stand-in for Trakt (api.trakt.tv and its activation page trakt.tv/activate), used by tests and
 * the start command; not part of the app. Served by ProviderServer at BASE/HOST/path (the app uses
 * BASE when the system property outside.hosts.base is BASE). Device-code sign-in for the catalog's
 * users (the code is entered on the activation page with a user's name and password), the signed-in
 * user's settings, and scrobble start/pause/stop, which it keeps in the order received.
 */
package stubprovider;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class TraktHost implements HttpHandler {
    static final String[] PATHS = {"/api.trakt.tv/", "/trakt.tv/"};
    private static final String API = "/api.trakt.tv";

    /** A scrobble as received: the user, the action and the body sent. */
    record Scrobble(String user, String action, JsonObject body) {}

    private final DeviceCodes codes;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    final List<Scrobble> scrobbles = new CopyOnWriteArrayList<>();

    TraktHost(Catalog catalog) {
        codes = new DeviceCodes(catalog);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/trakt.tv/activate")) {
            codes.page(ex, Http.params(ex), "Trakt activation");
            return;
        }
        String p = path.startsWith(API) ? path.substring(API.length()) : "";
        String token = Http.bearer(ex);
        String user = token == null ? null : tokens.get(token);
        if (p.equals("/oauth/device/code") && post(ex)) {
            DeviceCodes.Grant g = codes.issue("XXXXXXXX", 600);
            Http.json(ex, Http.obj("device_code", g.deviceCode, "user_code", g.userCode,
                    "verification_url", "https://trakt.tv/activate", "expires_in", 600, "interval", 5));
        } else if (p.equals("/oauth/device/token") && post(ex)) {
            JsonObject sent = Http.jsonBody(ex);
            DeviceCodes.Grant g = codes.byDeviceCode(sent.has("code") ? sent.get("code").getAsString() : null);
            if (g == null) {
                Http.send(ex, 404, null, new byte[0]);
            } else if (g.expired()) {
                Http.send(ex, 410, null, new byte[0]);
            } else if (g.denied) {
                Http.send(ex, 418, null, new byte[0]);
            } else if (g.user == null) {
                Http.send(ex, 400, null, new byte[0]);
            } else {
                String issued = DeviceCodes.random(40).toLowerCase();
                tokens.put(issued, g.user);
                Http.json(ex, Http.obj("access_token", issued, "refresh_token", DeviceCodes.random(40).toLowerCase(),
                        "token_type", "bearer", "expires_in", 7776000, "scope", "public", "created_at", System.currentTimeMillis() / 1000));
            }
        } else if (user == null) {
            Http.json(ex, 401, Http.obj("error", "invalid_token"));
        } else if (p.equals("/users/settings")) {
            Http.json(ex, Http.obj("user", Http.obj("username", user, "name", user, "private", false)));
        } else if (p.matches("/scrobble/(start|pause|stop)") && post(ex)) {
            String action = p.substring("/scrobble/".length());
            JsonObject sent = Http.jsonBody(ex);
            scrobbles.add(new Scrobble(user, action, sent));
            JsonObject reply = sent.deepCopy();
            reply.addProperty("id", scrobbles.size());
            // Trakt answers a stop at 80 % or more as a scrobble (watched)
            double progress = sent.has("progress") ? sent.get("progress").getAsDouble() : 0;
            reply.addProperty("action", action.equals("stop") && progress >= 80 ? "scrobble" : action);
            Http.send(ex, 201, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            Http.text(ex, 404, "not found");
        }
    }

    private static boolean post(HttpExchange ex) {
        return "POST".equalsIgnoreCase(ex.getRequestMethod());
    }
}
