/*
 * Stand-in for the user's IPTV provider, used by tests and the start command; not part of the app.
 * Xtream-codes style player_api.php, get.php (M3U playlist) and xmltv.php from the catalog.
 */
package stubprovider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

final class XtreamHandler implements HttpHandler {
    private final Catalog catalog;

    XtreamHandler(Catalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.params(ex);
        Catalog.User user = catalog.user(q.getOrDefault("username", ""), q.getOrDefault("password", ""));
        String path = ex.getRequestURI().getPath();
        if (path.equals("/player_api.php")) {
            if (user == null) Http.json(ex, Map.of("user_info", Map.of("auth", 0)));
            else Http.json(ex, playerApi(ex, user, q));
        } else if (user == null) {
            Http.text(ex, 401, "");
        } else if (path.equals("/get.php")) {
            Http.send(ex, 200, "audio/x-mpegurl; charset=utf-8", playlist(Http.baseUrl(ex), user, q).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/xmltv.php")) {
            Http.maybeGzip(ex, "application/xml; charset=utf-8", xmltv().getBytes(StandardCharsets.UTF_8));
        } else {
            Http.text(ex, 404, "not found");
        }
    }

    private Object playerApi(HttpExchange ex, Catalog.User user, Map<String, String> q) {
        String action = q.getOrDefault("action", "");
        String cat = q.getOrDefault("category_id", "");
        switch (action) {
            case "": return login(ex, user);
            case "get_live_categories": return categories(catalog.live_categories);
            case "get_vod_categories": return categories(catalog.vod_categories);
            case "get_series_categories": return categories(catalog.series_categories);
            case "get_live_streams": return page(q, catalog.channels, c -> cat.isEmpty() || c.category_id.equals(cat), this::liveStream);
            case "get_vod_streams": return page(q, catalog.movies, m -> cat.isEmpty() || m.category_id.equals(cat), this::vodStream);
            case "get_series": return page(q, catalog.series, s -> cat.isEmpty() || s.category_id.equals(cat), this::seriesItem);
            case "get_vod_info": return vodInfo(catalog.movie(Catalog.parseId(q.get("vod_id"))));
            case "get_series_info": return seriesInfo(catalog.series(Catalog.parseId(q.get("series_id"))));
            case "get_short_epg": return epg(catalog.channel(Catalog.parseId(q.get("stream_id"))), q, false);
            case "get_simple_data_table": return epg(catalog.channel(Catalog.parseId(q.get("stream_id"))), q, true);
            default: return List.of();
        }
    }

    private Object login(HttpExchange ex, Catalog.User u) {
        long now = System.currentTimeMillis() / 1000;
        long exp = Catalog.daysAgo(-u.exp_days);
        Map<String, Object> info = Http.obj(
                "username", u.username, "password", u.password, "message", "", "auth", 1,
                "status", exp > now ? "Active" : "Expired", "exp_date", String.valueOf(exp), "is_trial", "0",
                "active_cons", "0", "created_at", String.valueOf(Catalog.daysAgo(100)),
                "max_connections", String.valueOf(u.max_connections),
                "allowed_output_formats", List.of("m3u8", "ts"));
        Map<String, Object> server = Http.obj(
                "url", "127.0.0.1", "port", String.valueOf(ex.getLocalAddress().getPort()), "https_port", "",
                "server_protocol", "http", "rtmp_port", "", "timezone", TimeZone.getDefault().getID(),
                "timestamp_now", now, "time_now", dateTime(now));
        return Http.obj("user_info", info, "server_info", server);
    }

    private static List<Object> categories(List<Catalog.Category> cats) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Category c : cats) out.add(Http.obj("category_id", c.id, "category_name", c.name, "parent_id", 0));
        return out;
    }

    /** Filters, then applies offset and limit (when positive); num counts from 1 in catalog order. */
    private static <T> List<Object> page(Map<String, String> q, List<T> items, Predicate<T> keep, java.util.function.BiFunction<T, Integer, Object> map) {
        int offset = Math.max(0, Catalog.parseId(q.get("offset")));
        int limit = Catalog.parseId(q.get("limit"));
        List<Object> out = new ArrayList<>();
        int num = 0, seen = 0;
        for (T item : items) {
            num++;
            if (!keep.test(item) || seen++ < offset) continue;
            if (limit > 0 && out.size() >= limit) break;
            out.add(map.apply(item, num));
        }
        return out;
    }

    private Object liveStream(Catalog.Channel c, int num) {
        return Http.obj(
                "num", num, "name", c.name, "stream_type", "live", "stream_id", c.id, "stream_icon", c.logo,
                "epg_channel_id", c.epg_id, "added", String.valueOf(Catalog.daysAgo(c.added_days_ago)),
                "category_id", c.category_id, "custom_sid", "", "tv_archive", c.archive_days > 0 ? 1 : 0,
                "direct_source", "", "tv_archive_duration", c.archive_days);
    }

    private Object vodStream(Catalog.Movie v, int num) {
        return Http.obj(
                "num", num, "name", v.name, "stream_type", "movie", "stream_id", v.id,
                "stream_icon", v.cover, "rating", v.rating, "rating_5based", rating5(v.rating),
                "added", String.valueOf(Catalog.daysAgo(v.added_days_ago)), "category_id", v.category_id,
                "container_extension", v.ext, "custom_sid", "", "direct_source", "");
    }

    private Map<String, Object> seriesItem(Catalog.Series s, int num) {
        return Http.obj(
                "num", num, "name", s.name, "series_id", s.id, "cover", s.cover, "plot", s.plot,
                "cast", s.cast, "director", s.director, "genre", s.genre,
                "releaseDate", s.year.isEmpty() ? "" : s.year + "-01-01",
                "last_modified", String.valueOf(Catalog.daysAgo(s.added_days_ago)), "rating", s.rating,
                "rating_5based", rating5(s.rating), "backdrop_path", List.of(), "youtube_trailer", "",
                "episode_run_time", s.seasons.isEmpty() || s.seasons.get(0).episodes.isEmpty() ? "0" : String.valueOf(s.seasons.get(0).episodes.get(0).duration_min),
                "category_id", s.category_id);
    }

    private Object vodInfo(Catalog.Movie v) {
        if (v == null) return Map.of("info", List.of(), "movie_data", List.of());
        Map<String, Object> info = Http.obj(
                "movie_image", v.cover, "name", v.name, "o_name", v.name, "plot", v.plot, "cast", v.cast,
                "director", v.director, "genre", v.genre,
                "releasedate", v.year.isEmpty() ? "" : v.year + "-01-01",
                "duration_secs", v.duration_min * 60, "duration", duration(v.duration_min),
                "rating", v.rating, "backdrop_path", List.of(), "youtube_trailer", "");
        Map<String, Object> data = Http.obj(
                "stream_id", v.id, "name", v.name,
                "added", String.valueOf(Catalog.daysAgo(v.added_days_ago)), "category_id", v.category_id,
                "container_extension", v.ext, "custom_sid", "", "direct_source", "");
        return Http.obj("info", info, "movie_data", data);
    }

    private Object seriesInfo(Catalog.Series s) {
        if (s == null) return Map.of("seasons", List.of(), "info", List.of(), "episodes", List.of());
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Catalog.Season se : s.seasons) {
            Map<String, Object> season = Http.obj(
                    "id", se.season, "name", "Season " + se.season, "season_number", se.season,
                    "episode_count", se.episodes.size(),
                    "air_date", s.year.isEmpty() ? "" : s.year + "-01-01", "overview", "", "cover", s.cover,
                    "cover_big", s.cover);
            seasons.add(season);
            List<Object> eps = new ArrayList<>();
            int n = 0;
            for (Catalog.Episode e : se.episodes) {
                Map<String, Object> ep = Http.obj(
                        "id", String.valueOf(e.id), "episode_num", ++n, "title", e.title,
                        "container_extension", e.ext);
                ep.put("info", Http.obj("movie_image", s.cover, "plot", e.plot, "duration_secs", e.duration_min * 60,
                        "duration", duration(e.duration_min), "rating", s.rating));
                ep.put("custom_sid", "");
                ep.put("added", String.valueOf(Catalog.daysAgo(s.added_days_ago)));
                ep.put("season", se.season);
                ep.put("direct_source", "");
                eps.add(ep);
            }
            episodes.put(String.valueOf(se.season), eps);
        }
        Map<String, Object> info = seriesItem(s, 1);
        info.remove("num");
        info.remove("series_id");
        return Http.obj("seasons", seasons, "info", info, "episodes", episodes);
    }

    /**
     * get_short_epg: the programme airing now and the ones after it, up to limit (default 4).
     * get_simple_data_table: the whole window, past programmes of a catch-up channel included,
     * with now_playing and has_archive.
     */
    private Object epg(Catalog.Channel c, Map<String, String> q, boolean table) {
        List<Object> out = new ArrayList<>();
        if (c == null) return Map.of("epg_listings", out);
        long now = System.currentTimeMillis() / 1000;
        int limit = Catalog.parseId(q.get("limit"));
        if (!table && limit <= 0) limit = 4;
        long from = table ? now - Math.max(1, c.archive_days) * 86400L : now;
        for (Catalog.Slot s : Catalog.schedule(c, from, now + 86400)) {
            if (limit > 0 && out.size() >= limit) break;
            Map<String, Object> m = Http.obj(
                    "id", String.valueOf(s.start()), "epg_id", String.valueOf(c.id),
                    "title", b64(s.programme().title), "lang", "en", "start", dateTime(s.start()),
                    "end", dateTime(s.end()), "description", b64(s.programme().desc), "channel_id", c.epg_id,
                    "start_timestamp", String.valueOf(s.start()), "stop_timestamp", String.valueOf(s.end()));
            if (table) {
                m.put("now_playing", s.start() <= now && now < s.end() ? 1 : 0);
                m.put("has_archive", c.archive_days > 0 && s.end() <= now && s.start() >= now - c.archive_days * 86400L ? 1 : 0);
            }
            out.add(m);
        }
        return Map.of("epg_listings", out);
    }

    private String playlist(String base, Catalog.User u, Map<String, String> q) {
        boolean plus = !"m3u".equals(q.get("type"));
        String output = q.getOrDefault("output", "ts");
        String liveExt = output.equals("m3u8") || output.equals("hls") ? "m3u8" : "ts";
        String cred = u.username + "/" + u.password + "/";
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (Catalog.Channel c : catalog.channels) {
            entry(sb, plus, c.epg_id, c.name, c.logo, catName(catalog.live_categories, c.category_id));
            sb.append(base).append("/live/").append(cred).append(c.id).append('.').append(liveExt).append('\n');
        }
        for (Catalog.Movie m : catalog.movies) {
            entry(sb, plus, "", m.name, m.cover, catName(catalog.vod_categories, m.category_id));
            sb.append(base).append("/movie/").append(cred).append(m.id).append('.').append(m.ext).append('\n');
        }
        for (Catalog.Series s : catalog.series)
            for (Catalog.Season se : s.seasons) {
                int n = 0;
                for (Catalog.Episode e : se.episodes) {
                    String name = String.format(Locale.ROOT, "%s S%02dE%02d %s", s.name, se.season, ++n, e.title);
                    entry(sb, plus, "", name, s.cover, catName(catalog.series_categories, s.category_id));
                    sb.append(base).append("/series/").append(cred).append(e.id).append('.').append(e.ext).append('\n');
                }
            }
        return sb.toString();
    }

    private static void entry(StringBuilder sb, boolean plus, String id, String name, String logo, String group) {
        sb.append("#EXTINF:-1");
        if (plus) {
            sb.append(" tvg-id=\"").append(id).append("\" tvg-name=\"").append(name)
              .append("\" tvg-logo=\"").append(logo).append("\" group-title=\"").append(group).append('"');
        }
        sb.append(',').append(name).append('\n');
    }

    private static String catName(List<Catalog.Category> cats, String id) {
        for (Catalog.Category c : cats) if (c.id.equals(id)) return c.name;
        return "";
    }

    private String xmltv() {
        long now = System.currentTimeMillis() / 1000;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stub-provider\">\n");
        for (Catalog.Channel c : catalog.channels) {
            sb.append("  <channel id=\"").append(xml(c.epg_id)).append("\"><display-name>").append(xml(c.name)).append("</display-name>");
            if (!c.logo.isEmpty()) sb.append("<icon src=\"").append(xml(c.logo)).append("\"/>");
            sb.append("</channel>\n");
        }
        for (Catalog.Channel c : catalog.channels) {
            for (Catalog.Slot s : Catalog.schedule(c, now - Math.max(1, c.archive_days) * 86400L, now + 86400)) {
                sb.append("  <programme start=\"").append(fmt.format(new Date(s.start() * 1000)))
                  .append("\" stop=\"").append(fmt.format(new Date(s.end() * 1000)))
                  .append("\" channel=\"").append(xml(c.epg_id)).append("\"><title lang=\"en\">").append(xml(s.programme().title))
                  .append("</title><desc lang=\"en\">").append(xml(s.programme().desc)).append("</desc></programme>\n");
            }
        }
        return sb.append("</tv>\n").toString();
    }

    static String dateTime(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(epochSeconds * 1000));
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String duration(int minutes) {
        return String.format(Locale.ROOT, "%02d:%02d:00", minutes / 60, minutes % 60);
    }

    private static double rating5(String rating) {
        try {
            return Math.round(Double.parseDouble(rating) * 5) / 10.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
