/*
 * Stand-in shared by the device sign-ins of TraktHost, GoogleHosts and PlexHosts (not part of the
 * app): the codes a TV asks for, and the page where the user enters one on another device with a
 * catalog user's name and password, as the real activation pages do.
 */
package stubprovider;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DeviceCodes {
    /** A code handed to a device: approved by a user, refused, or still pending until it expires. */
    static final class Grant {
        final String deviceCode, userCode;
        final long expiresAt;
        volatile String user;
        volatile boolean denied;

        Grant(String deviceCode, String userCode, long expiresAt) {
            this.deviceCode = deviceCode;
            this.userCode = userCode;
            this.expiresAt = expiresAt;
        }

        boolean expired() {
            return System.currentTimeMillis() > expiresAt;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String LETTERS = "BCDFGHJKLMNPQRSTVWXZ23456789";
    private final Map<String, Grant> byDevice = new ConcurrentHashMap<>(), byUser = new ConcurrentHashMap<>();
    private final Catalog catalog;

    DeviceCodes(Catalog catalog) {
        this.catalog = catalog;
    }

    static String random(int chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars; i++) sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        return sb.toString();
    }

    /** A new grant; userCodeFormat groups the user code, e.g. "XXXX-XXXX". */
    Grant issue(String userCodeFormat, int expiresInSeconds) {
        StringBuilder code = new StringBuilder();
        for (char c : userCodeFormat.toCharArray()) code.append(c == 'X' ? random(1) : String.valueOf(c));
        Grant g = new Grant(random(32).toLowerCase(), code.toString(), System.currentTimeMillis() + expiresInSeconds * 1000L);
        byDevice.put(g.deviceCode, g);
        byUser.put(g.userCode, g);
        return g;
    }

    Grant byDeviceCode(String deviceCode) {
        return deviceCode == null ? null : byDevice.get(deviceCode);
    }

    /**
     * The activation page: GET shows a form, POST with code, login and password approves the code
     * for that catalog user (or refuses it when deny is sent).
     */
    void page(HttpExchange ex, Map<String, String> q, String service) throws IOException {
        String message = "";
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            Grant g = byUser.get(q.getOrDefault("code", "").trim().toUpperCase());
            Catalog.User u = catalog.user(q.getOrDefault("login", ""), q.getOrDefault("password", ""));
            if (g == null || g.expired()) {
                Http.send(ex, 404, "text/html; charset=utf-8", html(service, "Unknown or expired code.").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (u == null) {
                Http.send(ex, 401, "text/html; charset=utf-8", html(service, "Wrong user name or password.").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (q.containsKey("deny")) g.denied = true;
            else g.user = u.username;
            message = g.denied ? "Access refused." : "Device connected to " + u.username + ".";
        }
        Http.send(ex, 200, "text/html; charset=utf-8", html(service, message).getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String service, String message) {
        return "<!doctype html><title>" + service + "</title><h1>" + service + "</h1><p>" + message + "</p>"
                + "<form method=post>Code <input name=code> User <input name=login> Password <input name=password type=password>"
                + " <button>Allow</button> <button name=deny value=1>Deny</button></form>";
    }
}
