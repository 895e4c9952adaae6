// Stand-in for the school's server (the real one can't be had): a small HTTP server answering every
// ApiService call the app makes, plus the live-chat WebSocket server (ChatServer).
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The app reaches this server as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N),
 * so request lines carry absolute URIs; requests are routed by path alone, whatever the host.
 * Replies use the envelope {code, msg, data}: 200 ok, 500 login expired (unknown token), any other
 * code carries a msg the app shows.
 * <p>
 * Besides the API: small HTML pages for the WebView (/appdata/Index/xieyi, bangzhu, privacyPolicy,
 * course, notice and homework pages; the course page's buttons hand its lessons and a fresh unpaid
 * order to the app's bridge), generated PNGs under /static/, generated PDFs of the documents the data
 * names under /static/doc/, uploaded pictures under /upload/, and two paths that stand for outside parties:
 * /notify/pay?out_trade_no=X (the payment provider's notification: marks the recharge paid and
 * adds its coins) and /notify/live?liveid=X&amp;status=1|2 (the teacher starts / ends a live: the
 * live info changes and the chat room gets type "16" / "32").
 * <p>
 * Start: {@code java schoolserver.SchoolServer [httpPort [wsPort [dataFile]]]} or the system
 * properties schoolserver.port (8089), schoolserver.wsPort (80), schoolserver.data
 * (stubs/school-data.json); tests use {@link #start(int, int, String)} and {@link #stop()}.
 */
public class SchoolServer {

    static final int PAGE_SIZE = 6;

    private static HttpServer http;
    private static ChatServer chat;
    private static SchoolState state;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> PNG_CACHE = new HashMap<>();
    /** Guards the state: one call at a time changes it. */
    private static final Object LOCK = new Object();

    /** An API error: code and the message the app shows. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws ApiError;
    }

    /** One request: its path and its parameters from the query, a form body or a multipart body. */
    static class Req {
        String path;
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        /** The last non-empty value of a parameter ("" if none): the interceptor may repeat token. */
        String get(String key) {
            List<String> values = params.get(key);
            if (values == null) {
                return "";
            }
            for (int i = values.size() - 1; i >= 0; i--) {
                if (!values.get(i).isEmpty()) {
                    return values.get(i);
                }
            }
            return "";
        }

        void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    // ------------------------------------------------------------------ start / stop

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("schoolserver.port", 8089);
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("schoolserver.wsPort", 80);
        String data = args.length > 2 ? args[2] : System.getProperty("schoolserver.data", "stubs/school-data.json");
        start(port, wsPort, data);
    }

    /** Starts both servers on 127.0.0.1 with fresh state from the data file; wsPort &lt;= 0 skips chat. */
    public static synchronized void start(int port, int wsPort, String dataFile) throws IOException {
        stop();
        SchoolState fresh = new SchoolState(dataFile);
        synchronized (LOCK) {
            state = fresh;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", SchoolServer::serve);
        http.start();
        log("school server on http://127.0.0.1:" + http.getAddress().getPort() + " (use it as the HTTP proxy)");
        if (wsPort > 0) {
            chat = new ChatServer("127.0.0.1", wsPort);
            chat.start();
            chat.awaitStart();
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (chat != null) {
            try {
                chat.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            chat = null;
        }
    }

    /** The HTTP port actually bound (useful with port 0). */
    public static int port() {
        return http.getAddress().getPort();
    }

    /** The verification code last "sent by SMS" to phone (any purpose), or null. */
    public static String lastCode(String phone) {
        synchronized (LOCK) {
            for (String purpose : new String[]{"activate", "forget", "regist", "phone1", "phone2"}) {
                String code = state.sentCodes.get(purpose + ":" + phone);
                if (code != null) {
                    return code;
                }
            }
            return null;
        }
    }

    static void log(String line) {
        System.out.println("[schoolserver] " + line);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            String path = r.path;
            if (path.startsWith("/static/doc/")) {
                byte[] doc;
                synchronized (LOCK) {
                    doc = document(path);
                }
                send(ex, doc == null ? 404 : 200, "application/pdf", doc == null ? new byte[0] : doc);
                return;
            }
            if (path.startsWith("/static/")) {
                // pictures are generated; documents come from document(); other files (videos, the apk) are not served
                boolean picture = path.endsWith(".png") || path.endsWith(".jpg");
                send(ex, picture ? 200 : 404, "image/png", picture ? png(path) : new byte[0]);
                return;
            }
            if (path.startsWith("/upload/")) {
                byte[] b;
                synchronized (LOCK) {
                    b = state.uploads.get(path.substring("/upload/".length()));
                }
                send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
                return;
            }
            String page;
            synchronized (LOCK) {
                page = page(r);
            }
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = ROUTES.get(path);
            JsonObject env = new JsonObject();
            int status = 200;
            if (h == null) {
                status = 404;
                env.addProperty("code", 404);
                env.addProperty("msg", "接口不存在: " + path);
                env.add("data", null);
            } else {
                try {
                    Object data;
                    synchronized (LOCK) {
                        data = h.handle(r);
                    }
                    env.addProperty("code", 200);
                    env.addProperty("msg", "ok");
                    env.add("data", GSON.toJsonTree(data));
                } catch (ApiError e) {
                    env.addProperty("code", e.code);
                    env.addProperty("msg", e.getMessage());
                    env.add("data", null);
                }
            }
            log(ex.getRequestMethod() + " " + path + " -> " + env.get("code").getAsInt() + " " + env.get("msg").getAsString());
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(ex, 502, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        // Proxy requests carry "http://host/path": getPath() is the path either way.
        r.path = ex.getRequestURI().getPath();
        if (r.path == null || r.path.isEmpty()) {
            r.path = "/";
        }
        parseForm(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(r, body, type);
        } else if (body.length > 0) {
            parseForm(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void parseForm(Req r, String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            r.add(k, v);
        }
    }

    /** Splits a multipart/form-data body: text parts become params, file parts go to files. */
    private static void parseMultipart(Req r, byte[] body, String type) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;                                   // closing delimiter
            }
            start += 2;                                  // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentStart = headEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, fileName);
                } else {
                    r.add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A small solid PNG whose colour comes from the name, for every picture the data names. */
    private static byte[] png(String path) throws IOException {
        synchronized (PNG_CACHE) {
            byte[] b = PNG_CACHE.get(path);
            if (b == null) {
                BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
                for (int y = 0; y < img.getHeight(); y++) {
                    for (int x = 0; x < img.getWidth(); x++) {
                        img.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                b = out.toByteArray();
                PNG_CACHE.put(path, b);
            }
            return b;
        }
    }

    /**
     * The document a course or lesson names as its attachment at path: a one-page PDF of its title,
     * its course and description, in the standard Chinese font readers supply (STSong-Light); null
     * when nothing names path.
     */
    private static byte[] document(String path) {
        for (JsonObject c : objects(state.arr("courses"))) {
            List<JsonObject> named = objects(c.getAsJsonArray("lessons"));
            named.add(0, c);
            for (JsonObject o : named) {
                if (SchoolState.str(o, "attachment").endsWith(path)) {
                    return pdf(SchoolState.str(o, "title"), SchoolState.str(c, "title") + " · " + SchoolState.str(c, "teacher"),
                            SchoolState.str(c, "description"));
                }
            }
        }
        return null;
    }

    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 20 TL 56 780 Td");
        for (String line : lines) {
            text.append(" <");
            for (byte b : line.getBytes(StandardCharsets.UTF_16BE)) {
                text.append(String.format("%02X", b));
            }
            text.append("> Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) "
                        + "/Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 "
                        + "/Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject school() {
        return state.arr("schools").get(0).getAsJsonObject();
    }

    /** The school's address, for links in replies. */
    private static String base() {
        return SchoolState.str(school(), "url");
    }

    /** The logged-in account, or ApiError 500 (login expired) when the token is unknown. */
    private static JsonObject user(Req r) throws ApiError {
        JsonObject u = state.userByToken(r.get("token"));
        if (u == null) {
            throw new ApiError(500, "登录已过期，请重新登录");
        }
        return u;
    }

    private static void need(boolean ok, String msg) throws ApiError {
        if (!ok) {
            throw new ApiError(400, msg);
        }
    }

    private static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String text(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    /** Items of page (1-based) of PAGE_SIZE; an unparsable page counts as 1. */
    private static List<JsonObject> page(List<JsonObject> all, String page) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException ignored) {
        }
        int from = (p - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * Whether a course passes the subject / grade / teacher filters ("" or "0" = any). The app's
     * grade pickers send the grade's name, so a grade matches by id or by name.
     */
    private static boolean matches(JsonObject course, Req r) {
        String[][] filters = {{"subject", "subject_id"}, {"grade", "grade_id"}, {"teacher", "teacher_id"}};
        for (String[] f : filters) {
            String want = r.get(f[0]);
            String id = SchoolState.str(course, f[1]);
            JsonObject screen = f[0].equals("grade") ? SchoolState.find(state.obj("screens").getAsJsonArray("grade"), "id", id) : null;
            if (!want.isEmpty() && !want.equals("0") && !want.equals(id)
                    && !(screen != null && want.equals(SchoolState.str(screen, "name")))) {
                return false;
            }
        }
        return true;
    }

    private static String coursePage(JsonObject c) {
        return base() + "/appdata/Course/page?cid=" + SchoolState.str(c, "cid");
    }

    /** A course as the list beans see it (AllCourseBean, RecommendBean, ...): its url filled in. */
    private static JsonObject courseView(JsonObject c, String... keys) {
        JsonObject o = SchoolState.pick(c, keys);
        if (Arrays.asList(keys).contains("url")) {
            o.addProperty("url", coursePage(c));
        }
        return o;
    }

    /** An order as CourseSignUpBean sees it: its course's fields and its own. */
    private static JsonObject orderView(JsonObject o) {
        JsonObject x = courseView(state.course(SchoolState.str(o, "cid")), "cid", "title", "img", "teacher", "classhour", "price", "url");
        for (String k : new String[]{"trade_no", "username", "time", "status"}) {
            x.add(k, o.get(k));
        }
        return x;
    }

    /** LoginBean of an account; its qq and phone are the account's service contacts (blank: the school's). */
    private static JsonObject loginBean(JsonObject u) {
        JsonObject o = SchoolState.pick(u, "token", "nickname", "truename", "gender", "roles",
                "headPortrait", "currency", "qq");
        o.addProperty("paytype", school().has("paytype") && school().get("paytype").getAsBoolean());
        return o;
    }

    /** KeyBean.LiveInfoBean of a live for this viewer. */
    private static JsonObject liveInfo(JsonObject live, JsonObject viewer) {
        JsonObject o = SchoolState.pick(live, "liveid", "title", "announcement", "status", "istrue",
                "playurl", "vodurl", "livetime");
        o.addProperty("userid", viewer == null ? "" : SchoolState.str(viewer, "userid"));
        return o;
    }

    /** KeyBean.UserListBean for every account, so the chat shows names and pictures. */
    private static JsonArray userList() {
        JsonArray out = new JsonArray();
        for (JsonObject u : objects(state.arr("users"))) {
            JsonObject o = new JsonObject();
            o.addProperty("userid", SchoolState.str(u, "userid"));
            String name = SchoolState.str(u, "truename");
            o.addProperty("realname", name.isEmpty() ? SchoolState.str(u, "nickname") : name);
            o.addProperty("headimgurl", SchoolState.str(u, "headPortrait"));
            out.add(o);
        }
        return out;
    }

    /** KeyBean for a lesson: its type, and what that type's player needs. */
    private static JsonObject keyBean(JsonObject lesson, JsonObject viewer) {
        JsonObject o = new JsonObject();
        String type = SchoolState.str(lesson, "type");
        o.addProperty("type", type);
        if (type.equals("live") || type.equals("playback")) {
            for (String k : new String[]{"number", "domain", "joinPwd", "k"}) {
                o.addProperty(k, SchoolState.str(lesson, k));
            }
            o.addProperty("nickName", viewer == null ? "游客" : SchoolState.str(viewer, "nickname"));
            o.addProperty("uid", viewer == null ? "" : SchoolState.str(viewer, "userid"));
        }
        if (type.equals("2")) {
            String url = SchoolState.str(lesson, "url");
            o.addProperty("url", url.isEmpty() ? coursePage(state.courseOfLesson(SchoolState.str(lesson, "tid"))) : url);
        }
        JsonObject live = state.find("lives", "liveid", SchoolState.str(lesson, "liveid"));
        if (live != null) {
            o.add("liveInfo", liveInfo(live, viewer));
            o.add("userList", userList());
        }
        return o;
    }

    /** Remembers lesson tid as the user's latest study (newest first, once each). */
    private static void recordStudy(JsonObject u, String tid) {
        if (state.lesson(tid) == null) {
            return;
        }
        JsonArray old = SchoolState.list(u, "study");
        JsonArray study = new JsonArray();
        JsonObject rec = new JsonObject();
        rec.addProperty("tid", tid);
        rec.addProperty("lastTime", SchoolState.now());
        study.add(rec);
        for (JsonObject e : objects(old)) {
            if (!tid.equals(SchoolState.str(e, "tid"))) {
                study.add(e);
            }
        }
        u.add("study", study);
    }

    private static void addCourse(JsonObject u, String cid) {
        JsonArray courses = SchoolState.list(u, "courses");
        if (!SchoolState.contains(courses, cid)) {
            courses.add(cid);
        }
    }

    // ------------------------------------------------------------------ verification codes

    /**
     * The shared shape of getCode / verifyCodeForget / registCode: with only phone a code is
     * "sent" (logged), with phone and phonecode it is checked and a setup_token handed back.
     */
    private static JsonObject codeStep(Req r, String purpose) throws ApiError {
        String phone = r.get("phone");
        need(!phone.isEmpty(), "请输入手机号");
        JsonObject u = state.userByAccount(phone);
        if (purpose.equals("activate")) {
            need(u != null, "该手机号未开通账号");
            need(!u.get("activated").getAsBoolean(), "该账号已激活，请直接登录");
        } else if (purpose.equals("forget")) {
            need(u != null, "该手机号未注册");
        } else {
            need(u == null, "该手机号已注册");
        }
        String key = purpose + ":" + phone;
        JsonObject out = new JsonObject();
        String code = r.get("phonecode");
        if (code.isEmpty()) {
            String sent = state.newCode();
            state.sentCodes.put(key, sent);
            log("SMS to " + phone + " (" + purpose + "): 验证码 " + sent);
            return out;
        }
        need(code.equals(state.sentCodes.get(key)), "验证码错误");
        state.sentCodes.remove(key);
        String token = state.newToken();
        state.setupTokens.put(token, key);
        out.addProperty("setup_token", token);
        return out;
    }

    // ------------------------------------------------------------------ pages

    /** The HTML page for a WebView path, or null when the path is an API call. */
    private static String page(Req r) {
        String p = r.path;
        String title;
        StringBuilder body = new StringBuilder();
        if (p.equalsIgnoreCase("/appdata/Index/xieyi")) {
            title = "用户服务协议";
            body.append("<p>").append(SchoolState.str(school(), "name"))
                    .append("的学习币仅用于购买本网校课程，充值后不予退还。</p>");
        } else if (p.equalsIgnoreCase("/appdata/Index/bangzhu")) {
            title = "充值帮助";
            body.append("<p>选择金额和支付方式，支付成功后学习币自动到账。1元 = 1学习币。</p>");
        } else if (p.equalsIgnoreCase("/appdata/index/privacyPolicy")) {
            title = "隐私政策";
            body.append("<p>我们只保存登录和学习所需的信息。</p>");
        } else if (p.equals("/appdata/Course/page")) {
            JsonObject c = state.course(r.get("cid"));
            if (c == null) {
                return "<html><body><p>课程不存在</p></body></html>";
            }
            title = SchoolState.str(c, "title");
            body.append("<p>讲师：").append(SchoolState.str(c, "teacher")).append(" · ")
                    .append(SchoolState.str(c, "classhour")).append("课时 · ")
                    .append(SchoolState.str(c, "price")).append("学习币</p><p>")
                    .append(SchoolState.str(c, "description")).append("</p><ol>");
            for (JsonObject l : objects(c.getAsJsonArray("lessons"))) {
                body.append("<li>").append(SchoolState.str(l, "title")).append(" ")
                        .append(call(SchoolState.str(l, "type").equals("2") ? "playVideo" : "playKey", SchoolState.str(l, "tid"), "上课"))
                        .append("</li>");
            }
            // the page request carries no token: a fresh unpaid order, the user who pays it owns it
            JsonObject order = new JsonObject();
            order.addProperty("trade_no", state.newTradeNo());
            order.addProperty("cid", SchoolState.str(c, "cid"));
            order.addProperty("username", "");
            order.addProperty("time", SchoolState.now());
            order.addProperty("status", "2");
            state.arr("orders").add(order);
            body.append("</ol>").append(call("buyCourse", new Gson().toJson(orderView(order)), "购买课程"))
                    .append("<script>document.querySelectorAll('button').forEach(function(b){b.onclick=function(){"
                            + "WebViewJavascriptBridge.callHandler(b.dataset.call,b.dataset.arg);};});</script>");
        } else if (p.equals("/appdata/Index/notice")) {
            JsonObject m = state.find("messages", "id", r.get("id"));
            if (m == null) {
                return "<html><body><p>公告不存在</p></body></html>";
            }
            title = SchoolState.str(m, "title");
            body.append("<p>").append(SchoolState.str(m, "content")).append("</p>");
        } else if (p.equals("/appdata/Users/task")) {
            JsonObject h = state.find("homework", "id", r.get("id"));
            if (h == null) {
                return "<html><body><p>作业不存在</p></body></html>";
            }
            title = SchoolState.str(h, "title");
            body.append("<p>").append(SchoolState.str(h, "ctitle")).append("，截止 ")
                    .append(SchoolState.str(h, "endtime")).append("</p><p>")
                    .append(SchoolState.str(h, "content")).append("</p>");
        } else {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /**
     * A button that hands arg to the app's bridge handler name; arg is HTML-safe (Gson's default
     * escaping, plain ids) inside the single-quoted attribute.
     */
    private static String call(String name, String arg, String label) {
        return "<button data-call=\"" + name + "\" data-arg='" + arg + "'>" + label + "</button>";
    }

    // ------------------------------------------------------------------ routes

    static {
        // ---- school lookup, switch, update
        ROUTES.put("/admin/appdata/schoolData", r -> {
            String typed = r.get("url").trim().toLowerCase().replaceFirst("^https?://", "").replaceAll("/+$", "");
            need(!typed.isEmpty(), "请输入网校域名");
            for (JsonObject s : objects(state.arr("schools"))) {
                if (typed.equals(SchoolState.str(s, "domain"))) {
                    return SchoolState.pick(s, "name", "img", "url", "login_url", "is_switch", "qq", "phone");
                }
            }
            throw new ApiError(400, "未找到该网校，请检查域名");
        });
        ROUTES.put("/appdata/Index/loginSwitch", r ->
                SchoolState.pick(school(), "is_switch"));
        ROUTES.put("/appdata/Index/update", r -> state.obj("update"));

        // ---- accounts
        ROUTES.put("/appdata/Users/login", r -> {
            String account = r.get("username");
            need(!account.isEmpty(), "请输入账号");
            JsonObject u = state.userByAccount(account);
            need(u != null, "账号或密码错误");
            need(u.get("activated").getAsBoolean(), "该账号尚未激活，请先激活账号");
            need(r.get("password").equals(SchoolState.str(u, "password")), "账号或密码错误");
            u.addProperty("token", state.newToken());
            return loginBean(u);
        });
        ROUTES.put("/appdata/Users/getCode", r -> codeStep(r, "activate"));
        ROUTES.put("/appdata/Users/verifyCodeForget", r -> codeStep(r, "forget"));
        ROUTES.put("/appdata/Users/registCode", r -> codeStep(r, "regist"));
        // Phone change (PhoneVerifyActivity, PhoneResetActivity): type "1" checks the account's own
        // number, type "2" binds a new one; phone alone sends a code, phone + phonecode checks it.
        ROUTES.put("/appdata/Users/verifyCode", r -> {
            JsonObject u = user(r);
            String phone = r.get("phone");
            boolean bind = r.get("type").equals("2");
            need(bind ? state.userByAccount(phone) == null : phone.equals(SchoolState.str(u, "username")),
                    bind ? "该手机号已注册" : "手机号与当前账号不符");
            String key = "phone" + r.get("type") + ":" + phone;
            if (r.get("phonecode").isEmpty()) {
                String sent = state.newCode();
                state.sentCodes.put(key, sent);
                log("SMS to " + phone + " (phone): 验证码 " + sent);
                return new JsonObject();
            }
            need(r.get("phonecode").equals(state.sentCodes.remove(key)), "验证码错误");
            if (bind) {
                u.addProperty("username", phone);
                u.addProperty("phone", phone);
                u.addProperty("nickname", phone);
            }
            return new JsonObject();
        });
        ROUTES.put("/appdata/Users/resetPassword", r -> {
            String key = state.setupTokens.get(r.get("setup_token"));
            need(key != null, "验证已失效，请重新获取验证码");
            String pwd = r.get("new_password");
            need(pwd.length() >= 6, "密码至少6位");
            need(pwd.equals(r.get("again_password")), "两次输入的密码不一致");
            JsonObject u = state.userByAccount(key.substring(key.indexOf(':') + 1));
            need(u != null, "账号不存在");
            u.addProperty("password", pwd);
            u.addProperty("activated", true);
            state.setupTokens.remove(r.get("setup_token"));
            return new JsonObject();
        });
        ROUTES.put("/appdata/Users/changePwd", r -> {
            JsonObject u = user(r);
            need(r.get("used_password").equals(SchoolState.str(u, "password")), "原密码错误");
            String pwd = r.get("new_password");
            need(pwd.length() >= 6, "密码至少6位");
            need(pwd.equals(r.get("again_password")), "两次输入的密码不一致");
            u.addProperty("password", pwd);
            return new JsonArray();
        });
        ROUTES.put("/appdata/Users/signUp", r -> {
            String phone = r.get("phone").isEmpty() ? r.get("username") : r.get("phone");
            need(!phone.isEmpty(), "请输入手机号");
            need(state.userByAccount(phone) == null, "该手机号已注册");
            String key = "regist:" + phone;
            boolean byToken = key.equals(state.setupTokens.get(r.get("setup_token")));
            boolean byCode = !r.get("phonecode").isEmpty() && r.get("phonecode").equals(state.sentCodes.get(key));
            need(byToken || byCode, "验证码错误");
            String pwd = r.get("password");
            need(pwd.length() >= 6, "密码至少6位");
            need(r.get("again_password").isEmpty() || pwd.equals(r.get("again_password")), "两次输入的密码不一致");
            int id = 1000 + state.arr("users").size() + 1;
            JsonObject u = new JsonObject();
            u.addProperty("userid", String.valueOf(id));
            u.addProperty("username", phone);
            u.addProperty("phone", phone);
            u.addProperty("password", pwd);
            u.addProperty("activated", true);
            u.addProperty("nickname", phone);
            u.addProperty("truename", r.get("truename"));
            u.addProperty("gender", "秘密");
            u.addProperty("roles", "学员");
            u.addProperty("headPortrait", "");
            u.addProperty("currency", "0");
            u.addProperty("qq", "");
            state.arr("users").add(u);
            state.sentCodes.remove(key);
            state.setupTokens.remove(r.get("setup_token"));
            return new JsonObject();
        });
        ROUTES.put("/appdata/Users/userInfo", r -> loginBean(user(r)));
        ROUTES.put("/appdata/Users/setUserInfo", r -> {
            JsonObject u = user(r);
            if (!r.get("truename").isEmpty()) {
                u.addProperty("truename", r.get("truename"));
            }
            String g = r.get("gender");
            if (!g.isEmpty()) {
                need(g.equals("1") || g.equals("2") || g.equals("3"), "性别有误");
                u.addProperty("gender", g.equals("1") ? "男" : g.equals("2") ? "女" : "秘密");
            }
            byte[] picture = r.files.get("image");
            if (picture == null) {
                return "";
            }
            String name = r.fileNames.get("image");
            String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
            String file = "head_" + SchoolState.str(u, "userid") + "_" + state.newTradeNo() + ext;
            state.uploads.put(file, picture);
            u.addProperty("headPortrait", base() + "/upload/" + file);
            return SchoolState.str(u, "headPortrait");
        });
        ROUTES.put("/appdata/Users/wxLogin", r -> {
            throw new ApiError(400, "本网校未开通微信登录");
        });
        ROUTES.put("/appdata/Users/wxBind", r -> {
            throw new ApiError(400, "本网校未开通微信登录");
        });
        ROUTES.put("/appdata/Users/homework", r -> {
            JsonObject u = user(r);
            JsonArray mine = SchoolState.list(u, "courses");
            String kw = r.get("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : objects(state.arr("homework"))) {
                if (!SchoolState.contains(mine, SchoolState.str(h, "cid"))) {
                    continue;
                }
                if (!kw.isEmpty() && !SchoolState.str(h, "title").contains(kw) && !SchoolState.str(h, "ctitle").contains(kw)) {
                    continue;
                }
                JsonObject o = SchoolState.pick(h, "cid", "title", "ctitle", "addtime", "endtime");
                o.addProperty("url", base() + "/appdata/Users/task?id=" + SchoolState.str(h, "id"));
                out.add(o);
            }
            String field = !r.get("sort2").isEmpty() ? "endtime" : "addtime";
            String dir = !r.get("sort2").isEmpty() ? r.get("sort2") : r.get("sort1");
            Comparator<JsonObject> cmp = Comparator.comparing(o -> SchoolState.str(o, field));
            out.sort("desc".equals(dir) ? cmp.reversed() : cmp);
            return out;
        });
        ROUTES.put("/appdata/Users/checkApply", r -> {
            user(r);
            return new JsonObject();
        });
        ROUTES.put("/appdata/Users/applyEvents", r -> {
            user(r);
            return new JsonObject();
        });

        // ---- index
        ROUTES.put("/appdata/Index/index", r -> {
            JsonObject home = state.obj("home");
            JsonObject o = new JsonObject();
            o.addProperty("title", SchoolState.str(school(), "name"));
            JsonArray banner = new JsonArray();
            for (JsonObject b : objects(home.getAsJsonArray("banner"))) {
                JsonObject c = state.course(SchoolState.str(b, "cid"));
                JsonObject x = SchoolState.pick(b, "cid", "img");
                x.addProperty("url", c == null ? "" : coursePage(c));
                banner.add(x);
            }
            o.add("banner", banner);
            JsonArray subjects = new JsonArray();
            for (JsonObject s : objects(state.obj("screens").getAsJsonArray("subject"))) {
                if (s.has("img")) {
                    JsonObject x = new JsonObject();
                    x.addProperty("sid", SchoolState.str(s, "id"));
                    x.addProperty("title", SchoolState.str(s, "name"));
                    x.addProperty("img", SchoolState.str(s, "img"));
                    subjects.add(x);
                }
            }
            o.add("subject", subjects);
            JsonArray today = new JsonArray();
            for (JsonObject c : objects(state.arr("courses"))) {
                for (JsonObject l : objects(c.getAsJsonArray("lessons"))) {
                    if (l.has("startTime")) {
                        JsonObject x = SchoolState.pick(l, "tid", "title", "length", "startTime");
                        x.addProperty("teacher", SchoolState.str(c, "teacher"));
                        today.add(x);
                    }
                }
            }
            o.add("today", today);
            JsonArray recommend = new JsonArray();
            for (JsonElement cid : home.getAsJsonArray("recommend")) {
                JsonObject c = state.course(cid.getAsString());
                if (c != null) {
                    recommend.add(courseView(c, "cid", "title", "img", "teacher", "classhour", "price", "url"));
                }
            }
            o.add("recommend", recommend);
            JsonArray popular = new JsonArray();
            for (JsonElement cid : home.getAsJsonArray("popular")) {
                JsonObject c = state.course(cid.getAsString());
                if (c != null) {
                    popular.add(courseView(c, "cid", "title", "img", "teacher", "url"));
                }
            }
            o.add("popular", popular);
            JsonObject u = state.userByToken(r.get("token"));
            if (u != null && SchoolState.list(u, "study").size() > 0) {
                JsonObject last = SchoolState.list(u, "study").get(0).getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("tid", SchoolState.str(last, "tid"));
                x.addProperty("title", SchoolState.str(state.lesson(SchoolState.str(last, "tid")), "title"));
                o.add("last", x);
            }
            return o;
        });
        ROUTES.put("/appdata/Index/message", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : objects(state.arr("messages"))) {
                JsonObject o = SchoolState.pick(m, "title", "content", "type", "time", "headimgurl");
                o.addProperty("url", "1".equals(SchoolState.str(m, "type")) ? "" : base() + "/appdata/Index/notice?id=" + SchoolState.str(m, "id"));
                out.add(o);
            }
            return out;
        });
        ROUTES.put("/appdata/Index/area", r -> new JsonObject());
        ROUTES.put("/appdata/Index/market", r -> new JsonObject());
        ROUTES.put("/appdata/Index/companyAbout", r -> new JsonArray());
        ROUTES.put("/appdata/Index/saveLog", r -> {
            log("browse log: " + r.params);
            return new JsonObject();
        });
        ROUTES.put("/appdata/Index/sendLog", r -> {
            JsonObject u = state.userByToken(r.get("token"));
            if (u != null && ("2".equals(r.get("type")) || "学习记录".equals(r.get("title")))) {
                recordStudy(u, r.get("id"));
            }
            log("browse log: title=" + r.get("title") + " id=" + r.get("id") + " type=" + r.get("type"));
            return new JsonObject();
        });

        // ---- courses
        ROUTES.put("/appdata/Course/screens", r -> {
            JsonObject screens = state.obj("screens");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"grade", "subject", "teacher"}) {
                JsonArray items = new JsonArray();
                for (JsonObject g : objects(screens.getAsJsonArray(k))) {
                    JsonObject x = SchoolState.pick(g, "id", "name");
                    x.addProperty("type", 0);
                    x.addProperty("choice", false);
                    items.add(x);
                }
                o.add(k, items);
            }
            return o;
        });
        ROUTES.put("/appdata/Course/courseList", r -> {
            String kw = !r.get("search").isEmpty() ? r.get("search") : r.get("keyword");
            if (!kw.isEmpty() && (r.get("page").isEmpty() || r.get("page").equals("1"))) {
                rememberSearch(r, kw);   // once per search, not per page
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : objects(state.arr("courses"))) {
                if (matches(c, r) && (kw.isEmpty() || SchoolState.str(c, "title").contains(kw)
                        || SchoolState.str(c, "teacher").contains(kw))) {
                    all.add(c);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : page(all, r.get("page"))) {
                out.add(courseView(c, "cid", "title", "img", "teacher", "classhour", "price", "url"));
            }
            return out;
        });
        ROUTES.put("/appdata/Course/search", r -> {
            String kw = r.get("keyword");
            rememberSearch(r, kw);
            JsonArray list = new JsonArray();
            for (JsonObject c : objects(state.arr("courses"))) {
                if (!kw.isEmpty() && SchoolState.str(c, "title").contains(kw)) {
                    list.add(courseView(c, "cid", "title", "img", "teacher", "classhour", "price", "url"));
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        ROUTES.put("/appdata/Course/courseInfo", r -> {
            JsonObject c = state.course(r.get("id"));
            need(c != null, "课程不存在");
            JsonObject o = new JsonObject();
            o.add("course", SchoolState.pick(c, "title", "img", "teacher", "classhour", "time"));
            return o;
        });
        ROUTES.put("/appdata/Course/searchKey", r -> {
            String kw = r.get("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : objects(state.arr("courses"))) {
                if (!kw.isEmpty() && SchoolState.str(c, "title").contains(kw)) {
                    out.add(SchoolState.pick(c, "title"));
                }
            }
            return out;
        });
        ROUTES.put("/appdata/Course/hotSearch", r -> {
            // the seeded hot words, then the most searched words, most first
            JsonArray hot = new JsonArray();
            for (JsonElement w : state.arr("hot_search")) {
                hot.add(w);
            }
            List<Map.Entry<String, Integer>> counted = new ArrayList<>(state.searchCounts.entrySet());
            counted.sort(Collections.reverseOrder(Map.Entry.comparingByValue()));
            for (Map.Entry<String, Integer> e : counted) {
                if (!SchoolState.contains(hot, e.getKey())) {
                    hot.add(e.getKey());
                }
            }
            JsonObject o = new JsonObject();
            o.add("popular", hot);
            JsonObject u = state.userByToken(r.get("token"));
            o.add("history", u == null ? new JsonArray() : SchoolState.list(u, "search_history"));
            return o;
        });
        ROUTES.put("/appdata/Course/deleteHistory", r -> {
            user(r).add("search_history", new JsonArray());
            return new JsonObject();
        });
        ROUTES.put("/appdata/Course/myCourse", r -> {
            JsonObject u = user(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement cid : SchoolState.list(u, "courses")) {
                JsonObject c = state.course(cid.getAsString());
                if (c != null && matches(c, r)) {
                    all.add(c);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : page(all, r.get("page"))) {
                out.add(courseView(c, "cid", "title", "img", "teacher", "price", "isEnd", "url"));
            }
            return out;
        });
        ROUTES.put("/appdata/Course/history", r -> {
            JsonObject u = user(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject s : objects(SchoolState.list(u, "study"))) {
                String tid = SchoolState.str(s, "tid");
                JsonObject c = state.courseOfLesson(tid);
                if (c != null && matches(c, r)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("tid", tid);
                    o.addProperty("title", SchoolState.str(state.lesson(tid), "title"));
                    o.addProperty("lastTime", SchoolState.str(s, "lastTime"));
                    all.add(o);
                }
            }
            return page(all, r.get("page"));
        });
        ROUTES.put("/appdata/Course/playBack", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : objects(state.arr("courses"))) {
                for (JsonObject l : objects(c.getAsJsonArray("lessons"))) {
                    if (matches(c, r) && SchoolState.str(l, "type").endsWith("playback")) {
                        all.add(SchoolState.pick(l, "tid", "title"));
                    }
                }
            }
            return page(all, r.get("page"));
        });
        ROUTES.put("/appdata/Course/videoInfo", r -> {
            JsonObject c = state.courseOfLesson(r.get("tid"));
            need(c != null, "课时不存在");
            JsonObject o = SchoolState.pick(c, "title", "description", "attachment");
            JsonArray tasks = new JsonArray();
            for (JsonObject l : objects(c.getAsJsonArray("lessons"))) {
                tasks.add(SchoolState.pick(l, "tid", "title", "banner", "resourse", "attachment"));
            }
            o.add("taskdata", tasks);
            JsonObject u = state.userByToken(r.get("token"));
            if (u != null) {
                recordStudy(u, r.get("tid"));
            }
            return o;
        });
        ROUTES.put("/appdata/Course/getKey", r -> {
            JsonObject l = state.lesson(r.get("tid"));
            need(l != null, "课时不存在");
            return keyBean(l, state.userByToken(r.get("token")));
        });
        ROUTES.put("/index/index/liveIdInfo", r -> {
            JsonObject live = state.find("lives", "liveid", r.get("liveid"));
            need(live != null, "直播不存在");
            JsonObject viewer = state.userByToken(r.get("token"));
            JsonObject o = new JsonObject();
            o.addProperty("type", SchoolState.str(live, "type"));
            o.add("liveInfo", liveInfo(live, viewer));
            o.add("userList", userList());
            return o;
        });
        ROUTES.put("/appdata/Course/studyLog", r -> {
            JsonObject u = user(r);
            String tid = !r.get("tid").isEmpty() ? r.get("tid") : r.get("id");
            need(state.lesson(tid) != null, "课时不存在");
            recordStudy(u, tid);
            return new JsonObject();
        });

        // ---- orders and coins
        ROUTES.put("/appdata/Order/userOrder", r -> {
            JsonObject u = user(r);
            String type = r.get("type");              // 3 all, 2 unpaid, 1 paid
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : objects(state.arr("orders"))) {
                if (!SchoolState.str(u, "username").equals(SchoolState.str(o, "username"))) {
                    continue;
                }
                if ((type.equals("1") || type.equals("2")) && !type.equals(SchoolState.str(o, "status"))) {
                    continue;
                }
                out.add(orderView(o));
            }
            return out;
        });
        ROUTES.put("/appdata/Order/buyCourse", r -> {
            JsonObject u = user(r);
            JsonObject order = state.find("orders", "trade_no", r.get("trade_no"));
            String owner = order == null ? null : SchoolState.str(order, "username");
            need(owner != null && (owner.isEmpty() || owner.equals(SchoolState.str(u, "username"))), "订单不存在");
            need(!"1".equals(SchoolState.str(order, "status")), "该订单已支付");
            JsonObject c = state.course(SchoolState.str(order, "cid"));
            BigDecimal price = num(SchoolState.str(c, "price"));
            BigDecimal balance = num(SchoolState.str(u, "currency"));
            need(balance.compareTo(price) >= 0, "学习币余额不足，请先充值");
            u.addProperty("currency", text(balance.subtract(price)));
            order.addProperty("status", "1");
            order.addProperty("username", SchoolState.str(u, "username"));
            addCourse(u, SchoolState.str(c, "cid"));
            SchoolState.coinLog(u, "购买课程：" + SchoolState.str(c, "title"), 2, text(price));
            return new JsonArray();
        });
        ROUTES.put("/appdata/Order/orderInfo", r -> {
            JsonObject u = user(r);
            String payType = r.get("pay_type");        // 4 Alipay, 2 WeChat
            need(payType.equals("4") || payType.equals("2"), "请选择支付方式");
            BigDecimal money = num(r.get("money"));
            need(money.signum() > 0, "请输入充值金额");
            String tradeNo = state.newTradeNo();
            JsonObject rec = new JsonObject();
            rec.addProperty("out_trade_no", tradeNo);
            rec.addProperty("username", SchoolState.str(u, "username"));
            rec.addProperty("pay_type", payType);
            rec.addProperty("title", r.get("title"));
            rec.addProperty("money", text(money));
            rec.addProperty("currency", r.get("currency").isEmpty() ? text(money) : text(num(r.get("currency"))));
            rec.addProperty("paid", false);
            state.recharges.put(tradeNo, rec);
            JsonObject o = new JsonObject();
            o.addProperty("out_trade_no", tradeNo);
            JsonObject pay = state.obj("pay");
            if (payType.equals("4")) {
                // Alipay's app payment expects an order string signed with the merchant's RSA key
                // over its sorted parameters, with sign_type, charset, timestamp and version, and
                // rejects one whose sign does not verify. This order string instead carries a
                // random token as sign, leaves those fields out and puts biz_content in unencoded.
                // So the recharge can only be marked paid here by calling /notify/pay.
                o.addProperty("pay", "app_id=" + SchoolState.str(pay, "alipay_app_id") + "&biz_content="
                        + "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + text(money)
                        + "\",\"subject\":\"" + r.get("title") + "\"}&method=alipay.trade.app.pay"
                        + "&notify_url=" + base() + "/notify/pay&sign=" + state.newToken());
            } else {
                o.addProperty("pay", "");
                o.addProperty("appid", SchoolState.str(pay, "wx_appid"));
                o.addProperty("partnerid", SchoolState.str(pay, "wx_partnerid"));
                // WeChat Pay issues the prepay id from its unified order API and verifies a sign
                // computed from appid, partnerid, prepayid, noncestr, timestamp and package with
                // the merchant key. Here the prepay id is only "wx" plus the trade number and sign
                // is a random token.
                o.addProperty("prepayid", "wx" + tradeNo);
                o.addProperty("noncestr", state.newToken());
                o.addProperty("timestamp", System.currentTimeMillis() / 1000);
                o.addProperty("package", "Sign=WXPay");
                o.addProperty("sign", state.newToken());
            }
            log("recharge order " + tradeNo + ": " + text(money) + " (" + (payType.equals("4") ? "Alipay" : "WeChat")
                    + "), unpaid until /notify/pay?out_trade_no=" + tradeNo);
            return o;
        });
        ROUTES.put("/appdata/Order/payStatus", r -> {
            JsonObject u = user(r);
            JsonObject rec = state.recharges.get(r.get("out_trade_no"));
            need(rec != null && SchoolState.str(rec, "username").equals(SchoolState.str(u, "username")), "订单不存在");
            need(rec.get("paid").getAsBoolean(), "订单未支付");
            return new JsonArray();
        });
        ROUTES.put("/notify/pay", r -> {
            // Alipay's asynchronous notification posts many signed parameters, including
            // trade_status and the amount, that the receiver verifies, and it expects the plain
            // text success in reply. This notify path reads only out_trade_no, checks no
            // signature, status or amount, and answers with the JSON envelope.
            JsonObject rec = state.recharges.get(r.get("out_trade_no"));
            need(rec != null, "订单不存在");
            if (!rec.get("paid").getAsBoolean()) {
                rec.addProperty("paid", true);
                JsonObject u = state.userByAccount(SchoolState.str(rec, "username"));
                u.addProperty("currency", text(num(SchoolState.str(u, "currency")).add(num(SchoolState.str(rec, "currency")))));
                SchoolState.coinLog(u, "充值" + SchoolState.str(rec, "currency") + "学习币", 1, SchoolState.str(rec, "currency"));
            }
            return rec;
        });
        ROUTES.put("/appdata/Order/investHistory", r -> SchoolState.list(user(r), "coin_log"));

        // ---- exchange codes
        ROUTES.put("/appdata/Order/exchange", r -> {
            JsonObject u = user(r);
            JsonObject code = state.find("codes", "tdcode", r.get("code").trim());
            need(code != null, "兑换码无效");
            need(!code.get("used").getAsBoolean(), "兑换码已被使用");
            code.addProperty("used", true);
            code.addProperty("used_by", SchoolState.str(u, "username"));
            code.addProperty("used_time", SchoolState.now());
            JsonObject c = state.course(SchoolState.str(code, "cid"));
            addCourse(u, SchoolState.str(c, "cid"));
            JsonObject o = SchoolState.pick(c, "title", "img", "teacher", "classhour", "price");
            o.addProperty("time", SchoolState.str(code, "used_time"));
            return o;
        });
        ROUTES.put("/appdata/Order/exchangeList", r -> {
            JsonObject u = user(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject code : objects(state.arr("codes"))) {
                if (SchoolState.str(u, "username").equals(SchoolState.str(code, "used_by"))) {
                    JsonObject o = SchoolState.pick(state.course(SchoolState.str(code, "cid")), "title", "img", "teacher", "classhour", "price");
                    o.addProperty("time", SchoolState.str(code, "used_time"));
                    out.add(o);
                }
            }
            out.sort(Comparator.comparing((JsonObject o) -> SchoolState.str(o, "time")).reversed());
            return out;
        });
        ROUTES.put("/appdata/Order/userExchange", r -> {
            JsonObject u = user(r);
            boolean used = "1".equals(r.get("type"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject code : objects(state.arr("codes"))) {
                if (SchoolState.str(u, "username").equals(SchoolState.str(code, "owner"))
                        && code.get("used").getAsBoolean() == used) {
                    JsonObject o = SchoolState.pick(state.course(SchoolState.str(code, "cid")), "title", "img", "teacher", "classhour", "price");
                    o.addProperty("time", used ? SchoolState.str(code, "used_time") : SchoolState.str(code, "time"));
                    o.addProperty("tdcode", SchoolState.str(code, "tdcode"));
                    out.add(o);
                }
            }
            return out;
        });

        // ---- the teacher's side of a live (an outside party, for tests and demos)
        ROUTES.put("/notify/live", r -> {
            JsonObject live = state.find("lives", "liveid", r.get("liveid"));
            need(live != null, "直播不存在");
            String status = r.get("status");
            need(status.equals("1") || status.equals("2"), "status 为 1（开播）或 2（下播）");
            live.addProperty("status", status);
            live.addProperty("istrue", status.equals("1") ? "1" : "0");
            int reached = chat == null ? 0 : chat.signal(SchoolState.str(live, "liveid"), status.equals("1") ? "16" : "32");
            JsonObject o = liveInfo(live, null);
            o.addProperty("reached", reached);
            return o;
        });
    }

    /** Counts a search and keeps it first in the user's history (at most 10). */
    private static void rememberSearch(Req r, String kw) {
        if (kw.isEmpty()) {
            return;
        }
        state.searchCounts.merge(kw, 1, Integer::sum);
        JsonObject u = state.userByToken(r.get("token"));
        if (u == null) {
            return;
        }
        JsonArray history = new JsonArray();
        history.add(kw);
        for (JsonElement e : SchoolState.list(u, "search_history")) {
            if (!e.getAsString().equals(kw) && history.size() < 10) {
                history.add(e);
            }
        }
        u.add("search_history", history);
    }
}
