/*
 * Stand-in for the user's IPTV provider, used by tests and the start command; not part of the app.
 * The catalog data (stubs/data/catalog.json) and the programme schedule computed from it.
 */
package stubprovider;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class Catalog {
    static final class User {
        String username, password, mac;
        int max_connections = 1, exp_days = 365;
    }

    static final class Category {
        String id, name;
    }

    static final class Programme {
        String title, desc = "";
    }

    static final class Channel {
        int id, archive_days, slot_minutes = 60, added_days_ago;
        String name, category_id, epg_id, logo = "";
        List<Programme> programmes = new ArrayList<>();
    }

    static final class Movie {
        int id, duration_min, added_days_ago;
        String name, category_id, ext = "mp4", cover = "", plot = "", cast = "", director = "", genre = "", year = "", rating = "0";
    }

    static final class Episode {
        int id, duration_min;
        String title, ext = "mp4", plot = "";
    }

    static final class Season {
        int season;
        List<Episode> episodes = new ArrayList<>();
    }

    static final class Series {
        int id, added_days_ago;
        String name, category_id, cover = "", plot = "", cast = "", director = "", genre = "", year = "", rating = "0";
        List<Season> seasons = new ArrayList<>();
    }

    record EpisodeRef(Series series, Season season, Episode episode) {}

    /** One programme of a channel's schedule; times in epoch seconds. */
    record Slot(Channel channel, long start, long end, Programme programme) {}

    List<User> users = new ArrayList<>();
    List<Category> live_categories = new ArrayList<>(), vod_categories = new ArrayList<>(), series_categories = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    List<Movie> movies = new ArrayList<>();
    List<Series> series = new ArrayList<>();

    /** Reads the file named by system property stub.provider.catalog, else /catalog.json from the class path. */
    static Catalog load() throws IOException {
        String file = System.getProperty("stub.provider.catalog");
        InputStream in = file != null && !file.isBlank()
                ? Files.newInputStream(Path.of(file))
                : Catalog.class.getResourceAsStream("/catalog.json");
        if (in == null) throw new IOException("catalog.json not found on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Catalog.class);
        }
    }

    User user(String username, String password) {
        for (User u : users) if (u.username.equals(username) && u.password.equals(password)) return u;
        return null;
    }

    User userByMac(String mac) {
        if (mac == null) return null;
        for (User u : users) if (u.mac != null && u.mac.equalsIgnoreCase(mac.trim())) return u;
        return null;
    }

    Channel channel(int id) {
        for (Channel c : channels) if (c.id == id) return c;
        return null;
    }

    Movie movie(int id) {
        for (Movie m : movies) if (m.id == id) return m;
        return null;
    }

    Series series(int id) {
        for (Series s : series) if (s.id == id) return s;
        return null;
    }

    EpisodeRef episode(int id) {
        for (Series s : series)
            for (Season se : s.seasons)
                for (Episode e : se.episodes) if (e.id == id) return new EpisodeRef(s, se, e);
        return null;
    }

    static int parseId(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Start of the day that lies daysAgo days before today (UTC), in epoch seconds. */
    static long daysAgo(int days) {
        long now = System.currentTimeMillis() / 1000;
        return (now / 86400 - days) * 86400;
    }

    /**
     * The channel's programmes repeat in slots of slot_minutes, aligned to the epoch, so the
     * programme airing at any time is computed rather than stored. Returns the slots that overlap
     * [from, to).
     */
    static List<Slot> schedule(Channel ch, long from, long to) {
        List<Slot> out = new ArrayList<>();
        if (ch.programmes.isEmpty()) return out;
        long len = Math.max(1, ch.slot_minutes) * 60L;
        for (long t = Math.floorDiv(from, len) * len; t < to; t += len) {
            int idx = (int) Math.floorMod(t / len, (long) ch.programmes.size());
            out.add(new Slot(ch, t, t + len, ch.programmes.get(idx)));
        }
        return out;
    }
}
