/*
 * Stand-in for the download hosts of the app's speed test (speed.cloudflare.com/__down?bytes=N and
 * httpbin.org/bytes/N), used by tests and the start command; not part of the app. Served by
 * ProviderServer at BASE/HOST/path (the app uses BASE when the system property outside.hosts.base
 * is BASE); answers as many random bytes as were asked for.
 */
package stubprovider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.concurrent.ThreadLocalRandom;

final class SpeedTestHosts implements HttpHandler {
    static final String[] PATHS = {"/speed.cloudflare.com/", "/httpbin.org/"};
    private static final int MAX_BYTES = 64 << 20;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int bytes = path.equals("/speed.cloudflare.com/__down") ? Catalog.parseId(Http.params(ex).get("bytes"))
                : path.startsWith("/httpbin.org/bytes/") ? Catalog.parseId(path.substring("/httpbin.org/bytes/".length())) : -2;
        if (bytes == -2) {
            Http.text(ex, 404, "not found");
        } else if (bytes < 0 || bytes > MAX_BYTES) {
            Http.text(ex, 400, "bytes must be 0.." + MAX_BYTES);
        } else {
            byte[] body = new byte[bytes];
            ThreadLocalRandom.current().nextBytes(body);
            Http.send(ex, 200, "application/octet-stream", body);
        }
    }
}
