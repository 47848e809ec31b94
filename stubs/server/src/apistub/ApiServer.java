// Part of the stand-in for the app's backend API (not served): the HTTP server on 127.0.0.1.
// To add an endpoint: in its area's class (AccountApi, ConfigApi, ScoreApi, RankingApi, or a new XxxApi
// registered in the constructor below) call api.route("path/as/in/the/Retrofit/service", r -> ...).
// The handler reads the request through Req (str, integer, user() for the token's account) and returns
// ok(), ok1(resultBody) or ok2(data), or throws fail(code, errMsg). Per-user data goes on State.Account,
// shared data on State, catalogue data in resources/catalogue.json (Catalogue).
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class ApiServer {
    public interface Handler { Object handle(Req r); }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String errMsg) { super(errMsg); this.code = code; }
    }

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    public final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final byte[] png;

    private ApiServer(int port) throws IOException {
        MineApi.register(this);
        AccountApi.register(this);
        ConfigApi.register(this);
        ScoreApi.register(this);
        RankingApi.register(this);
        ShareApi.register(this);
        MainApi.register(this);
        CashApi.register(this);
        PieceApi.register(this);
        ProductApi.register(this);
        AddressApi.register(this);
        ExchangeApi.register(this);
        ServiceApi.register(this);
        SeckillApi.register(this);
        BagApi.register(this);
        SearchApi.register(this);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(0x4A90D9));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ApiServer start(int port) throws IOException { return new ApiServer(port); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    public void route(String path, Handler h) { routes.put(path, h); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok() { return obj("resultCode", 1, "errMsg", "成功"); }

    static Map<String, Object> ok1(Object resultBody) { return obj("resultCode", 1, "errMsg", "成功", "resultBody", resultBody); }

    static Map<String, Object> ok2(Object data) { return obj("resultCode", 1, "errMsg", "成功", "data", data); }

    static Fail fail(int code, String errMsg) { return new Fail(code, errMsg); }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png);
            } else if (path.equals("rqd/async")) {
                ex.sendResponseHeaders(200, -1);
            } else if (!routes.containsKey(path)) {
                ex.sendResponseHeaders(404, -1);
            } else {
                Object answer;
                try {
                    synchronized (state) {
                        answer = routes.get(path).handle(new Req(this, ex, new String(in, StandardCharsets.UTF_8)));
                    }
                } catch (Fail f) {
                    answer = obj("resultCode", f.code, "errMsg", f.getMessage());
                } catch (RuntimeException e) {
                    send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
