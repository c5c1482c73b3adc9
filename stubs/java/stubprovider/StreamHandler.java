/*
 * Stand-in for the user's IPTV provider, used by tests and the start command; not part of the app.
 * Stream paths: /live/U/P/ID.ts|.m3u8, /movie/U/P/ID.EXT, /series/U/P/ID.EXT and
 * /timeshift/U/P/MINUTES/yyyy-MM-dd:HH-mm/ID.ts. Media bytes are written here by code: a short
 * MPEG-TS (PAT, PMT and H.264 access-unit delimiters), a live HLS playlist of such segments, and
 * a bare MP4 "ftyp" header for files.
 */
package stubprovider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

final class StreamHandler implements HttpHandler {
    private static final int PMT_PID = 0x1000, VIDEO_PID = 0x100, FRAMES = 25;
    private static final Map<String, String> TYPES = Map.of(
            "ts", "video/mp2t", "mp4", "video/mp4", "mkv", "video/x-matroska", "avi", "video/x-msvideo",
            "m3u8", "application/vnd.apple.mpegurl");

    private final Catalog catalog;

    StreamHandler(Catalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring(1).split("/");
        String kind = p[0];
        int expected = kind.equals("timeshift") ? 6 : 4;
        if (p.length != expected) {
            Http.text(ex, 404, "not found");
            return;
        }
        if (catalog.user(p[1], p[2]) == null) {
            Http.text(ex, 401, "");
            return;
        }
        String file = p[expected - 1];
        int dot = file.lastIndexOf('.');
        int id = Catalog.parseId(dot < 0 ? file : file.substring(0, dot));
        String ext = dot < 0 ? "ts" : file.substring(dot + 1).toLowerCase(Locale.ROOT);
        boolean found = switch (kind) {
            case "live" -> catalog.channel(id) != null && (ext.equals("ts") || ext.equals("m3u8"));
            case "movie" -> catalog.movie(id) != null;
            case "series" -> catalog.episode(id) != null;
            default -> inArchive(catalog.channel(id), p[3], p[4]) && ext.equals("ts");
        };
        if (!found) {
            Http.text(ex, 404, "not found");
        } else if (ext.equals("m3u8")) {
            Http.send(ex, 200, TYPES.get(ext), hls(id).getBytes(StandardCharsets.UTF_8));
        } else if (ext.equals("ts")) {
            String seq = Http.params(ex).get("seq");
            Http.send(ex, 200, TYPES.get(ext), mpegTs(Math.max(0, Catalog.parseId(seq))));
        } else {
            Http.send(ex, 200, TYPES.getOrDefault(ext, "application/octet-stream"), ftyp());
        }
    }

    /** The archive holds the last archive_days days of a catch-up channel. */
    private static boolean inArchive(Catalog.Channel c, String minutes, String start) {
        if (c == null || c.archive_days <= 0 || Catalog.parseId(minutes) <= 0) return false;
        try {
            long t = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).parse(start).getTime() / 1000;
            long now = System.currentTimeMillis() / 1000;
            return t < now && t >= now - c.archive_days * 86400L;
        } catch (ParseException e) {
            return false;
        }
    }

    /** A live playlist of the three latest one-second segments, numbered by the clock. */
    private static String hls(int id) {
        long seq = System.currentTimeMillis() / 1000 - 3;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:").append(seq).append('\n');
        for (int i = 0; i < 3; i++) sb.append("#EXTINF:1.000,\n").append(id).append(".ts?seq=").append(seq + i).append('\n');
        return sb.toString();
    }

    /** One second of MPEG-TS: PAT, PMT, then 25 PES packets (40 ms apart) each holding an H.264 AUD. */
    static byte[] mpegTs(long seq) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(psiPacket(0, new byte[] {0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01,
                (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}, 0x00, (int) seq));
        out.writeBytes(psiPacket(PMT_PID, new byte[] {0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00,
                0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00}, 0x02, (int) seq));
        for (int i = 0; i < FRAMES; i++) {
            long pts = (seq * 90000 + i * 3600L) & 0x1FFFFFFFFL;
            out.writeBytes(pesPacket(pts, (int) (seq * FRAMES + i)));
        }
        return out.toByteArray();
    }

    private static byte[] psiPacket(int pid, byte[] body, int tableId, int cc) {
        int sectionLength = body.length + 4;
        byte[] section = new byte[3 + body.length];
        section[0] = (byte) tableId;
        section[1] = (byte) (0xB0 | sectionLength >> 8);
        section[2] = (byte) sectionLength;
        System.arraycopy(body, 0, section, 3, body.length);
        byte[] pkt = new byte[188];
        java.util.Arrays.fill(pkt, (byte) 0xFF);
        pkt[0] = 0x47;
        pkt[1] = (byte) (0x40 | pid >> 8);
        pkt[2] = (byte) pid;
        pkt[3] = (byte) (0x10 | cc & 0x0F);
        pkt[4] = 0; // pointer field
        System.arraycopy(section, 0, pkt, 5, section.length);
        int crc = crc32(section);
        for (int i = 0; i < 4; i++) pkt[5 + section.length + i] = (byte) (crc >>> (24 - 8 * i));
        return pkt;
    }

    private static byte[] pesPacket(long pts, int cc) {
        byte[] payload = {0x00, 0x00, 0x01, (byte) 0xE0, 0x00, 0x00, (byte) 0x80, (byte) 0x80, 0x05,
                (byte) (0x21 | (pts >> 29) & 0x0E), (byte) (pts >> 22), (byte) ((pts >> 14) & 0xFE | 1),
                (byte) (pts >> 7), (byte) ((pts << 1) & 0xFE | 1),
                0x00, 0x00, 0x00, 0x01, 0x09, (byte) 0xF0};
        byte[] pkt = new byte[188];
        java.util.Arrays.fill(pkt, (byte) 0xFF);
        pkt[0] = 0x47;
        pkt[1] = (byte) (0x40 | VIDEO_PID >> 8);
        pkt[2] = (byte) VIDEO_PID;
        pkt[3] = (byte) (0x30 | cc & 0x0F);
        pkt[4] = (byte) (183 - payload.length); // adaptation field length, stuffed with 0xFF
        pkt[5] = 0x50; // random access, PCR present
        long base = pts; // PCR base = PTS, extension 0
        pkt[6] = (byte) (base >> 25);
        pkt[7] = (byte) (base >> 17);
        pkt[8] = (byte) (base >> 9);
        pkt[9] = (byte) (base >> 1);
        pkt[10] = (byte) ((base & 1) << 7 | 0x7E);
        pkt[11] = 0;
        System.arraycopy(payload, 0, pkt, 188 - payload.length, payload.length);
        return pkt;
    }

    /** CRC-32/MPEG-2 as PSI sections use it. */
    private static int crc32(byte[] data) {
        int crc = 0xFFFFFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }

    /** An ISO base media "ftyp" box: enough for a client to see an MP4 file. */
    private static byte[] ftyp() {
        return new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
    }
}
