/*
 * Stand-in for plex.tv (PIN link, its page plex.tv/link, the account, its server list and the
 * sign-in) and for the one Plex Media Server that list names (at BASE/plex-server), used by tests
 * and the start command; not part of the app. Served by ProviderServer at BASE/HOST/path (the app
 * uses BASE when the system property outside.hosts.base is BASE). A PIN is linked on plex.tv/link
 * by a catalog user's name and password; the server shows the catalog's categories as libraries,
 * their movies and shows, and each file's stream (the provider's WAV tone).
 */
package stubprovider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class PlexHosts implements HttpHandler {
    static final String[] PATHS = {"/plex.tv/", "/plex-server/"};
    private static final String PLEX_TV = "/plex.tv", SERVER = "/plex-server";

    private final Catalog catalog;
    private final DeviceCodes codes;
    private final AtomicLong pinIds = new AtomicLong(4000);
    private final Map<Long, DeviceCodes.Grant> pins = new ConcurrentHashMap<>();
    private final Map<Long, String> pinTokens = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Per user and item: the last viewOffset reported, or -1 once watched. */
    private final Map<String, Long> views = new ConcurrentHashMap<>();

    PlexHosts(Catalog catalog) {
        this.catalog = catalog;
        codes = new DeviceCodes(catalog);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Http.params(ex);
        String token = ex.getRequestHeaders().getFirst("X-Plex-Token");
        String user = tokens.get(token != null ? token : q.getOrDefault("X-Plex-Token", ""));
        if (path.startsWith(PLEX_TV)) plexTv(ex, path.substring(PLEX_TV.length()), q, user);
        else server(ex, path.substring(SERVER.length()), q, user);
    }

    private String issue(String username) {
        String token = DeviceCodes.random(20);
        tokens.put(token, username);
        return token;
    }

    private void plexTv(HttpExchange ex, String path, Map<String, String> q, String user) throws IOException {
        boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
        if (path.startsWith("/link")) {
            codes.page(ex, q, "Plex link");
        } else if (path.equals("/api/v2/pins") && post) {
            DeviceCodes.Grant g = codes.issue("XXXX", 900);
            long id = pinIds.incrementAndGet();
            pins.put(id, g);
            Http.json(ex, 201, pin(id, g));
        } else if (path.startsWith("/api/v2/pins/")) {
            long id = Catalog.parseId(path.substring("/api/v2/pins/".length()));
            DeviceCodes.Grant g = pins.get(id);
            if (g == null || g.expired() || !g.userCode.equals(q.get("code"))) Http.json(ex, 404, Http.obj("errors", List.of(Http.obj("code", 1020, "message", "Code not found or expired"))));
            else Http.json(ex, pin(id, g));
        } else if (path.equals("/api/v2/users/signin") && post) {
            Catalog.User u = catalog.user(q.getOrDefault("login", ""), q.getOrDefault("password", ""));
            if (u == null) Http.json(ex, 401, Http.obj("errors", List.of(Http.obj("code", 1001, "message", "User could not be authenticated"))));
            else Http.json(ex, 201, account(u.username, issue(u.username)));
        } else if (user == null) {
            Http.json(ex, 401, Http.obj("errors", List.of(Http.obj("code", 1001, "message", "User could not be authenticated"))));
        } else if (path.equals("/api/v2/user")) {
            Http.json(ex, account(user, null));
        } else if (path.equals("/api/v2/resources")) {
            String base = Http.baseUrl(ex);
            Http.json(ex, List.of(Http.obj("name", "Stub Plex Server", "product", "Plex Media Server", "provides", "server",
                    "clientIdentifier", MediaServerHosts.id("plex-server", base), "owned", true,
                    "connections", List.of(Http.obj("protocol", "http", "address", "127.0.0.1", "port", ex.getLocalAddress().getPort(),
                            "uri", base + SERVER, "local", true, "relay", false)))));
        } else {
            Http.text(ex, 404, "not found");
        }
    }

    /** A PIN, with the token of the user who linked it once linked. */
    private Map<String, Object> pin(long id, DeviceCodes.Grant g) {
        String authToken = g.user == null ? null : pinTokens.computeIfAbsent(id, k -> issue(g.user));
        return Http.obj("id", id, "code", g.userCode, "authToken", authToken, "expiresIn", (g.expiresAt - System.currentTimeMillis()) / 1000);
    }

    private static Map<String, Object> account(String user, String authToken) {
        Map<String, Object> o = Http.obj("id", Math.abs(user.hashCode()), "uuid", MediaServerHosts.id("plex-user", user),
                "username", user, "title", user, "email", user + "@example.com");
        if (authToken != null) o.put("authToken", authToken);
        return o;
    }

    private void server(HttpExchange ex, String path, Map<String, String> q, String user) throws IOException {
        if (path.equals("/identity")) {
            Http.json(ex, Http.obj("MediaContainer", Http.obj("size", 0, "claimed", true,
                    "machineIdentifier", MediaServerHosts.id("plex-server", Http.baseUrl(ex)), "version", "1.40.0")));
            return;
        }
        if (user == null) {
            Http.text(ex, 401, "Unauthorized");
            return;
        }
        String[] p = path.substring(1).split("/");
        if (path.equals("/library/sections")) {
            List<Object> dirs = new ArrayList<>();
            for (Catalog.Category c : catalog.vod_categories) dirs.add(Http.obj("key", c.id, "title", c.name, "type", "movie"));
            for (Catalog.Category c : catalog.series_categories) dirs.add(Http.obj("key", c.id, "title", c.name, "type", "show"));
            container(ex, "Directory", dirs);
        } else if (p.length == 4 && path.startsWith("/library/sections/") && p[3].equals("all")) {
            String type = q.getOrDefault("type", "");
            List<Object> items = new ArrayList<>();
            if (!type.equals("4")) for (Catalog.Movie m : catalog.movies) if (m.category_id.equals(p[2])) items.add(movie(m, user));
            if (!type.equals("1")) for (Catalog.Series s : catalog.series) if (s.category_id.equals(p[2])) items.add(show(s, user));
            container(ex, "Metadata", items);
        } else if (p.length >= 3 && path.startsWith("/library/metadata/")) {
            int id = Catalog.parseId(p[2]);
            Catalog.Movie m = catalog.movie(id);
            Catalog.Series s = catalog.series(id);
            Catalog.EpisodeRef e = catalog.episode(id);
            if (p.length == 4 && p[3].equals("allLeaves") && s != null) {
                List<Object> leaves = new ArrayList<>();
                for (Catalog.Season se : s.seasons)
                    for (int i = 0; i < se.episodes.size(); i++) leaves.add(episode(s, se, i, user));
                container(ex, "Metadata", leaves);
            } else if (p.length == 3 && (m != null || s != null || e != null)) {
                container(ex, "Metadata", List.of(m != null ? movie(m, user) : s != null ? show(s, user)
                        : episode(e.series(), e.season(), e.season().episodes.indexOf(e.episode()), user)));
            } else {
                Http.text(ex, 404, "not found");
            }
        } else if (p.length == 4 && path.startsWith("/library/parts/")) {
            int id = Catalog.parseId(p[2]);
            if (catalog.movie(id) == null && catalog.episode(id) == null) Http.text(ex, 404, "not found");
            else StreamHandler.sendRange(ex, StreamHandler.wav(220 + Math.floorMod(id, 12) * 40));
        } else if (path.equals("/:/timeline") || path.equals("/:/scrobble")) {
            String key = q.getOrDefault("ratingKey", q.getOrDefault("key", ""));
            views.put(user + "|" + key, path.equals("/:/scrobble") ? -1L : Math.max(0, Catalog.parseId(q.get("time"))));
            Http.send(ex, 200, null, new byte[0]);
        } else {
            Http.text(ex, 404, "not found");
        }
    }

    private static void container(HttpExchange ex, String key, List<Object> entries) throws IOException {
        Http.json(ex, Http.obj("MediaContainer", Http.obj("size", entries.size(), key, entries)));
    }

    private static List<Object> tags(String list) {
        List<Object> out = new ArrayList<>();
        for (String t : list.split(",")) if (!t.isBlank()) out.add(Http.obj("tag", t.trim()));
        return out;
    }

    private void viewState(Map<String, Object> o, String user, int id) {
        long v = views.getOrDefault(user + "|" + id, 0L);
        if (v > 0) o.put("viewOffset", v);
        if (v < 0) o.put("viewCount", 1);
    }

    private Map<String, Object> media(int id, String ext, int minutes) {
        return Http.obj("container", ext, "duration", minutes * 60_000L,
                "Part", List.of(Http.obj("key", "/library/parts/" + id + "/file." + ext, "container", ext)));
    }

    private Map<String, Object> movie(Catalog.Movie m, String user) {
        Map<String, Object> o = Http.obj("ratingKey", String.valueOf(m.id), "key", "/library/metadata/" + m.id, "type", "movie",
                "title", m.name, "summary", m.plot, "year", m.year, "rating", Double.parseDouble(m.rating),
                "addedAt", Catalog.daysAgo(m.added_days_ago), "duration", m.duration_min * 60_000L,
                "Genre", tags(m.genre), "Role", tags(m.cast), "Director", tags(m.director), "Media", List.of(media(m.id, m.ext, m.duration_min)));
        viewState(o, user, m.id);
        return o;
    }

    private Map<String, Object> show(Catalog.Series s, String user) {
        return Http.obj("ratingKey", String.valueOf(s.id), "key", "/library/metadata/" + s.id + "/children", "type", "show",
                "title", s.name, "summary", s.plot, "year", s.year, "rating", Double.parseDouble(s.rating),
                "addedAt", Catalog.daysAgo(s.added_days_ago), "Genre", tags(s.genre), "Role", tags(s.cast), "Director", tags(s.director));
    }

    private Map<String, Object> episode(Catalog.Series s, Catalog.Season se, int index, String user) {
        Catalog.Episode e = se.episodes.get(index);
        Map<String, Object> o = Http.obj("ratingKey", String.valueOf(e.id), "key", "/library/metadata/" + e.id, "type", "episode",
                "title", e.title, "grandparentTitle", s.name, "parentIndex", se.season, "index", index + 1, "summary", e.plot,
                "duration", e.duration_min * 60_000L, "Media", List.of(media(e.id, e.ext, e.duration_min)));
        viewState(o, user, e.id);
        return o;
    }
}
