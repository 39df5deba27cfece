/*
 * Stand-in for the app's backend (stubs/server), not the real service: HTTP plumbing, in-memory state and shared views.
 * Requests arrive in proxy form (http.proxyHost/http.proxyPort point here) and are routed by path only, whatever the host;
 * hosts "file.*" serve stored files, and a multipart POST carrying "token" and "file" is a Qiniu form upload.
 * Envelope: {"status":200,"msg":..,"data":..,"code":status,"message":msg}; -200 bad session, 101 login needed, 400 business error.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

abstract class Core {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String FILE_HOST = "http://file.carclub.example/";

    /** Business failure: becomes the envelope's status and msg. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
    }

    interface H { Object handle(Req r) throws Exception; }

    /** One request: method, normalised path, parameters from query, form, JSON or multipart body, and the session token. */
    static final class Req {
        String method, path, host, token;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, Object> extra = new LinkedHashMap<>();
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k) { return num(s(k)); }
        boolean has(String k) { return p.containsKey(k); }
        String need(String k, String what) { String v = s(k); if (v.isEmpty()) throw fail("请输入" + what); return v; }
    }

    final Map<String, List<JsonObject>> db = new HashMap<>();
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> upTokens = new HashSet<>();
    final Map<String, H> routes = new HashMap<>();
    final Random rnd = new Random();
    JsonObject config = new JsonObject();
    int nextId = 1000;

    // ---- routing -------------------------------------------------------------------------------------------------

    /** Registers a handler under one or more "METHOD path" keys separated by '|'. */
    void on(String keys, H h) { for (String k : keys.split("\\|")) routes.put(k, h); }

    void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            if (r.host.startsWith("file.")) { serveFile(ex, r); return; }
            if (r.files.containsKey("file") && r.has("token")) { upload(ex, r); return; }
            int status = 200; String msg = "ok"; Object data = null;
            H h = routes.get(r.method + " " + r.path);
            try {
                if (h == null) throw new Fail(404, "接口不存在: " + r.method + " " + r.path);
                synchronized (this) { data = h.handle(r); }
            } catch (Fail f) {
                status = f.status; msg = f.getMessage();
                if (h == null) System.out.println("[stub-server] " + msg);
            }
            JsonObject env = obj("status", status, "msg", msg, "data", data, "code", status, "message", msg);
            for (Map.Entry<String, Object> e : r.extra.entrySet()) env.add(e.getKey(), tree(e.getValue()));
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            String m = GSON.toJson(obj("status", 500, "msg", "服务器错误", "data", null, "code", 500, "message", "服务器错误"));
            send(ex, 200, "application/json;charset=utf-8", m.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        Headers h = ex.getRequestHeaders();
        r.method = ex.getRequestMethod().toUpperCase();
        String host = h.getFirst("Host") != null ? h.getFirst("Host") : ex.getRequestURI().getHost();
        r.host = host == null ? "" : host.toLowerCase();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        r.path = decode(r.path, false);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(r, q, false);
        byte[] body = readAll(ex.getRequestBody());
        String type = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/")) multipart(r, body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (type.toLowerCase().contains("json") || text.startsWith("{")) {
            if (!text.isEmpty()) for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet())
                r.p.put(e.getKey(), e.getValue().isJsonArray() ? String.join(",", strings(e.getValue().getAsJsonArray()))
                        : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else if (!text.isEmpty()) form(r, text, true);
        String t = h.getFirst("token");
        String auth = h.getFirst("Authorization");
        if (empty(t) && auth != null && auth.startsWith("Bearer ")) t = auth.substring(7).trim();
        if (empty(t) && h.getFirst("Cookie") != null)
            for (String c : h.getFirst("Cookie").split(";")) if (c.trim().startsWith("JSESSIONID=")) t = c.trim().substring(11);
        if (empty(t)) t = r.p.get("token");
        r.token = empty(t) ? null : t.trim();
        return r;
    }

    static void form(Req r, String s, boolean plusIsSpace) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            r.p.put(decode(eq < 0 ? kv : kv.substring(0, eq), plusIsSpace), eq < 0 ? "" : decode(kv.substring(eq + 1), plusIsSpace));
        }
    }

    static String decode(String s, boolean plusIsSpace) {
        try { return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8"); }
        catch (Exception e) { return s; }
    }

    static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2, next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) r.files.put(name, value);
            else r.p.put(name, new String(value, StandardCharsets.UTF_8));
            at = next;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- files and Qiniu form upload -----------------------------------------------------------------------------

    /** Qiniu form upload: fields token, key (optional), file; answers {"key","hash"} and keeps the bytes. */
    void upload(HttpExchange ex, Req r) throws Exception {
        byte[] data = r.files.get("file");
        // The hash given back is the lower-case hex SHA-1 of the bytes. Qiniu's own "hash" is its
        // etag, a URL-safe Base64 value, so the two do not match for the same file.
        String hash = hex(MessageDigest.getInstance("SHA-1").digest(data));
        // When the form has no key, the bytes are stored under that hex SHA-1. Qiniu also falls
        // back to the hash as the key, but that key has its Base64 etag form.
        String key = r.s("key").isEmpty() ? hash : r.s("key");
        boolean ok;
        // A token passes only if this process issued it and it is still in upTokens. Its scope and
        // deadline are never read here, whereas Qiniu refuses a token that is expired or does not
        // cover the key.
        synchronized (this) { ok = upTokens.contains(r.s("token")); if (ok) files.put(key, data); }
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(rnd.nextLong()));
        JsonObject res = ok ? obj("key", key, "hash", hash) : obj("error", "invalid upload token");
        send(ex, ok ? 200 : 401, "application/json", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a stored file; "qrcode?orderNo=X" draws a QR code of "orderNo=X"; seed images are drawn as plain tiles. */
    void serveFile(HttpExchange ex, Req r) throws Exception {
        byte[] data;
        synchronized (this) { data = files.get(r.path); }
        if (data == null && r.path.equals("qrcode")) data = qr("orderNo=" + r.s("orderNo"));
        else if (data == null && r.path.startsWith("seed/")) data = tile(r.path);
        if (data == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        String type = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(data));
        send(ex, 200, type == null ? "application/octet-stream" : type, data);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] tile(String key) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int c = 0x404040 | (key.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c);
        return png(img);
    }

    static byte[] qr(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        return png(img);
    }

    String upToken(String scope) {
        String policy = GSON.toJson(obj("scope", scope, "deadline", System.currentTimeMillis() / 1000 + 3600));
        Base64.Encoder b64 = Base64.getUrlEncoder();
        // The fixed "stub" prefix stands where Qiniu puts an access key. The middle part is the
        // MD5 of the policy plus a random number, not Qiniu's HMAC-SHA1 signature under a secret
        // key, so it can be checked only against upTokens.
        String t = "stub:" + b64.encodeToString(md5(policy + rnd.nextLong()).getBytes(StandardCharsets.UTF_8)) + ":"
                + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        upTokens.add(t);
        return t;
    }

    // ---- state helpers -------------------------------------------------------------------------------------------

    void seed(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = t(e.getKey());
                for (JsonElement x : e.getValue().getAsJsonArray()) rows.add(x.getAsJsonObject());
            } else if (e.getValue().isJsonObject()) config = e.getValue().getAsJsonObject();
        }
    }

    List<JsonObject> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }

    List<JsonObject> where(String table, Predicate<JsonObject> p) { return t(table).stream().filter(p).collect(Collectors.toList()); }

    JsonObject find(String table, String key, Object val) {
        for (JsonObject o : t(table)) if (s(o, key).equals(String.valueOf(val))) return o;
        return null;
    }

    JsonObject get(String table, String key, Object val, String missing) {
        JsonObject o = find(table, key, val);
        if (o == null) throw fail(missing);
        return o;
    }

    JsonObject add(String table, JsonObject o) {
        if (!o.has("uid")) o.addProperty("uid", ++nextId);
        t(table).add(o);
        return o;
    }

    JsonObject user(int uid) { return find("users", "uid", uid); }

    String newSession(JsonObject s) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        return token;
    }

    JsonObject session(Req r) { return r.token == null ? null : sessions.get(r.token); }

    /** The logged-in user: 101 without a token, -200 for an unknown, pending or mismatched one. */
    JsonObject me(Req r) {
        if (r.token == null) throw new Fail(101, "请先登录");
        JsonObject s = sessions.get(r.token);
        JsonObject u = s == null ? null : user(i(s, "uid"));
        if (u == null || (r.i("userId") > 0 && r.i("userId") != i(u, "uid"))) throw new Fail(-200, "登录已失效，请重新登录");
        return u;
    }

    /** The logged-in user when there is one, else null (for answers relative to the viewer). */
    JsonObject viewer(Req r) { JsonObject s = session(r); return s == null ? null : user(i(s, "uid")); }

    void sms(String phone) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": " + code);
    }

    void checkCode(String phone, String code) {
        if (empty(code)) throw fail("请输入验证码");
        if (!code.equals(codes.get(phone))) throw fail("验证码错误");
        codes.remove(phone);
    }

    JsonObject message(int userId, String cat, int type, String title, String desc, Object... more) {
        JsonObject m = obj("_userId", userId, "_cat", cat, "title", title, "desc", desc, "image", "", "time", now(),
                "read", false, "type", type, "orderId", 0, "objId", 0, "activityId", 0);
        for (int i = 0; i < more.length; i += 2) m.add((String) more[i], tree(more[i + 1]));
        return add("messages", m);
    }

    /** A paged payload {list,page,pageCount,count} of the rows, newest order kept, each row mapped by view. */
    static JsonObject page(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> view) {
        int size = r.i("size") > 0 ? r.i("size") : r.i("pageSize") > 0 ? r.i("pageSize") : 10;
        int page = Math.max(1, r.i("page")), from = Math.min(rows.size(), (page - 1) * size);
        List<JsonObject> list = rows.subList(from, Math.min(rows.size(), from + size)).stream().map(view).collect(Collectors.toList());
        return obj("list", list, "page", page, "pageCount", Math.max(1, (rows.size() + size - 1) / size), "count", rows.size());
    }

    // ---- JSON helpers --------------------------------------------------------------------------------------------

    static Fail fail(String msg) { return new Fail(400, msg); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) { return v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v); }

    /** A copy without the internal "_" fields. */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) { return num(s(o, k)); }

    static double d(JsonObject o, String k) { try { return Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; } }

    static boolean b(JsonObject o, String k) { return s(o, k).equals("true"); }

    static int num(String v) { try { return (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; } }

    static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

    static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return l;
    }

    static List<String> arr(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonArray() ? strings(o.getAsJsonArray(k)) : new ArrayList<>(); }

    /** A joined list, "a,b,c" or ["a","b","c"]. */
    static List<String> list(String v) {
        v = v == null ? "" : v.trim();
        if (v.startsWith("[")) try { return strings(new JsonParser().parse(v).getAsJsonArray()); } catch (RuntimeException ignored) { }
        return Arrays.stream(v.split(",")).map(x -> x.replaceAll("^[\\s\"\\[]+|[\\s\"\\]]+$", "")).filter(x -> !x.isEmpty())
                .collect(Collectors.toList());
    }

    static JsonArray json(List<String> l) { JsonArray a = new JsonArray(); for (String x : l) a.add(new JsonPrimitive(x)); return a; }

    static String url(String key) { return empty(key) ? "" : key.contains("://") ? key : FILE_HOST + key; }

    static List<String> urls(List<String> keys) { return keys.stream().map(Core::url).collect(Collectors.toList()); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Milliseconds of "yyyy-MM-dd[ HH:mm[:ss]]", or -1. */
    static long ms(String time) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"})
            try { return new SimpleDateFormat(f).parse(time.trim()).getTime(); } catch (ParseException ignored) { }
        return -1;
    }

    static String md5(String s) {
        try { return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }
}
