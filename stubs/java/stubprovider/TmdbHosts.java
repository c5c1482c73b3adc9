/*
 * Stand-in for the TMDB v3 API, the JustWatch GraphQL packages query and Cinemeta meta, used by tests
 * and the start command; not part of the app. Like OutsideHosts it answers https://HOST/path at
 * BASE/HOST/path (the app's clients use BASE when the system property outside.hosts.base is BASE).
 * Every answer is built from tmdb.json (stubs/data; -Dstub.tmdb.data=FILE reads another file):
 * search filters by title, discover by genre, votes and sort order, credits join titles and people,
 * episode dates count from today.
 */
package stubprovider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TmdbHosts implements HttpHandler {
    static final String[] PATHS = {"/api.themoviedb.org/3/", "/apis.justwatch.com/graphql", "/v3-cinemeta.strem.io/meta/"};
    private static final String[] RESULT_FIELDS = {"id", "title", "name", "original_title", "original_name", "overview",
            "poster_path", "backdrop_path", "release_date", "first_air_date", "vote_average", "genre_ids"};

    private final JsonObject data;

    TmdbHosts() throws IOException {
        String file = System.getProperty("stub.tmdb.data");
        InputStream in = file != null && !file.isBlank() ? Files.newInputStream(Path.of(file)) : TmdbHosts.class.getResourceAsStream("/tmdb.json");
        if (in == null) throw new IOException("tmdb.json not found on the class path");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, JsonObject.class);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Http.params(ex);
        if (path.startsWith("/api.themoviedb.org/3/")) {
            Object body = tmdb(path.substring("/api.themoviedb.org/3/".length()), q);
            if (body == null) {
                Http.send(ex, 404, "application/json", Http.GSON.toJson(Http.obj("status_code", 34,
                        "status_message", "The resource you requested could not be found.")).getBytes(StandardCharsets.UTF_8));
            } else {
                Http.json(ex, body);
            }
        } else if (path.equals("/apis.justwatch.com/graphql")) {
            Matcher m = Pattern.compile("country:\\s*(\\w+)").matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonElement packages = m.find() ? data.getAsJsonObject("justwatch_packages").get(m.group(1)) : null;
            Http.json(ex, Http.obj("data", Http.obj("packages", packages == null ? new JsonArray() : packages)));
        } else {
            Matcher m = Pattern.compile("/v3-cinemeta\\.strem\\.io/meta/(movie|series)/(tt\\d+)\\.json").matcher(path);
            JsonObject title = m.matches() ? byImdb(m.group(1).equals("series") ? "tv" : "movies", m.group(2)) : null;
            if (title == null || title.get("imdb_rating").isJsonNull()) {
                Http.text(ex, 404, "not found");
            } else {
                Http.json(ex, Http.obj("meta", Http.obj("id", m.group(2), "type", m.group(1),
                        "name", text(title, title.has("title") ? "title" : "name"), "imdbRating", text(title, "imdb_rating"))));
            }
        }
    }

    private Object tmdb(String p, Map<String, String> q) {
        String[] s = p.split("/");
        String kind = s.length > 1 && s[1].equals("tv") || s[0].equals("tv") ? "tv" : "movies";
        switch (s[0]) {
            case "trending": {
                List<JsonObject> all = titles(kind);
                all.sort(Comparator.comparingDouble((JsonObject t) -> t.get("popularity").getAsDouble()).reversed());
                return results(all);
            }
            case "search": {
                String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim();
                if (s[1].equals("person")) {
                    List<Object> out = new ArrayList<>();
                    for (JsonElement e : data.getAsJsonArray("people")) {
                        JsonObject person = e.getAsJsonObject();
                        if (!query.isEmpty() && text(person, "name").toLowerCase(Locale.ROOT).contains(query)) out.add(person);
                    }
                    return Http.obj("page", 1, "results", out);
                }
                String year = q.get("first_air_date_year");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : titles(kind)) {
                    String names = (text(t, "title") + "\n" + text(t, "name") + "\n" + text(t, "original_title") + "\n" + text(t, "original_name")).toLowerCase(Locale.ROOT);
                    if (!query.isEmpty() && names.contains(query) && (year == null || text(t, "first_air_date").startsWith(year))) out.add(t);
                }
                return results(out);
            }
            case "discover": {
                int genre = Integer.parseInt(q.getOrDefault("with_genres", "0"));
                int minVotes = Integer.parseInt(q.getOrDefault("vote_count.gte", "0"));
                int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
                String sort = q.getOrDefault("sort_by", "popularity.desc");
                String field = sort.substring(0, sort.lastIndexOf('.'));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : titles(kind)) {
                    boolean inGenre = genre == 0 || t.getAsJsonArray("genre_ids").contains(new JsonPrimitive(genre));
                    if (inGenre && t.get("vote_count").getAsInt() >= minVotes) out.add(t);
                }
                Comparator<JsonObject> order = field.endsWith("_date")
                        ? Comparator.comparing((JsonObject t) -> text(t, kind.equals("tv") ? "first_air_date" : "release_date"))
                        : Comparator.comparingDouble((JsonObject t) -> t.has(field) ? t.get(field).getAsDouble() : 0);
                out.sort(sort.endsWith(".desc") ? order.reversed() : order);
                Map<String, Object> body = results(out.subList(Math.min(out.size(), (page - 1) * 20), Math.min(out.size(), page * 20)));
                body.put("page", page);
                body.put("total_results", out.size());
                return body;
            }
            case "genre":
                return Http.obj("genres", data.getAsJsonObject("genres").get(s[1]));
            case "watch": {
                String region = q.get("watch_region");
                List<Object> out = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("watch_providers")) {
                    JsonObject w = e.getAsJsonObject();
                    boolean regionOk = region == null || w.getAsJsonArray("regions").toString().contains("\"" + region + "\"");
                    if (regionOk && w.getAsJsonArray("types").toString().contains("\"" + s[2] + "\"")) {
                        out.add(Http.obj("provider_name", text(w, "provider_name"), "logo_path", text(w, "logo_path")));
                    }
                }
                return Http.obj("results", out);
            }
            case "person":
                return s.length == 3 && s[2].equals("combined_credits") ? personCredits(Integer.parseInt(s[1])) : null;
            case "movie":
            case "tv":
                return title(kind, s);
            default:
                return null;
        }
    }

    /** movie/ID[/credits|videos|external_ids], tv/ID[/season/N]. */
    private Object title(String kind, String[] s) {
        JsonObject t = null;
        for (JsonObject c : titles(kind)) if (c.get("id").getAsString().equals(s[1])) t = c;
        if (t == null) return null;
        String what = s.length > 2 ? s[2] : "";
        switch (what) {
            case "credits": {
                List<Object> cast = new ArrayList<>();
                for (JsonElement id : t.getAsJsonArray("cast")) {
                    JsonObject person = person(id.getAsInt());
                    if (person != null) cast.add(person);
                }
                return Http.obj("id", t.get("id"), "cast", cast);
            }
            case "videos":
                return Http.obj("id", t.get("id"), "results", t.get("videos"));
            case "external_ids":
                return Http.obj("id", t.get("id"), "imdb_id", t.get("imdb_id"));
            case "season":
                for (JsonElement e : t.getAsJsonArray("seasons")) {
                    JsonObject season = e.getAsJsonObject();
                    if (season.get("season_number").getAsString().equals(s[3])) return Http.obj("season_number", season.get("season_number"), "episodes", episodes(season));
                }
                return null;
            case "":
                break;
            default:
                return null;
        }
        Map<String, Object> out = result(t);
        if (kind.equals("tv")) {
            String today = LocalDate.now().toString();
            Map<String, Object> last = null, next = null;
            for (JsonElement e : t.getAsJsonArray("seasons")) {
                for (Map<String, Object> ep : episodes(e.getAsJsonObject())) {
                    if (((String) ep.get("air_date")).compareTo(today) <= 0) last = ep;
                    else if (next == null) next = ep;
                }
            }
            out.put("episode_run_time", t.get("episode_run_time"));
            out.put("number_of_seasons", t.getAsJsonArray("seasons").size());
            out.put("last_episode_to_air", last);
            out.put("next_episode_to_air", next);
        }
        return out;
    }

    private List<Map<String, Object>> episodes(JsonObject season) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonArray list = season.getAsJsonArray("episodes");
        for (int i = 0; i < list.size(); i++) {
            JsonObject ep = list.get(i).getAsJsonObject();
            out.add(Http.obj("season_number", season.get("season_number").getAsInt(), "episode_number", i + 1,
                    "name", text(ep, "name"), "air_date", LocalDate.now().plusDays(ep.get("air_days").getAsLong()).toString()));
        }
        return out;
    }

    private Object personCredits(int personId) {
        if (person(personId) == null) return null;
        List<Object> cast = new ArrayList<>();
        for (String kind : new String[] {"movies", "tv"}) {
            for (JsonObject t : titles(kind)) {
                if (!t.getAsJsonArray("cast").contains(new JsonPrimitive(personId))) continue;
                Map<String, Object> r = result(t);
                r.put("media_type", kind.equals("tv") ? "tv" : "movie");
                cast.add(r);
            }
        }
        return Http.obj("id", personId, "cast", cast);
    }

    private JsonObject person(int id) {
        for (JsonElement e : data.getAsJsonArray("people")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject byImdb(String kind, String imdbId) {
        for (JsonObject t : titles(kind)) if (imdbId.equals(text(t, "imdb_id"))) return t;
        return null;
    }

    private List<JsonObject> titles(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(kind)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The fields of a search or list result. */
    private static Map<String, Object> result(JsonObject t) {
        Map<String, Object> r = Http.obj();
        for (String f : RESULT_FIELDS) if (t.has(f)) r.put(f, t.get(f));
        return r;
    }

    private static Map<String, Object> results(List<JsonObject> list) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : list) out.add(result(t));
        return Http.obj("page", 1, "results", out, "total_results", out.size());
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
