// Stand-in for the school server's database (the real server can't be had): in-memory state seeded
// from stubs/school-data.json, changed by the API calls.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The seed file's arrays are kept as JSON objects and changed in place: schools, settings, users
 * (each with courses, study, search_history, coin_log, token), screens, home, courses (each with
 * lessons), lives, orders, codes, messages, homework, hot_search. Runtime-only records (sent codes,
 * setup tokens, recharges, uploads) live in the maps below.
 */
public class SchoolState {

    final JsonObject root;
    /** "purpose:phone" -> the code last sent (purpose: activate, forget, regist) */
    final Map<String, String> sentCodes = new HashMap<>();
    /** setup_token -> "purpose:phone" */
    final Map<String, String> setupTokens = new HashMap<>();
    /** out_trade_no -> recharge order (username, pay_type, title, money, currency, paid) */
    final Map<String, JsonObject> recharges = new HashMap<>();
    /** search word -> times searched, for the hot words */
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** file name -> uploaded bytes, served under /upload/ */
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int serial;

    SchoolState(String dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        }
        // A live's start time may be given relative to now (seconds), so a seeded "falselive" is running.
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : arr("lives")) {
            JsonObject live = e.getAsJsonObject();
            if (live.has("livetime_from_now")) {
                live.addProperty("livetime", now + live.get("livetime_from_now").getAsLong());
                live.remove("livetime_from_now");
            }
        }
    }

    JsonArray arr(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    JsonObject obj(String key) {
        return root.has(key) ? root.getAsJsonObject(key) : new JsonObject();
    }

    /** The first element of array key whose field equals value, or null. */
    JsonObject find(String key, String field, String value) {
        return find(arr(key), field, value);
    }

    static JsonObject find(JsonArray array, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account that holds this login token, or null. */
    JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** An account by its user name or phone. */
    JsonObject userByAccount(String account) {
        JsonObject u = find("users", "username", account);
        return u != null ? u : find("users", "phone", account);
    }

    JsonObject course(String cid) {
        return find("courses", "cid", cid);
    }

    /** The course that holds lesson tid, or null. */
    JsonObject courseOfLesson(String tid) {
        for (JsonElement e : arr("courses")) {
            if (find(e.getAsJsonObject().getAsJsonArray("lessons"), "tid", tid) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject lesson(String tid) {
        JsonObject c = courseOfLesson(tid);
        return c == null ? null : find(c.getAsJsonArray("lessons"), "tid", tid);
    }

    /** A JSON array of a user's string list field, created when missing. */
    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A field as a string ("" when missing or null). */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A new object with the given fields of o that are present. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k));
            }
        }
        return out;
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A new order / trade number, e.g. "20240101123045" + serial. */
    String newTradeNo() {
        serial++;
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", serial);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Adds a coin record to the user's history, newest first. type 1 = income, 2 = spending. */
    static void coinLog(JsonObject user, String title, int type, String quota) {
        JsonObject rec = new JsonObject();
        rec.addProperty("title", title);
        rec.addProperty("time", now());
        rec.addProperty("type", type);
        rec.addProperty("quota", quota);
        JsonArray log = list(user, "coin_log");
        JsonArray updated = new JsonArray();
        updated.add(rec);
        updated.addAll(log);
        user.add("coin_log", updated);
    }
}
