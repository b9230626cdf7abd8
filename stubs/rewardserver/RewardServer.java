/*
 * handle reads the body and turns it into a map: an empty body gives an empty map, and a JSON null
 * gives code 400. answer then counts the path and builds the data while holding the object's lock.
 * Any parse or runtime error becomes code 400 in the envelope, but the HTTP status stays 200.
 * Login raises the user id by one. Sign adds a day only on the first call of each local date.
 * Integral adds 10, and ecpm adds round(ecpm times 10), so an ecpm of 1.26 gives 13. Withdraw
 * searches every list for the cid and sets code 1 if none matches; unknown paths get code 404.
 */
package rewardserver;

import com.alnedex.network.http.AlnedexHttp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A plain stand-in for the game's reward server, which is not rebuilt. It answers every path of
 * AlnedexApi on 127.0.0.1 with the envelope {"code","msg","data"}, built from the request and
 * what it keeps in memory (user ids, signed days, score, request counts). The withdrawal options
 * come from withdraw_list.json beside this class. Requests run one at a time on the server's
 * dispatcher thread.
 */
public class RewardServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();

    private final HttpServer server;
    private final JsonObject withdrawList;
    private final Map<String, Integer> counts = new HashMap<>();
    private long lastUserId;
    private int signDays;
    private String lastSignDay;
    private int current;

    private RewardServer(int port) throws IOException {
        try (InputStream in = RewardServer.class.getResourceAsStream("/rewardserver/withdraw_list.json")) {
            withdrawList = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static RewardServer start(int port) throws IOException {
        RewardServer rewardServer = new RewardServer(port);
        rewardServer.server.start();
        return rewardServer;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** How many requests this server has taken for a path, e.g. "/api/event". */
    public synchronized int getCount(String path) {
        return counts.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("RewardServer: " + exchange.getRequestMethod() + " " + path + " " + body);
        Map<String, Object> envelope = map("code", 0, "msg", "ok", "data", null);
        try {
            Map<String, Object> request = body.isEmpty() ? new HashMap<>() : GSON.fromJson(body, MAP_TYPE);
            if (request == null) {
                throw new JsonSyntaxException("empty JSON");
            }
            envelope.put("data", answer(path, request, envelope));
        } catch (JsonSyntaxException e) {
            envelope.put("code", 400);
            envelope.put("msg", "body is not valid JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            envelope.put("code", 400);
            envelope.put("msg", "bad request: " + e);
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns the data for a path; sets a non-zero code and a message in the envelope on failure. */
    private synchronized Object answer(String path, Map<String, Object> request, Map<String, Object> envelope) {
        counts.merge(path, 1, Integer::sum);
        switch (path) {
            case "/api/login":
                lastUserId++;
                return map("user", map("id", lastUserId, "openId", "u" + lastUserId, "jwt", newJwt()));
            case "/api/sign":
                String today = LocalDate.now().toString();
                if (!today.equals(lastSignDay)) {
                    lastSignDay = today;
                    signDays++;
                }
                return signDays;
            case "/api/integral":
                current += 10;
                return map("current", current);
            case "/api/integral/ecpm":
                int score = (int) Math.round(((Number) request.get("ecpm")).doubleValue() * 10);
                current += score;
                return map("ridscore", map("score", score, "current", current));
            case "/api/withdraw/list":
                return withdrawList;
            case "/api/withdraw":
                int cid = ((Number) request.get("cid")).intValue();
                for (Map.Entry<String, JsonElement> list : withdrawList.entrySet()) {
                    for (JsonElement bean : (JsonArray) list.getValue()) {
                        if (bean.getAsJsonObject().get("cid").getAsInt() == cid) {
                            return map("cid", cid, "amount", bean.getAsJsonObject().get("amount").getAsInt(),
                                "status", "success");
                        }
                    }
                }
                return fail(envelope, 1, "unknown cid " + cid);
            case "/api/bind/wechat":
                return map("jwt", newJwt());
            case "/api/seead":
            case "/api/event":
            case "/api/event/tt":
                return null;
            case "/api/update":
                return map("update", false, "url", "");
            default:
                return fail(envelope, 404, "unknown path " + path);
        }
    }

    private static Object fail(Map<String, Object> envelope, int code, String msg) {
        envelope.put("code", code);
        envelope.put("msg", msg);
        return null;
    }

    private static String newJwt() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(AlnedexHttp.DEFAULT_SERVER).getPort();
        RewardServer rewardServer = start(port);
        System.out.println("RewardServer: listening on 127.0.0.1:" + rewardServer.getPort());
    }
}
