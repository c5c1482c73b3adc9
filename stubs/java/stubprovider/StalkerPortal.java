/*
 * Stand-in for the user's IPTV provider, used by tests and the start command; not part of the app.
 * A Stalker/MAG portal (/server/load.php, /portal.php, and the same under /c/ or /stalker_portal/)
 * from the catalog. The box is known by the "mac" cookie (or mac parameter), which must be a
 * catalog user's MAC; handshake hands out a token that later calls send as "Authorization: Bearer"
 * (or token=). Other calls from an unknown MAC or without that token get "Authorization failed.".
 * Answers are wrapped in {"js": ...}; create_link points at the MAC user's /live, /movie and
 * /series paths.
 */
package stubprovider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StalkerPortal implements HttpHandler {
    private static final int PAGE = 14;
    private static final Pattern CHANNEL_CMD = Pattern.compile("/ch/(\\d+)");

    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    /** token -> MAC, the latest 1000 handshakes. */
    private final Map<String, String> tokens = Collections.synchronizedMap(new LinkedHashMap<>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 1000;
        }
    });

    StalkerPortal(Catalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.endsWith("/load.php") && !path.endsWith("/portal.php")) {
            Http.text(ex, 404, "not found");
            return;
        }
        Map<String, String> q = Http.params(ex);
        String mac = mac(ex, q);
        Catalog.User user = catalog.userByMac(mac);
        String type = q.getOrDefault("type", ""), action = q.getOrDefault("action", "");
        if (user != null && type.equals("stb") && action.equals("handshake")) {
            String token = hex(16).toUpperCase();
            tokens.put(token, user.mac);
            Http.json(ex, js(Http.obj("token", token, "random", hex(20))));
            return;
        }
        String token = bearer(ex, q);
        if (user == null || token == null || !user.mac.equals(tokens.get(token))) {
            Http.text(ex, 200, "Authorization failed.");
            return;
        }
        Http.json(ex, js(answer(type, action, q, user, Http.baseUrl(ex))));
    }

    private Object answer(String type, String action, Map<String, String> q, Catalog.User u, String base) {
        String movieId = q.get("movie_id");
        switch (type + "/" + action) {
            case "stb/get_profile":
                return Http.obj("id", catalog.users.indexOf(u) + 1, "name", u.username, "mac", u.mac, "login", u.username,
                        "status", 0, "expire_billing_date", XtreamHandler.dateTime(Catalog.daysAgo(-u.exp_days)));
            case "account_info/get_main_info":
                return Http.obj("mac", u.mac, "phone", "", "end_date", XtreamHandler.dateTime(Catalog.daysAgo(-u.exp_days)));
            case "itv/get_genres":
                return genres(catalog.live_categories);
            case "vod/get_categories":
                return genres(catalog.vod_categories);
            case "series/get_categories":
                return genres(catalog.series_categories);
            case "itv/get_all_channels": {
                List<Object> all = new ArrayList<>();
                for (Catalog.Channel c : catalog.channels) all.add(channel(c));
                return Http.obj("total_items", all.size(), "max_page_items", all.size(), "selected_item", 0, "cur_page", 0, "data", all);
            }
            case "itv/get_ordered_list": {
                String genre = q.getOrDefault("genre", "*");
                List<Object> items = new ArrayList<>();
                for (Catalog.Channel c : catalog.channels)
                    if (genre.equals("*") || c.category_id.equals(genre)) items.add(channel(c));
                return page(items, q);
            }
            case "vod/get_ordered_list": {
                String cat = q.getOrDefault("category", "*");
                List<Object> items = new ArrayList<>();
                for (Catalog.Movie m : catalog.movies)
                    if (movieId != null ? String.valueOf(m.id).equals(movieId) : cat.equals("*") || m.category_id.equals(cat))
                        items.add(movie(m));
                return page(items, q);
            }
            case "vod/get_movie_details": {
                Catalog.Movie m = catalog.movie(Catalog.parseId(movieId));
                return m == null ? List.of() : movie(m);
            }
            case "series/get_ordered_list":
                return page(seriesList(q.getOrDefault("category", "*"), movieId), q);
            case "itv/create_link":
            case "vod/create_link":
                return Http.obj("id", 0, "cmd", link(q.getOrDefault("cmd", ""), q.get("series"), u, base));
            default:
                return List.of();
        }
    }

    /** Series of a category; with movie_id a series id its seasons, with movie_id "SERIES:SEASON" that season's episodes. */
    private List<Object> seriesList(String cat, String movieId) {
        List<Object> items = new ArrayList<>();
        if (movieId == null) {
            for (Catalog.Series s : catalog.series)
                if (cat.equals("*") || s.category_id.equals(cat)) {
                    Map<String, Object> m = item(String.valueOf(s.id), s.name, s.cover, s.plot, s.rating, s.year, s.category_id);
                    m.put("is_series", 1);
                    m.put("cmd", cmd(Http.obj("type", "series", "series_id", s.id)));
                    items.add(m);
                }
            return items;
        }
        String[] parts = movieId.split(":");
        Catalog.Series s = catalog.series(Catalog.parseId(parts[0]));
        if (s == null) return items;
        for (Catalog.Season se : s.seasons) {
            if (parts.length == 1) {
                List<Integer> numbers = new ArrayList<>();
                for (int i = 1; i <= se.episodes.size(); i++) numbers.add(i);
                Map<String, Object> m = item(s.id + ":" + se.season, "Season " + se.season, s.cover, s.plot, s.rating, s.year, s.category_id);
                m.put("season_number", String.valueOf(se.season));
                m.put("series", numbers);
                m.put("cmd", cmd(Http.obj("type", "series", "series_id", s.id, "season_num", se.season)));
                items.add(m);
            } else if (String.valueOf(se.season).equals(parts[1])) {
                int n = 0;
                for (Catalog.Episode e : se.episodes) {
                    Map<String, Object> m = item(String.valueOf(e.id), e.title, s.cover, e.plot, s.rating, s.year, s.category_id);
                    m.put("series_number", String.valueOf(++n));
                    m.put("season_number", String.valueOf(se.season));
                    m.put("cmd", cmd(Http.obj("type", "episode", "id", e.id)));
                    items.add(m);
                }
            }
        }
        return items;
    }

    /**
     * Resolves a command to a play URL: "ffmpeg http://localhost/ch/ID" is a channel, a base64 JSON
     * command a movie, an episode, or a season whose episode number comes in the series parameter.
     */
    private String link(String cmd, String series, Catalog.User u, String base) {
        String cred = u.username + "/" + u.password + "/";
        Matcher ch = CHANNEL_CMD.matcher(cmd);
        if (ch.find() && catalog.channel(Integer.parseInt(ch.group(1))) != null)
            return "ffmpeg " + base + "/live/" + cred + ch.group(1) + ".ts";
        JsonObject o;
        try {
            o = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(cmd.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return "";
        }
        String type = o.has("type") ? o.get("type").getAsString() : "";
        if (type.equals("movie")) {
            Catalog.Movie m = catalog.movie(o.get("id").getAsInt());
            return m == null ? "" : "ffmpeg " + base + "/movie/" + cred + m.id + "." + m.ext;
        }
        Catalog.Episode e = null;
        if (type.equals("episode")) {
            Catalog.EpisodeRef ref = catalog.episode(o.get("id").getAsInt());
            e = ref == null ? null : ref.episode();
        } else if (type.equals("series") && o.has("season_num")) {
            Catalog.Series s = catalog.series(o.get("series_id").getAsInt());
            int n = Catalog.parseId(series);
            for (Catalog.Season se : s == null ? List.<Catalog.Season>of() : s.seasons)
                if (se.season == o.get("season_num").getAsInt() && n >= 1 && n <= se.episodes.size()) e = se.episodes.get(n - 1);
        }
        return e == null ? "" : "ffmpeg " + base + "/series/" + cred + e.id + "." + e.ext;
    }

    private Map<String, Object> channel(Catalog.Channel c) {
        return Http.obj(
                "id", String.valueOf(c.id), "name", c.name,
                "number", String.valueOf(catalog.channels.indexOf(c) + 1),
                "cmd", "ffmpeg http://localhost/ch/" + c.id + "_", "logo", c.logo,
                "tv_genre_id", c.category_id, "xmltv_id", c.epg_id, "tv_archive", c.archive_days > 0 ? 1 : 0,
                "tv_archive_duration", c.archive_days * 24);
    }

    private Map<String, Object> movie(Catalog.Movie v) {
        Map<String, Object> m = item(String.valueOf(v.id), v.name, v.cover, v.plot, v.rating, v.year, v.category_id);
        m.put("director", v.director);
        m.put("actors", v.cast);
        m.put("genres_str", v.genre);
        m.put("time", String.valueOf(v.duration_min));
        m.put("added", XtreamHandler.dateTime(Catalog.daysAgo(v.added_days_ago)));
        m.put("is_series", 0);
        m.put("cmd", cmd(Http.obj("type", "movie", "id", v.id)));
        return m;
    }

    private static Map<String, Object> item(String id, String name, String cover, String plot, String rating, String year, String cat) {
        return Http.obj(
                "id", id, "name", name, "screenshot_uri", cover, "description", plot, "rating_imdb", rating,
                "year", year, "category_id", cat);
    }

    private static List<Object> genres(List<Catalog.Category> cats) {
        List<Object> out = new ArrayList<>();
        out.add(Http.obj("id", "*", "title", "All", "alias", "*"));
        for (Catalog.Category c : cats) out.add(Http.obj("id", c.id, "title", c.name, "alias", c.name.toLowerCase()));
        return out;
    }

    /** Pages of 14 items; p counts from 1. */
    private static Object page(List<Object> items, Map<String, String> q) {
        int p = Math.max(1, Catalog.parseId(q.get("p")));
        int from = Math.min(items.size(), (p - 1) * PAGE);
        List<Object> data = items.subList(from, Math.min(items.size(), from + PAGE));
        return Http.obj("total_items", items.size(), "max_page_items", PAGE, "selected_item", 0, "cur_page", p, "data", data);
    }

    private static String cmd(Map<String, Object> fields) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(Http.GSON.toJson(fields).getBytes(StandardCharsets.UTF_8));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static Map<String, Object> js(Object value) {
        return Map.of("js", value);
    }

    private static String mac(HttpExchange ex, Map<String, String> q) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null)
            for (String part : cookie.split(";")) {
                String kv = part.trim();
                if (kv.startsWith("mac=")) return Http.decode(kv.substring(4));
            }
        return q.get("mac");
    }

    private static String bearer(HttpExchange ex, Map<String, String> q) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) return auth.substring(7).trim();
        return q.get("token");
    }
}
