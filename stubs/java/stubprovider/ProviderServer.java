/*
 * Stand-in for the user's IPTV provider, used by tests and the start command; not part of the app.
 * Serves an Xtream-codes style API, M3U and XMLTV, stream paths and a Stalker portal from
 * catalog.json on 127.0.0.1, and the outside servers of OutsideHosts, TmdbHosts, DohHost,
 * SpeedTestHosts, MediaServerHosts, PlexHosts, OpenSubtitlesHost, TraktHost and GoogleHosts.
 * Run: java -Dstub.provider.port=8089 stubprovider.ProviderServer
 */
package stubprovider;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ProviderServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final TraktHost trakt;

    private ProviderServer(HttpServer server, ExecutorService executor, TraktHost trakt) {
        this.server = server;
        this.executor = executor;
        this.trakt = trakt;
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static ProviderServer start(int port) throws IOException {
        Catalog catalog = Catalog.load();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        XtreamHandler xtream = new XtreamHandler(catalog);
        StreamHandler streams = new StreamHandler(catalog);
        StalkerPortal stalker = new StalkerPortal(catalog);
        for (String path : new String[] {"/player_api.php", "/get.php", "/xmltv.php"}) server.createContext(path, guard(xtream));
        for (String path : new String[] {"/live/", "/movie/", "/series/", "/timeshift/"}) server.createContext(path, guard(streams));
        for (String path : new String[] {"/server/", "/portal.php", "/c/", "/stalker_portal/"}) server.createContext(path, guard(stalker));
        OutsideHosts outside = new OutsideHosts();
        for (String path : OutsideHosts.PATHS) server.createContext(path, guard(outside));
        TmdbHosts tmdb = new TmdbHosts();
        for (String path : TmdbHosts.PATHS) server.createContext(path, guard(tmdb));
        server.createContext(DohHost.PATH, guard(new DohHost()));
        TraktHost trakt = new TraktHost(catalog);
        HttpHandler[] hosts = {new SpeedTestHosts(), new MediaServerHosts(catalog), new PlexHosts(catalog),
                new OpenSubtitlesHost(catalog), trakt, new GoogleHosts(catalog)};
        String[][] hostPaths = {SpeedTestHosts.PATHS, MediaServerHosts.PATHS, PlexHosts.PATHS, OpenSubtitlesHost.PATHS,
                TraktHost.PATHS, GoogleHosts.PATHS};
        for (int i = 0; i < hosts.length; i++) for (String path : hostPaths[i]) server.createContext(path, guard(hosts[i]));
        server.createContext("/", guard(ex -> Http.text(ex, 404, "not found")));
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-provider");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return new ProviderServer(server, executor, trakt);
    }

    private static HttpHandler guard(HttpHandler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                if (ex.getResponseCode() != -1) {
                    ex.close();
                } else {
                    Http.text(ex, 500, String.valueOf(e));
                }
            }
        };
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The scrobbles the Trakt stand-in received, in order, each as "action {body as sent}". */
    public List<String> traktScrobbles() {
        return trakt.scrobbles.stream().map(s -> s.action() + " " + s.body()).toList();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ProviderServer s = start(Integer.parseInt(System.getProperty("stub.provider.port", "8089")));
        System.out.println("Stub IPTV provider (stand-in) listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
