// Stand-in for the site's API server (see the class comment below); not the site's code.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stands in for the site's API server that the app reaches through service/ApiService: a small
 * HTTP server on loopback answering every path the app calls, in the envelope HttpResultFunc
 * reads, from an in-memory store (Store) seeded from stubs/apiserver/seed.json. It also serves
 * the images the answers name, uploaded files, the GTP attachments, and a plain stand-in for
 * QQ's sign-in page.
 *
 * Run: java apiserver.ApiServer <port> [seedFile]. Tests: ApiServer.start(0), baseUrl(), stop().
 */
public class ApiServer {

    public static final String DEFAULT_SEED = "stubs/apiserver/seed.json";
    static final String COOKIE_PRE = "bz_";
    static final String COOKIE_NAME = COOKIE_PRE + "auth";
    static final int COOKIE_MAX_AGE = 30 * 24 * 3600;

    private final HttpServer server;
    private final Store store;
    private final Routes routes;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ApiServer(int port, String seedPath) throws IOException {
        store = new Store(seedPath);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        routes = new Routes(store, this);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) {
        return start(port, DEFAULT_SEED);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a fresh store from the seed file. */
    public static ApiServer start(int port, String seedPath) {
        try {
            return new ApiServer(port, seedPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets a user's paddle balance. The only way to give paddles: a test's own call. */
    public void setPaddles(String username, int amount) {
        synchronized (store) {
            Store.User u = store.userByName(username);
            if (u == null) throw new IllegalArgumentException("no such user: " + username);
            u.paddles = amount;
        }
    }

    /** The SMS code last written to the log for a phone number, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: java apiserver.ApiServer <port> [seedFile]");
            System.exit(2);
        }
        ApiServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("ApiServer ready on " + s.baseUrl());
    }

    static void log(String line) {
        System.out.println("[ApiServer] " + line);
    }

    // ---- one request ----

    /** A parsed request, with the session it carries and what the answer should add. */
    static class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        Store.Session session;
        Store.User user;
        /** Set by a handler that logs a user in; the answer sets the cookie. */
        Store.Session newSession;
        /** Set by a handler that answers without data. */
        String errorCode;
        String errorMsg;

        String p(String name) {
            return params.get(name);
        }

        Object fail(String code, String msg) {
            errorCode = code;
            errorMsg = msg;
            return null;
        }

        void loggedIn(Store.Session s, Store.User u) {
            newSession = s;
            session = s;
            user = u;
        }
    }

    static class Part {
        String filename;
        String contentType;
        byte[] data;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            synchronized (store) {
                dispatch(ex, r);
            }
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String token = cookie(ex, COOKIE_NAME);
        r.session = store.session(token);
        r.user = r.session == null ? null : store.user(r.session.uid);
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String h : headers) {
            // "a=b; c=d", or the quoted RFC 2965 form some clients send: $Version="1", a="b"
            for (String c : h.split("[;,]")) {
                int eq = c.indexOf('=');
                if (eq > 0 && c.substring(0, eq).trim().equals(name)) return c.substring(eq + 1).trim().replace("\"", "");
            }
        }
        return null;
    }

    /** Splits a multipart/form-data body into text params and file parts. */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        String boundary = null;
        for (String s : contentType.split(";")) {
            s = s.trim();
            if (s.startsWith("boundary=")) boundary = s.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = null, filename = null, type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    Part part = new Part();
                    part.filename = filename;
                    part.contentType = type;
                    part.data = data;
                    r.files.put(name, part);
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String header, String name) {
        for (String s : header.split(";")) {
            s = s.trim();
            if (s.startsWith(name + "=")) return s.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- routing ----

    private void dispatch(HttpExchange ex, Req r) throws IOException {
        String path = r.path;
        if (path.startsWith("/img/") && r.method.equals("GET")) {
            String name = path.substring(5);
            send(ex, 200, "image/png", png(name, name.startsWith("banner") ? 240 : 96, name.startsWith("banner") ? 120 : 96));
            return;
        }
        if (path.equals("/avatar") && r.method.equals("GET")) {
            Store.User u = store.user(Store.parseInt(r.p("uid") == null ? "" : r.p("uid"), -1));
            if (u != null && u.avatar != null) {
                send(ex, 200, imageType(u.avatar), u.avatar);
            } else {
                int size = "big".equals(r.p("size")) ? 160 : 48;
                send(ex, 200, "image/png", png("avatar-" + r.p("uid"), size, size));
            }
            return;
        }
        if (path.startsWith("/data/attachment/") && r.method.equals("GET")) {
            Store.Attachment a = store.attachments.get(Store.parseInt(path.substring(17), -1));
            if (a == null) {
                send(ex, 404, "text/plain; charset=utf-8", "no such attachment".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, imageType(a.data), a.data);
            }
            return;
        }
        if (path.equals("/v1/attachment") && r.method.equals("GET")) {
            sendGtp(ex, r);
            return;
        }
        if (path.equals("/source/plugin/bigapp/api/qqconnect/connect.php")) {
            qqConnect(ex, r);
            return;
        }
        if (path.equals("/api/mobile/iyz_index.php") && r.method.equals("POST")) {
            Object data = routes.upload(r);
            if (data == null && r.errorCode == null) {
                send(ex, 404, "text/plain; charset=utf-8", "unknown module".getBytes(StandardCharsets.UTF_8));
            } else {
                sendEnvelope(ex, r, data);
            }
            return;
        }
        Routes.Handler h = routes.find(r.method, path);
        if (h == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no route: " + r.method + " " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Every call the app makes through Net.getCommonMap carries these; videoIndex takes no params.
        if (!path.equals("/v1/video/index") && (r.p("versionCode") == null || r.p("deviceType") == null)) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("error", "missing common params");
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(err).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object data = h.handle(r);
        sendEnvelope(ex, r, data);
    }

    /** The envelope HttpResultFunc reads: Variables with the session's member fields and data. */
    private void sendEnvelope(HttpExchange ex, Req r, Object data) throws IOException {
        Map<String, Object> vars = new LinkedHashMap<>();
        Store.User u = r.user;
        vars.put("cookiepre", COOKIE_PRE);
        vars.put("auth", u == null ? "" : r.session.token);
        vars.put("formhash", u == null ? store.guestFormhash : r.session.formhash);
        vars.put("member_uid", u == null ? "" : String.valueOf(u.uid));
        vars.put("member_username", u == null ? "" : u.username);
        vars.put("member_avatar", u == null ? "" : avatarUrl(u.uid));
        int[] counts = u == null ? new int[4] : store.noticeCounts(u.uid);
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("newmypost", String.valueOf(counts[0]));
        notice.put("newprompt", String.valueOf(counts[1]));
        notice.put("newpm", String.valueOf(counts[2]));
        notice.put("newpush", String.valueOf(counts[3]));
        vars.put("notice", notice);
        if (r.errorCode != null) {
            vars.put("error_code", r.errorCode);
            vars.put("error_msg", r.errorMsg);
        }
        if (data != null) vars.put("data", data);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("Variables", vars);
        if (r.newSession != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE_NAME + "=" + r.newSession.token
                    + "; Max-Age=" + COOKIE_MAX_AGE + "; Path=/; HttpOnly");
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    String avatarUrl(int uid) {
        return baseUrl() + "avatar?uid=" + uid + "&size=small";
    }

    /** An absolute URL for a seed path like "/img/x.png"; absolute URLs pass through. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    // ---- files ----

    /** v1/attachment: the GTP file of a tab, found by its aidencode (as the app rewrites it). */
    private void sendGtp(HttpExchange ex, Req r) throws IOException {
        Store.Topic t = store.tabByAidencode(r.p("aid"));
        if (t == null) {
            send(ex, 404, "text/plain; charset=utf-8", "附件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!t.gtp.tabau.equals(r.p("tabau"))) {
            send(ex, 403, "text/plain; charset=utf-8", "附件校验失败".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (t.copyright == 1) {
            send(ex, 403, "text/plain; charset=utf-8", "版权原因,暂不开放".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Store.Artist a = store.artists.get(t.fid);
        Store.Song s = t.song_id == null ? null : store.songs.get(t.song_id);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] version = "FICHIER GUITAR PRO v5.00".getBytes(StandardCharsets.US_ASCII);
        out.write(version.length);
        out.write(version);
        out.write(new byte[30 - version.length]);
        // The answer holds only the version block and these nine header strings, with the tempo
        // written as text in the ninth slot, where a Guitar Pro 5 file keeps its instructions
        // text. A real .gp5 file goes on after these strings with notices, lyrics, page setup, a
        // numeric tempo, tracks and measures.
        for (String field : new String[]{s == null ? t.subject : s.song_name, "", a == null ? "" : a.name,
                "", s == null ? "" : s.zuoci, s == null ? "" : s.zuoqu, "", "", "tempo " + t.gtp.tempo}) {
            byte[] b = field.getBytes(StandardCharsets.UTF_8);
            int len = b.length + 1;
            out.write(new byte[]{(byte) len, (byte) (len >> 8), (byte) (len >> 16), (byte) (len >> 24)});
            out.write(b.length);
            out.write(b);
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + t.tid + ".gp5\"");
        send(ex, 200, "application/octet-stream", out.toByteArray());
    }

    private static String imageType(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) return "image/jpeg";
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') return "image/gif";
        return "image/png";
    }

    /** A solid-colour PNG, the colour taken from the name. */
    static byte[] png(String name, int width, int height) {
        int hash = name.hashCode();
        byte r = (byte) (64 + ((hash >> 16) & 0x7f)), g = (byte) (64 + ((hash >> 8) & 0x7f)), b = (byte) (64 + (hash & 0x7f));
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // colour type: RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }

    // ---- QQ sign-in stand-in ----

    /**
     * A plain stand-in for QQ's sign-in page: mod=login shows a form asking for a QQ account name;
     * mod=callback with that name hands out a token and redirects to mod=callback with the
     * account's openid and the token, which shows a "done" page.
     */
    private void qqConnect(HttpExchange ex, Req r) throws IOException {
        String self = baseUrl() + "source/plugin/bigapp/api/qqconnect/connect.php";
        String mod = r.p("mod") == null ? "" : r.p("mod");
        String html;
        if (mod.equals("login")) {
            html = "<form method=\"get\" action=\"" + self + "\">"
                    + "<input type=\"hidden\" name=\"mod\" value=\"callback\"/>"
                    + "<p>QQ账号：<input type=\"text\" name=\"account\"/></p>"
                    + "<p><input type=\"submit\" value=\"授权并登录\"/></p></form>";
        } else if (mod.equals("callback") && r.p("openid") == null && r.p("account") != null
                && !r.p("account").trim().isEmpty()) {
            String[] signIn = store.platformSignIn(r.p("account"));
            ex.getResponseHeaders().set("Location", self + "?mod=callback&openid=" + signIn[0] + "&token=" + signIn[1]);
            send(ex, 302, "text/plain; charset=utf-8", new byte[0]);
            return;
        } else if (mod.equals("callback") && store.platformTokenValid(r.p("openid"), r.p("token"))) {
            html = "<p>授权完成，正在返回应用……</p>";
        } else {
            html = "<p>授权失败，请返回重试。</p>";
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>QQ登录</title></head><body>"
                + "<h3>QQ登录</h3>" + html + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
