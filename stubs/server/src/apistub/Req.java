// Part of the stand-in for the app's backend API (not served): one request as the handlers read it.
package apistub;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Req {
    public final String method, path, token;
    public final Headers headers;
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, Object> body;
    private final ApiServer server;

    @SuppressWarnings("unchecked")
    Req(ApiServer server, HttpExchange ex, String text) {
        this.server = server;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().substring(1);
        headers = ex.getRequestHeaders();
        token = headers.getFirst("token");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        try {
            Map<String, Object> b = text.isBlank() ? null : ApiServer.GSON.fromJson(text, Map.class);
            body = b == null ? new HashMap<>() : b;
        } catch (JsonParseException | ClassCastException e) {
            throw ApiServer.fail(0, "参数错误");
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private Object value(String key) { return body.containsKey(key) ? body.get(key) : query.get(key); }

    /** The value of key in the body or else the query, as text; fails when it is missing or empty. */
    public String str(String key) {
        String s = str(key, "");
        if (s.isEmpty()) throw ApiServer.fail(0, "缺少参数 " + key);
        return s;
    }

    public String str(String key, String def) {
        Object v = value(key);
        return v == null ? def : v.toString();
    }

    /** A whole number sent as a JSON number or as a string. */
    public int integer(String key) {
        try {
            return new BigDecimal(str(key).trim()).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw ApiServer.fail(0, "参数错误 " + key);
        }
    }

    public int integer(String key, int def) { return value(key) == null ? def : integer(key); }

    /** The account of the token header; fails with -1 when there is none. */
    public State.Account user() {
        State.Account a = token == null ? null : server.state.find(x -> token.equals(x.token));
        if (a == null) throw ApiServer.fail(-1, "请先登录");
        return a;
    }

    /** The URL of a placeholder image served by this server. */
    public String img(String name) { return server.baseUrl() + "img/" + name + ".png"; }
}
