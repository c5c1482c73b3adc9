/*
 * Stand-in for the outside servers of the sports and radio screens, used by tests and the start
 * command; not part of the app. The app calls https://HOST/path at BASE/HOST/path when the system
 * property outside.hosts.base is BASE, and the sports-guide backend at BASE/sports-guide when
 * sports.api.base is BASE. Serves a few invented teams and matches (times relative to now) in the
 * shapes the clients read: the sports guide, the ESPN site API (scoreboard, teams, team schedule,
 * team search), the EuroLeague live API, TheSportsDB (searchteams, lookuptv), radio-browser
 * station search, iTunes search, an ICY stream with a now-playing title, and PNG logos.
 */
package stubprovider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

final class OutsideHosts implements HttpHandler {
    static final String[] PATHS = {"/sports-guide", "/site.api.espn.com/", "/site.web.api.espn.com/",
            "/api-live.euroleague.net/", "/www.thesportsdb.com/", "/de1.api.radio-browser.info/",
            "/nl1.api.radio-browser.info/", "/fi1.api.radio-browser.info/", "/itunes.apple.com/",
            "/radio-stream/", "/logos/"};
    static final String NOW_PLAYING = "Stub Artist - Harbour Lights - Live";

    private record Team(String id, String name, String color) {}

    /** A match: minutes from now, home and away team index, scores when started, broadcasters. */
    private record Match(String id, long startMinutes, int home, int away, int homeScore, int awayScore, List<String> tv) {}

