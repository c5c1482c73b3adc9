/*
 * Stand-in for Google's device-code sign-in (oauth2.googleapis.com, and the page www.google.com/device
 * where the code is entered) and the Drive v3 API's hidden app folder (www.googleapis.com), used by
 * tests and the start command; not part of the app. Served by ProviderServer at BASE/HOST/path (the
 * app uses BASE when the system property outside.hosts.base is BASE). A sign-in service, so a plain
 * one: the catalog's users approve a code with their name and password and the device gets a token
 * for them. Drive keeps each user's uploaded files (multipart upload, list, download) in memory.
 */
package stubprovider;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GoogleHosts implements HttpHandler {
    static final String[] PATHS = {"/oauth2.googleapis.com/", "/www.google.com/device", "/www.googleapis.com/"};
    private static final String OAUTH = "/oauth2.googleapis.com", DRIVE = "/www.googleapis.com";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private record DriveFile(String id, String name, String createdTime, byte[] content) {}

    private final DeviceCodes codes;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<DriveFile>> appFolders = new ConcurrentHashMap<>();

    GoogleHosts(Catalog catalog) {
        codes = new DeviceCodes(catalog);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/www.google.com/device")) {
            codes.page(ex, Http.params(ex), "Google device sign-in");
        } else if (path.startsWith(OAUTH)) {
            oauth(ex, path.substring(OAUTH.length()), Http.params(ex));
        } else {
            String token = Http.bearer(ex);
            String user = token == null ? null : tokens.get(token);
            if (user == null) {
                Http.json(ex, 401, Http.obj("error", Http.obj("code", 401, "message", "Request had invalid authentication credentials.")));
            } else {
                drive(ex, path.substring(DRIVE.length()), appFolders.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>()));
            }
        }
    }

    private void oauth(HttpExchange ex, String path, Map<String, String> form) throws IOException {
        if (path.equals("/device/code")) {
            DeviceCodes.Grant g = codes.issue("XXXX-XXXX", 1800);
            Http.json(ex, Http.obj("device_code", g.deviceCode, "user_code", g.userCode,
                    "verification_url", "https://www.google.com/device", "expires_in", 1800, "interval", 5));
        } else if (path.equals("/token")) {
            DeviceCodes.Grant g = codes.byDeviceCode(form.get("device_code"));
            if (!"urn:ietf:params:oauth:grant-type:device_code".equals(form.get("grant_type")) || g == null) {
                Http.json(ex, 400, Http.obj("error", "invalid_grant"));
            } else if (g.expired()) {
                Http.json(ex, 400, Http.obj("error", "expired_token"));
            } else if (g.denied) {
                Http.json(ex, 403, Http.obj("error", "access_denied"));
            } else if (g.user == null) {
                Http.json(ex, 428, Http.obj("error", "authorization_pending"));
            } else {
                String issued = "ya29." + DeviceCodes.random(40).toLowerCase();
                tokens.put(issued, g.user);
                Http.json(ex, Http.obj("access_token", issued, "expires_in", 3599, "token_type", "Bearer",
                        "scope", form.getOrDefault("scope", "https://www.googleapis.com/auth/drive.appdata")));
            }
        } else {
            Http.text(ex, 404, "not found");
        }
    }

    private void drive(HttpExchange ex, String path, List<DriveFile> folder) throws IOException {
        if (path.equals("/upload/drive/v3/files") && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
            // multipart/related: the JSON metadata, then the file's content
            Matcher m = BOUNDARY.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String[] parts = m.find() ? body.split("--" + Pattern.quote(m.group(1))) : new String[0];
            if (parts.length < 3) {
                Http.json(ex, 400, Http.obj("error", Http.obj("code", 400, "message", "Multipart body expected")));
                return;
            }
            String name = JsonParser.parseString(part(parts[1])).getAsJsonObject().get("name").getAsString();
            DriveFile f = new DriveFile(DeviceCodes.random(28), name, TIME.format(Instant.now()), part(parts[2]).getBytes(StandardCharsets.UTF_8));
            folder.add(f);
            Http.json(ex, Http.obj("kind", "drive#file", "id", f.id, "name", f.name, "mimeType", "text/plain"));
        } else if (path.equals("/drive/v3/files")) {
            // uploads are kept in the order they came, so newest first is that order reversed
            List<DriveFile> files = new ArrayList<>(folder);
            Collections.reverse(files);
            List<Object> out = new ArrayList<>();
            for (DriveFile f : files.subList(0, Math.min(files.size(), Math.max(1, Catalog.parseId(Http.params(ex).getOrDefault("pageSize", "100"))))))
                out.add(Http.obj("id", f.id, "name", f.name, "createdTime", f.createdTime));
            Http.json(ex, Http.obj("files", out));
        } else if (path.startsWith("/drive/v3/files/")) {
            String id = path.substring("/drive/v3/files/".length());
            for (DriveFile f : folder) {
                if (!f.id.equals(id)) continue;
                if ("media".equals(Http.params(ex).get("alt"))) Http.send(ex, 200, "text/plain; charset=utf-8", f.content);
                else Http.json(ex, Http.obj("id", f.id, "name", f.name, "createdTime", f.createdTime));
                return;
            }
            Http.json(ex, 404, Http.obj("error", Http.obj("code", 404, "message", "File not found: " + id)));
        } else {
            Http.text(ex, 404, "not found");
        }
    }

    /** The body of one multipart part: what follows its headers, without the closing line break. */
    private static String part(String raw) {
        int start = raw.indexOf("\r\n\r\n");
        String content = start < 0 ? raw : raw.substring(start + 4);
        return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
    }
}
