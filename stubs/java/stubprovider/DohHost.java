/*
 * Stand-in for a DNS-over-HTTPS resolver (RFC 8484, GET ?dns=), used by tests; not part of the app.
 * Answers an A question for a name that the system property dns.local.names lists (comma-separated) with
 * 127.0.0.1 (this machine), an AAAA question for it with no address, and any other name with NXDOMAIN.
 */
package stubprovider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

final class DohHost implements HttpHandler {
    static final String PATH = "/dns-query";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        byte[] query = ex.getRequestMethod().equals("POST") ? ex.getRequestBody().readAllBytes()
                : Base64.getUrlDecoder().decode(q == null ? "" : q.replaceFirst("^.*dns=", "").replaceFirst("&.*$", ""));
        int type = ((query[query.length - 4] & 0xff) << 8) | (query[query.length - 3] & 0xff);
        StringBuilder name = new StringBuilder();
        for (int i = 12; query[i] != 0; i += query[i] + 1) name.append(name.length() == 0 ? "" : ".").append(new String(query, i + 1, query[i]));
        boolean local = Arrays.asList(System.getProperty("dns.local.names", "").replace(" ", "").toLowerCase().split(","))
                .contains(name.toString().toLowerCase());
        boolean a = local && type == 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(query, 0, 2);
        out.write(new byte[] {(byte) 0x81, (byte) (local ? 0x80 : 0x83), 0, 1, 0, (byte) (a ? 1 : 0), 0, 0, 0, 0});
        out.write(query, 12, query.length - 12);
        if (a) out.write(new byte[] {(byte) 0xc0, 0x0c, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 127, 0, 0, 1});
        Http.send(ex, 200, "application/dns-message", out.toByteArray());
    }
}