    private static final List<Team> TEAMS = List.of(new Team("901", "Harbour United", "1d4ed8"),
            new Team("902", "River City", "b91c1c"), new Team("903", "Coast FC", "047857"),
            new Team("904", "Hill Town", "7c3aed"));
    private static final List<Match> MATCHES = List.of(
            new Match("7001", -30, 0, 1, 1, 0, List.of("Stub Sport HD")),
            new Match("7002", 180, 2, 3, 0, 0, List.of("Stub Motors")),
            new Match("7003", 2 * 1440, 1, 2, 0, 0, List.of()),
            new Match("7004", -3 * 1440, 3, 0, 2, 2, List.of()));
    private static final List<Team> CLUBS = List.of(new Team("HRB", "Harbour Basket", "f59e0b"),
            new Team("RVC", "River City Basket", "0ea5e9"));

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Http.params(ex);
        String base = Http.baseUrl(ex);
        long now = System.currentTimeMillis() / 60000 * 60000;
        if (path.equals("/sports-guide")) {
            Http.json(ex, guide(base, now));
        } else if (path.startsWith("/site.api.espn.com/") || path.startsWith("/site.web.api.espn.com/")) {
            espn(ex, path.substring(path.indexOf(".com/") + 4), q, base, now);
        } else if (path.startsWith("/api-live.euroleague.net/")) {
            Http.json(ex, Http.obj("data", path.endsWith("/clubs") ? clubs(base) : euroLeagueGames(base, now)));
        } else if (path.endsWith("/searchteams.php")) {
            List<Object> teams = new ArrayList<>();
            for (Team t : TEAMS) if (t.name.equalsIgnoreCase(q.getOrDefault("t", "").trim())) teams.add(Http.obj(
                    "idTeam", t.id, "strTeam", t.name, "strSport", "Soccer", "strLeague", "English Premier League",
                    "strBadge", logo(base, t)));
            Http.json(ex, Http.obj("teams", teams.isEmpty() ? null : teams));
        } else if (path.endsWith("/lookuptv.php")) {
            List<Object> tv = new ArrayList<>();
            for (Match m : MATCHES) if (q.getOrDefault("id", "").endsWith(m.id)) for (String c : m.tv) tv.add(Http.obj("strChannel", c));
            Http.json(ex, Http.obj("tvevent", tv.isEmpty() ? null : tv));
        } else if (path.endsWith("/json/stations/search")) {
            String name = q.getOrDefault("name", "");
            Http.json(ex, List.of(Http.obj("name", name, "favicon", base + "/logos/radio.png", "country", "Türkiye",
                    "countrycode", "TR", "tags", "pop,hits", "bitrate", 128, "codec", "MP3",
                    "homepage", base + "/", "url_resolved", base + "/radio-stream/" + name.replace(' ', '-') + ".mp3")));
        } else if (path.equals("/itunes.apple.com/search")) {
            boolean known = q.getOrDefault("term", "").toLowerCase(Locale.ROOT).contains("harbour lights");
            Http.json(ex, Http.obj("resultCount", known ? 1 : 0, "results", known
                    ? List.of(Http.obj("artistName", "Stub Artist", "artworkUrl100", base + "/logos/cover-100x100bb.png"))
                    : List.of()));
        } else if (path.startsWith("/radio-stream/")) {
            icy(ex);
        } else if (path.startsWith("/logos/")) {
            png(ex, path);
        } else {
            Http.text(ex, 404, "not found");
        }
    }

    private static String logo(String base, Team t) {
        return base + "/logos/" + t.color + ".png";
    }

    private static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    private static Map<String, Object> guide(String base, long now) {
        List<Object> matches = new ArrayList<>();
        for (Match m : MATCHES) {
            long start = now + m.startMinutes * 60000;
            if (m.startMinutes < -180) continue;
            matches.add(Http.obj("id", "g" + m.id, "sport", "football", "league", "English Premier League",
                    "home_team", TEAMS.get(m.home).name, "away_team", TEAMS.get(m.away).name,
                    "home_logo", logo(base, TEAMS.get(m.home)), "away_logo", logo(base, TEAMS.get(m.away)),
                    "utc_time", iso(start), "status", start <= now ? "LIVE" : "", "broadcasters", m.tv));
        }
        matches.add(Http.obj("id", "g8001", "sport", "basketball", "league", "EuroLeague",
                "home_team", CLUBS.get(0).name, "away_team", CLUBS.get(1).name,
                "home_logo", logo(base, CLUBS.get(0)), "away_logo", logo(base, CLUBS.get(1)),
                "utc_time", iso(now + 240 * 60000), "status", "", "broadcasters", List.of("Stub Sport HD")));
        return Http.obj("status", "success", "updated_at", iso(now), "matches", matches);
    }

    /** ESPN paths after the host: /apis/site/v2/sports/SPORT/LEAGUE/{scoreboard|teams|teams/ID/schedule}, /apis/common/v3/search. */
    private static void espn(HttpExchange ex, String path, Map<String, String> q, String base, long now) throws IOException {
        if (path.startsWith("/apis/common/v3/search")) {
            String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            List<Object> items = new ArrayList<>();
            for (Team t : TEAMS) if (!query.isBlank() && t.name.toLowerCase(Locale.ROOT).contains(query)) items.add(Http.obj(
                    "id", t.id, "displayName", t.name, "sport", "soccer", "defaultLeagueSlug", "eng.1",
                    "logos", List.of(Http.obj("href", logo(base, t))), "color", t.color));
            Http.json(ex, Http.obj("items", items));
            return;
        }
        String[] p = path.replaceFirst("^/apis/site/v2/sports/", "").split("/");
        boolean ours = p.length >= 3 && p[0].equals("soccer") && (p[1].equals("eng.1") || p[1].equals("all"));
        if (p.length == 3 && p[2].equals("teams")) {
            List<Object> teams = new ArrayList<>();
            if (ours) for (Team t : TEAMS) teams.add(Http.obj("team", espnTeam(base, t)));
            Http.json(ex, Http.obj("sports", List.of(Http.obj("leagues", List.of(Http.obj("teams", teams))))));
            return;
        }
        List<Object> events = new ArrayList<>();
        String day = q.get("dates");
        boolean fixture = "true".equals(q.get("fixture"));
        for (Match m : MATCHES) {
            long start = now + m.startMinutes * 60000;
            boolean keep = p.length == 3 && p[2].equals("scoreboard")
                    ? day == null || day.isEmpty() || day.equals(DateTimeFormatter.BASIC_ISO_DATE.format(Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC).toLocalDate()))
                    : p.length == 5 && p[2].equals("teams") && p[4].equals("schedule")
                            && (TEAMS.get(m.home).id.equals(p[3]) || TEAMS.get(m.away).id.equals(p[3])) && fixture == start > now;
            if (ours && keep) events.add(espnEvent(base, m, start, now));
        }
        Http.json(ex, Http.obj("leagues", ours ? List.of(Http.obj("name", "English Premier League")) : List.of(), "events", events));
    }

    private static Map<String, Object> espnTeam(String base, Team t) {
        return Http.obj("id", t.id, "displayName", t.name, "shortDisplayName", t.name, "name", t.name,
                "color", t.color, "alternateColor", "ffffff", "logo", logo(base, t),
                "logos", List.of(Http.obj("href", logo(base, t))));
    }

    private static Map<String, Object> espnEvent(String base, Match m, long start, long now) {
        boolean finished = start + 110 * 60000 < now, live = !finished && start <= now;
        String state = finished ? "post" : live ? "in" : "pre";
        List<Object> broadcasts = new ArrayList<>();
        for (String c : m.tv) broadcasts.add(Http.obj("media", Http.obj("shortName", c), "names", List.of(c)));
        Object[] sides = {m.home, m.homeScore, "home", m.away, m.awayScore, "away"};
        List<Object> competitors = new ArrayList<>();
        for (int i = 0; i < 6; i += 3) competitors.add(Http.obj("homeAway", sides[i + 2],
                "team", espnTeam(base, TEAMS.get((Integer) sides[i])), "score", String.valueOf(sides[i + 1])));
        String detail = live ? (now - start) / 60000 + "'" : finished ? "FT" : "";
        return Http.obj("id", m.id, "date", iso(start), "league", Http.obj("name", "English Premier League"),
                "competitions", List.of(Http.obj("competitors", competitors, "broadcasts", broadcasts,
                        "venue", Http.obj("fullName", TEAMS.get(m.home).name + " Stadium"),
                        "status", Http.obj("displayClock", detail,
                                "type", Http.obj("state", state, "completed", finished, "shortDetail", detail)))));
    }

    private static List<Object> clubs(String base) {
        List<Object> out = new ArrayList<>();
        for (Team c : CLUBS) out.add(club(base, c));
        return out;
    }

    private static Map<String, Object> club(String base, Team c) {
        return Http.obj("code", c.id, "name", c.name, "images", Http.obj("crest", logo(base, c)));
    }

    private static List<Object> euroLeagueGames(String base, long now) {
        return List.of(
                Http.obj("gameCode", 1, "round", 1, "utcDate", iso(now - 2 * 86400000L), "played", true,
                        "local", Http.obj("club", club(base, CLUBS.get(0)), "score", 81),
                        "road", Http.obj("club", club(base, CLUBS.get(1)), "score", 77),
                        "venue", Http.obj("name", "Harbour Arena")),
                Http.obj("gameCode", 2, "round", 2, "utcDate", iso(now + 240 * 60000), "played", false,
                        "local", Http.obj("club", club(base, CLUBS.get(1)), "score", 0),
                        "road", Http.obj("club", club(base, CLUBS.get(0)), "score", 0),
                        "venue", Http.obj("name", "River Dome")));
    }

    /** An endless-enough ICY stream: 8 KiB of silence-like bytes, then a metadata block, four times. */
    private static void icy(HttpExchange ex) throws IOException {
        int metaInt = 8192;
        boolean wantsMeta = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] meta = ("StreamTitle='" + NOW_PLAYING + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (meta.length + 15) / 16;
        for (int i = 0; i < 4; i++) {
            out.write(new byte[metaInt]);
            if (!wantsMeta) continue;
            out.write(blocks);
            out.write(meta);
            out.write(new byte[blocks * 16 - meta.length]);
        }
        if (wantsMeta) ex.getResponseHeaders().set("icy-metaint", String.valueOf(metaInt));
        ex.getResponseHeaders().set("icy-name", "Stub Radio");
        Http.send(ex, 200, "audio/mpeg", out.toByteArray());
    }

    /** /logos/RRGGBB.png (any suffix after it) is a square of that colour; other names are grey. */
    private static void png(HttpExchange ex, String path) throws IOException {
        String name = path.substring(7);
        Color colour;
        try {
            colour = new Color(Integer.parseInt(name.substring(0, 6), 16));
        } catch (RuntimeException e) {
            colour = Color.GRAY;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ImageIO.write(img, "png", buf);
        Http.send(ex, 200, "image/png", buf.toByteArray());
    }
}
