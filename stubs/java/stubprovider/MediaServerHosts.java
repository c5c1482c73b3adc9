/*
 * Stand-in for a Jellyfin server (at BASE/jellyfin) and an Emby server (at BASE/emby), which share
 * one HTTP API, used by tests and the start command; not part of the app. The user types the
 * server's address into the app; the catalog's users log in (AuthenticateByName) and see the
 * catalog's movie and series categories as libraries, their items and episodes, and each item's
 * stream (the provider's WAV tone). Watch progress that the app posts is kept and read back as the
 * items' user data.
 */
package stubprovider;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MediaServerHosts implements HttpHandler {
    static final String[] PATHS = {"/jellyfin/", "/emby/"};
    private static final Pattern TOKEN = Pattern.compile("Token=\"([^\"]+)\"");
    private static final long TICKS_PER_MINUTE = 60L * 10_000_000L;

    private final Catalog catalog;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Per user and item: position in ticks, or -1 once played. */
    private final Map<String, Long> userData = new ConcurrentHashMap<>();

    MediaServerHosts(Catalog catalog) {
        this.catalog = catalog;
    }

    /** A 32-hex item id, as these servers give, made from the kind and catalog id. */
    static String id(String kind, Object catalogId) {
        return UUID.nameUUIDFromBytes((kind + ":" + catalogId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getPath();
        String server = full.substring(1, full.indexOf('/', 1));
        String path = full.substring(server.length() + 1);
        Map<String, String> q = Http.params(ex);
        if (path.equals("/Users/AuthenticateByName")) {
            JsonObject sent = Http.jsonBody(ex);
            Catalog.User u = catalog.user(text(sent, "Username"), text(sent, "Pw"));
            if (u == null) {
                Http.text(ex, 401, "Error processing request.");
                return;
            }
            String issued = DeviceCodes.random(32).toLowerCase();
            tokens.put(issued, u.username);
            Http.json(ex, Http.obj("User", Http.obj("Name", u.username, "Id", id("user", u.username), "ServerId", id("server", server)),
                    "AccessToken", issued, "ServerId", id("server", server)));
            return;
        }
        String user = tokens.get(token(ex, q));
        if (user == null) {
            Http.text(ex, 401, "Access token is invalid or expired.");
            return;
        }
        String[] p = path.substring(1).split("/");
        if (p.length == 3 && p[0].equals("Users") && p[2].equals("Views")) {
            List<Object> views = new ArrayList<>();
            for (Catalog.Category c : catalog.vod_categories) views.add(library(c, "movies"));
            for (Catalog.Category c : catalog.series_categories) views.add(library(c, "tvshows"));
            Http.json(ex, Http.obj("Items", views, "TotalRecordCount", views.size()));
        } else if (path.equals("/Items")) {
            List<String> types = Arrays.asList(q.getOrDefault("IncludeItemTypes", "Movie,Series").split(","));
            String parent = q.get("ParentId");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Catalog.Movie m : catalog.movies)
                if (types.contains("Movie") && (parent == null || parent.equals(id("library", m.category_id)))) items.add(movie(m, user));
            for (Catalog.Series s : catalog.series)
                if (types.contains("Series") && (parent == null || parent.equals(id("library", s.category_id)))) items.add(series(s, user));
            items.sort(Comparator.comparing(i -> String.valueOf(i.get("Name"))));
            Http.json(ex, Http.obj("Items", items, "TotalRecordCount", items.size()));
        } else if (p.length == 4 && p[0].equals("Users") && p[2].equals("Items")) {
            Map<String, Object> item = item(p[3], user);
            if (item == null) Http.text(ex, 404, "Item not found");
            else Http.json(ex, item);
        } else if (p.length == 5 && p[0].equals("Users") && p[4].equals("UserData") && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
            JsonObject sent = Http.jsonBody(ex);
            boolean played = sent.has("Played") && sent.get("Played").getAsBoolean();
            userData.put(user + "|" + p[3], played ? -1L : sent.has("PlaybackPositionTicks") ? sent.get("PlaybackPositionTicks").getAsLong() : 0L);
            Http.json(ex, userData(user, p[3]));
        } else if (p.length == 3 && p[0].equals("Shows") && p[2].equals("Episodes")) {
            List<Object> episodes = new ArrayList<>();
            for (Catalog.Series s : catalog.series) {
                if (!id("series", s.id).equals(p[1])) continue;
                for (Catalog.Season se : s.seasons)
                    for (int i = 0; i < se.episodes.size(); i++) episodes.add(episode(s, se, i, user));
            }
            Http.json(ex, Http.obj("Items", episodes, "TotalRecordCount", episodes.size()));
        } else if (p.length == 3 && p[0].equals("Videos") && p[2].equals("stream")) {
            Map<String, Object> item = item(p[1], user);
            if (item == null || item.get("Container") == null) Http.text(ex, 404, "Item not found");
            else StreamHandler.sendRange(ex, StreamHandler.wav(220 + Math.floorMod(p[1].hashCode(), 12) * 40));
        } else {
            Http.text(ex, 404, "not found");
        }
    }

    /** The token of the X-Emby-Token header, the Token="..." of an authorization header, or api_key. */
    private static String token(HttpExchange ex, Map<String, String> q) {
        String header = ex.getRequestHeaders().getFirst("X-Emby-Token");
        if (header != null) return header;
        for (String name : new String[] {"X-Emby-Authorization", "Authorization"}) {
            Matcher m = TOKEN.matcher(String.valueOf(ex.getRequestHeaders().getFirst(name)));
            if (m.find()) return m.group(1);
        }
        return q.getOrDefault("api_key", "");
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, Object> library(Catalog.Category c, String collectionType) {
        return Http.obj("Id", id("library", c.id), "Name", c.name, "CollectionType", collectionType, "Type", "CollectionFolder");
    }

    private Map<String, Object> userData(String user, String itemId) {
        long ticks = userData.getOrDefault(user + "|" + itemId, 0L);
        return Http.obj("PlaybackPositionTicks", Math.max(0, ticks), "Played", ticks < 0);
    }

    private Map<String, Object> item(String itemId, String user) {
        for (Catalog.Movie m : catalog.movies) if (id("movie", m.id).equals(itemId)) return movie(m, user);
        for (Catalog.Series s : catalog.series) {
            if (id("series", s.id).equals(itemId)) return series(s, user);
            for (Catalog.Season se : s.seasons)
                for (int i = 0; i < se.episodes.size(); i++)
                    if (id("episode", se.episodes.get(i).id).equals(itemId)) return episode(s, se, i, user);
        }
        return null;
    }

    private Map<String, Object> common(String itemId, String type, String name, String plot, String genre, String rating,
                                       String year, int addedDaysAgo, String cast, String director, String user) {
        List<Object> people = new ArrayList<>();
        for (String a : cast.split(",")) if (!a.isBlank()) people.add(Http.obj("Name", a.trim(), "Type", "Actor"));
        if (!director.isBlank()) people.add(Http.obj("Name", director, "Type", "Director"));
        List<String> genres = new ArrayList<>();
        for (String g : genre.split(",")) if (!g.isBlank()) genres.add(g.trim());
        Map<String, Object> o = Http.obj("Id", itemId, "Name", name, "Type", type, "Overview", plot, "Genres", genres,
                "People", people, "DateCreated", Instant.ofEpochSecond(Catalog.daysAgo(addedDaysAgo)).toString(),
                "UserData", userData(user, itemId));
        if (!rating.isBlank()) o.put("CommunityRating", Double.parseDouble(rating));
        if (!year.isBlank()) {
            o.put("ProductionYear", Integer.parseInt(year));
            o.put("PremiereDate", year + "-01-01T00:00:00.0000000Z");
        }
        return o;
    }

    private Map<String, Object> movie(Catalog.Movie m, String user) {
        Map<String, Object> o = common(id("movie", m.id), "Movie", m.name, m.plot, m.genre, m.rating, m.year, m.added_days_ago, m.cast, m.director, user);
        o.put("Container", m.ext);
        o.put("RunTimeTicks", m.duration_min * TICKS_PER_MINUTE);
        return o;
    }

    private Map<String, Object> series(Catalog.Series s, String user) {
        return common(id("series", s.id), "Series", s.name, s.plot, s.genre, s.rating, s.year, s.added_days_ago, s.cast, s.director, user);
    }

    private Map<String, Object> episode(Catalog.Series s, Catalog.Season se, int index, String user) {
        Catalog.Episode e = se.episodes.get(index);
        String itemId = id("episode", e.id);
        return Http.obj("Id", itemId, "Name", e.title, "Type", "Episode", "SeriesName", s.name, "SeriesId", id("series", s.id),
                "IndexNumber", index + 1, "ParentIndexNumber", se.season, "Overview", e.plot, "Container", e.ext,
                "RunTimeTicks", e.duration_min * TICKS_PER_MINUTE, "UserData", userData(user, itemId));
    }
}
