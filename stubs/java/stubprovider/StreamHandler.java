/*
 * Stand-in for the user's IPTV provider, used by tests and the start command; not part of the app.
 * Stream paths: /live/U/P/ID.ts|.m3u8, /movie/U/P/ID.EXT, /series/U/P/ID.EXT and
 * /timeshift/U/P/MINUTES/yyyy-MM-dd:HH-mm/ID.ts. Media bytes are written here by code: every
 * stream is a WAV file of a few minutes holding a soft A-law tone whose pitch follows the stream
 * id (ExoPlayer recognises WAV by its content whatever the extension; byte ranges are served so
 * that a seek lands), and a live .m3u8 is an HLS playlist of one-second MPEG-TS segments carrying
 * silent MPEG audio frames.
 */
package stubprovider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StreamHandler implements HttpHandler {
    private static final int PMT_PID = 0x1000, AUDIO_PID = 0x100, FRAMES = 50, RATE = 8000, SECONDS = 180;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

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
            Http.send(ex, 200, "application/vnd.apple.mpegurl", hls(id).getBytes(StandardCharsets.UTF_8));
        } else if (Http.params(ex).containsKey("seq")) {
            Http.send(ex, 200, "video/mp2t", mpegTs(Math.max(0, Catalog.parseId(Http.params(ex).get("seq")))));
        } else {
            sendRange(ex, wav(220 + Math.floorMod(id, 12) * 40));
        }
    }

    /** The body, or the byte range the client asked for (206), as a seeking player asks. */
    static void sendRange(HttpExchange ex, byte[] body) throws IOException {
        Matcher m = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (!m.matches()) {
            Http.send(ex, 200, "audio/wav", body);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(m.group(2)));
        if (from >= body.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            Http.send(ex, 416, null, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        Http.send(ex, 206, "audio/wav", Arrays.copyOfRange(body, from, to + 1));
    }

    /** SECONDS of mono 8 kHz A-law (WAVE format 6): a sine of the given pitch at a sixteenth of full scale. */
    static byte[] wav(int hertz) {
        int data = RATE * SECONDS;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 6).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        for (int i = 0; i < data; i++) b.put(alaw((int) (2048 * Math.sin(2 * Math.PI * hertz * i / RATE))));
        return b.array();
    }

    /** ITU-T G.711 A-law of a 16-bit sample. */
    private static byte alaw(int pcm) {
        int mask = 0xD5, v = pcm >> 3;
        if (v < 0) {
            mask = 0x55;
            v = -v - 1;
        }
        int seg = 0;
        while (seg < 8 && v > (0x1F << seg)) seg++;
        if (seg >= 8) return (byte) (0x7F ^ mask);
        int aval = seg << 4 | (seg < 2 ? v >> 1 : v >> seg) & 0x0F;
        return (byte) (aval ^ mask);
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

    /** A live playlist of the three latest 1.2-second segments, numbered by the clock. */
    private static String hls(int id) {
        long seq = System.currentTimeMillis() / 1200 - 3;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:").append(seq).append('\n');
        for (int i = 0; i < 3; i++) sb.append("#EXTINF:1.200,\n").append(id).append(".ts?seq=").append(seq + i).append('\n');
        return sb.toString();
    }

    /** A 1.2-second MPEG-TS segment: PAT, PMT, then 50 PES packets (24 ms apart) each holding a silent MPEG audio frame. */
    static byte[] mpegTs(long seq) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(psiPacket(0, new byte[] {0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01,
                (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}, 0x00, (int) seq));
        out.writeBytes(psiPacket(PMT_PID, new byte[] {0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                (byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0x00,
                0x03, (byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0x00}, 0x02, (int) seq));
        for (int i = 0; i < FRAMES; i++) {
            long pts = (seq * FRAMES * 2160L + i * 2160L) & 0x1FFFFFFFFL;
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
        Arrays.fill(pkt, (byte) 0xFF);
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

    /**
     * A PES packet holding one MPEG-1 Layer III frame (48 kHz, 32 kbit/s, mono, 96 bytes) whose
     * side information is all zero: 1152 samples of silence.
     */
    private static byte[] pesPacket(long pts, int cc) {
        byte[] payload = new byte[14 + 96];
        byte[] header = {0x00, 0x00, 0x01, (byte) 0xC0, 0x00, 8 + 96, (byte) 0x80, (byte) 0x80, 0x05,
                (byte) (0x21 | (pts >> 29) & 0x0E), (byte) (pts >> 22), (byte) ((pts >> 14) & 0xFE | 1),
                (byte) (pts >> 7), (byte) ((pts << 1) & 0xFE | 1), (byte) 0xFF, (byte) 0xFB, 0x14, (byte) 0xC0};
        System.arraycopy(header, 0, payload, 0, header.length);
        byte[] pkt = new byte[188];
        Arrays.fill(pkt, (byte) 0xFF);
        pkt[0] = 0x47;
        pkt[1] = (byte) (0x40 | AUDIO_PID >> 8);
        pkt[2] = (byte) AUDIO_PID;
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
}
