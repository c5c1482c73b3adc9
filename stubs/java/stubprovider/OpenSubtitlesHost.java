/*
 * Stand-in for the OpenSubtitles REST API v1 (api.opensubtitles.com/api/v1), used by tests and the
 * start command; not part of the app. Served by ProviderServer at BASE/HOST/path (the app uses BASE
 * when the system property outside.hosts.base is BASE). Log-in for the catalog's users, a search
 * over subtitles in English and Turkish for each catalog movie and episode (by title, year, season,
 * episode and languages), and the download of a chosen file, an SRT written here from the title.
 */
package stubprovider;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class OpenSubtitlesHost implements HttpHandler {
    static final String[] PATHS = {"/api.opensubtitles.com/"};
    private static final String API = "/api.opensubtitles.com/api/v1", FILES = "/api.opensubtitles.com/files/";
    private static final List<String> LANGUAGES = List.of("en", "tr");
    private static final int DAILY_DOWNLOADS = 20;

    /** One subtitle file: a movie or an episode of the catalog in one language. */
    private record Subtitle(int fileId, String language, String title, String year, int season, int episode) {
        String release() {
            String name = title.replaceAll("[^A-Za-z0-9]+", ".") + (season > 0 ? String.format(Locale.US, ".S%02dE%02d", season, episode) : "." + year);
            return name + ".1080p.WEB";
        }
    }

    private final Catalog catalog;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    OpenSubtitlesHost(Catalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String token = Http.bearer(ex);
        String user = token == null ? null : tokens.get(token);
        if (path.startsWith(FILES)) {
            Subtitle s = subtitle(Catalog.parseId(path.substring(FILES.length()).split("/")[0]));
            if (s == null) Http.text(ex, 404, "not found");
            else Http.send(ex, 200, "application/x-subrip; charset=utf-8", srt(s).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String p = path.startsWith(API) ? path.substring(API.length()) : "";
        switch (p) {
            case "/login" -> {
                JsonObject sent = Http.jsonBody(ex);
                Catalog.User u = catalog.user(text(sent, "username"), text(sent, "password"));
                if (u == null) {
                    Http.json(ex, 401, Http.obj("message", "Invalid username/password", "status", 401));
                    return;
                }
                String issued = DeviceCodes.random(32).toLowerCase();
                tokens.put(issued, u.username);
                Http.json(ex, Http.obj("user", Http.obj("allowed_downloads", DAILY_DOWNLOADS, "username", u.username), "token", issued, "status", 200));
            }
            case "/logout" -> {
                if (token != null) tokens.remove(token);
                Http.json(ex, Http.obj("message", "token successfully destroyed", "status", 200));
            }
            case "/subtitles" -> Http.json(ex, search(Http.params(ex)));
            case "/download" -> {
                if (user == null) {
                    Http.json(ex, 401, Http.obj("message", "You must be logged in to download", "status", 401));
                    return;
                }
                JsonObject sent = Http.jsonBody(ex);
                Subtitle s = subtitle(sent.has("file_id") ? sent.get("file_id").getAsInt() : -1);
                if (s == null) {
                    Http.json(ex, 404, Http.obj("message", "Invalid file_id", "status", 404));
                    return;
                }
                int used = downloads.merge(user, 1, Integer::sum);
                if (used > DAILY_DOWNLOADS) {
                    Http.json(ex, 406, Http.obj("message", "You have downloaded your allowed " + DAILY_DOWNLOADS + " subtitles", "status", 406));
                    return;
                }
                String name = s.release() + "." + s.language + ".srt";
                Http.json(ex, Http.obj("link", Http.baseUrl(ex) + FILES + s.fileId + "/" + name, "file_name", name,
                        "requests", used, "remaining", DAILY_DOWNLOADS - used));
            }
            default -> Http.text(ex, 404, "not found");
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Every subtitle of the catalog: file id = content id * 10 + language index. */
    private List<Subtitle> all() {
        List<Subtitle> out = new ArrayList<>();
        for (int l = 0; l < LANGUAGES.size(); l++) {
            for (Catalog.Movie m : catalog.movies) out.add(new Subtitle(m.id * 10 + l, LANGUAGES.get(l), m.name, m.year, 0, 0));
            for (Catalog.Series s : catalog.series)
                for (Catalog.Season se : s.seasons)
                    for (int e = 0; e < se.episodes.size(); e++) {
                        Catalog.Episode ep = se.episodes.get(e);
                        out.add(new Subtitle(ep.id * 10 + l, LANGUAGES.get(l), s.name + " - " + ep.title, s.year, se.season, e + 1));
                    }
        }
        return out;
    }

    private Subtitle subtitle(int fileId) {
        for (Subtitle s : all()) if (s.fileId == fileId) return s;
        return null;
    }

    /** The titles ("Series - Episode" for an episode) that contain the query, narrowed by year, season, episode and languages. */
    private Map<String, Object> search(Map<String, String> q) {
        String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim();
        List<String> languages = q.containsKey("languages") ? Arrays.asList(q.get("languages").split(",")) : LANGUAGES;
        int season = Math.max(0, Catalog.parseId(q.get("season_number"))), episode = Math.max(0, Catalog.parseId(q.get("episode_number")));
        List<Object> data = new ArrayList<>();
        for (Subtitle s : all()) {
            String title = s.title.toLowerCase(Locale.ROOT);
            boolean matches = !query.isEmpty() && title.contains(query)
                    && (!q.containsKey("year") || q.get("year").equals(s.year))
                    && (season == 0 || season == s.season) && (episode == 0 || episode == s.episode)
                    && languages.contains(s.language);
            if (!matches) continue;
            data.add(Http.obj("id", String.valueOf(s.fileId), "type", "subtitle", "attributes", Http.obj(
                    "language", s.language, "release", s.release(), "download_count", 100 + s.fileId * 37 % 900,
                    "hearing_impaired", false, "feature_details", Http.obj("title", s.title, "year", s.year),
                    "files", List.of(Http.obj("file_id", s.fileId, "file_name", s.release() + "." + s.language + ".srt")))));
        }
        return Http.obj("total_count", data.size(), "total_pages", 1, "page", 1, "data", data);
    }

    /** Cues of three seconds every five seconds over the first three minutes, naming the title. */
    private static String srt(Subtitle s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 36; i++) {
            sb.append(i + 1).append('\n').append(time(i * 5 + 1)).append(" --> ").append(time(i * 5 + 4)).append('\n')
                    .append(s.title).append(" [").append(s.language).append("] ").append(i + 1).append("\n\n");
        }
        return sb.toString();
    }

    private static String time(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d,000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
