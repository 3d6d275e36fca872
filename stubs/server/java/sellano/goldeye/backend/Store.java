// Backend replacement for the app's hosts (not the real service): the in-memory state of
// BackendServer, seeded from seed.json, with the files it serves (placeholder images, PDFs, APK).
package sellano.goldeye.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Store {
    static final String BASE = "{base}";
    /** An SMS code stays valid this long after it is sent. */
    static final long SMS_TTL = 10 * 60 * 1000L;

    final JsonObject seed;
    final Map<String, List<JsonObject>> lists = new HashMap<>();
    /** token -> user id; expired tokens move to expiredTokens. */
    final Map<String, String> tokens = new HashMap<>();
    final Set<String> expiredTokens = new HashSet<>();
    /** phone -> {code, sent at millis} */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** path under the server root (e.g. "files/ad/x.png") -> {content type, bytes} */
    final Map<String, Object[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int serial = 100;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed.json not on the class path", e);
        }
        for (String name : new String[]{"companies", "users", "news", "policies", "dynamics", "feedbacks", "fortunes",
                "researches", "videos", "reportServices", "reminders", "orders", "favourites", "uploads", "appLogs"}) {
            List<JsonObject> items = new ArrayList<>();
            if (seed.has(name)) {
                for (JsonElement e : seed.getAsJsonArray(name)) items.add(e.getAsJsonObject());
            }
            lists.put(name, items);
        }
        makeFiles(seed);
        files.put("app/goldeye.apk", new Object[]{"application/vnd.android.package-archive", apk()});
    }

    List<JsonObject> list(String name) {
        return lists.get(name);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    JsonObject find(String list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list(list)) {
            if (value.equals(s(o, key))) return o;
        }
        return null;
    }

    String nextId(String prefix) {
        return prefix + (++serial);
    }

    // ---- users, tokens, SMS codes

    /** The user a live token belongs to; null for an absent, unknown or expired token. */
    JsonObject userByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : find("users", "id", uid);
    }

    JsonObject userByAccount(String account) {
        JsonObject u = find("users", "account", account);
        return u != null ? u : find("users", "mobile", account);
    }

    String newToken(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        tokens.put(token, s(user, "id"));
        return token;
    }

    void expireToken(String token) {
        if (tokens.remove(token) != null) expiredTokens.add(token);
    }

    /** Generates a code for the phone and writes it to the log, the stand-in for the SMS gateway. */
    String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[sms] to " + phone + " (" + purpose + "): code " + code);
        return code;
    }

    boolean checkSms(String phone, String code, boolean consume) {
        String[] sent = smsCodes.get(phone);
        boolean ok = sent != null && sent[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(sent[1]) < SMS_TTL;
        if (ok && consume) smsCodes.remove(phone);
        return ok;
    }

    /**
     * The app sends passwords as typed (reset) or through its password encoder (log-in, change);
     * a stored password matches in either form, plain or lower-case hex MD5.
     */
    static boolean passwordMatches(String sent, String stored) {
        if (sent == null || sent.isEmpty() || stored == null || stored.isEmpty()) return false;
        return sent.equals(stored) || md5(sent).equalsIgnoreCase(stored) || sent.equalsIgnoreCase(md5(stored));
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- files

    /** Stores an uploaded file and returns its URL (with the {base} placeholder). */
    String putFile(String dir, String fileName, String type, byte[] data) {
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String path = "files/" + dir + "/" + nextId("f") + ext.toLowerCase();
        files.put(path, new Object[]{type == null || type.isEmpty() ? "application/octet-stream" : type, data});
        return BASE + path;
    }

    Object[] file(String path) {
        return files.get(path);
    }

    /** Produces every {base}files/... that the seed names: placeholder PNGs and one-page PDFs. */
    void makeFiles(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) makeFiles(en.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) makeFiles(x);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith(BASE + "files/")) {
            String path = e.getAsString().substring(BASE.length());
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.endsWith(".png")) {
                Matcher m = Pattern.compile("_(\\d+)x(\\d+)\\.png$").matcher(name);
                boolean sized = m.find();
                int w = sized ? Integer.parseInt(m.group(1)) : 320, h = sized ? Integer.parseInt(m.group(2)) : 180;
                int[] palette = {0x3F51B5, 0xC62828, 0x00897B, 0xEF6C00, 0x6D4C41, 0x546E7A, 0xC9A04A};
                files.put(path, new Object[]{"image/png", png(w, h, palette[Math.abs(name.hashCode()) % palette.length])});
            } else if (name.endsWith(".pdf")) {
                files.put(path, new Object[]{"application/pdf", pdf(name.substring(0, name.length() - 4))});
            }
        }
    }

    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9))) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** A one-page PDF showing the given ASCII title. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9 ._-]", "?");
        String content = "BT /F1 20 Tf 72 760 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The update package: a zip holding one note, standing in for a real APK. */
    private byte[] apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                // The archive holds only this text entry, with no AndroidManifest.xml, classes or
                // signature, so Android's package installer will refuse it, whereas a real update
                // APK from the app's host would install.
                zip.putNextEntry(new ZipEntry("assets/placeholder.txt"));
                JsonObject v = seed.getAsJsonObject("version");
                zip.write(("Placeholder update package " + s(v, "name") + " (version " + s(v, "version")
                        + ") served by the local backend replacement.\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s == null ? "" : s);
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }
}
