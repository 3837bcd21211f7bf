package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement of the app server (not part of the app): a small HTTP server on the JDK's own HttpServer that
 * answers the endpoints of the app's server contract, each from the request and what it was sent before.
 * Every request body is kept per path ({@link #received(String)}).
 *
 * Its data file {@value #DATA_FILE} (relative to the project dir, the working dir of a run) holds the app info
 * it hands out ("appInfo") and the channels counted as natural ("naturalChannels").
 *
 * Run: {@code java -cp <classes + fastjson> stubs.server.AppServer [port]} (default port 18080),
 * or in-process: {@code new AppServer(18080).start()}.
 */
public class AppServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DATA_FILE = "stubs/stubs/server/app-info.json";

    private final int port;
    private HttpServer server;

    private final Map<String, List<JSONObject>> received = new HashMap<>();
    /** deviceId -> channel recorded at the device's first activation */
    private final Map<String, String> deviceChannels = new HashMap<>();
    /** deviceId -> number of activations */
    private final Map<String, Integer> activationCounts = new HashMap<>();
    /** deviceId -> bound accounts, by type ("weixin", "alipay") */
    private final Map<String, Map<String, String>> bindings = new HashMap<>();

    public AppServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new AppServer(port).start();
        System.out.println("app server listening on port " + port);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The bodies received on a path (e.g. "/api/device/activate"), oldest first.
     */
    public synchronized List<JSONObject> received(String path) {
        List<JSONObject> list = received.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * The accounts bound for a device, by type.
     */
    public synchronized Map<String, String> bindings(String deviceId) {
        Map<String, String> map = bindings.get(deviceId);
        return map == null ? new HashMap<>() : new HashMap<>(map);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, HttpURLConnection.HTTP_BAD_METHOD, error("only POST is answered"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            JSONObject body = readBody(exchange);
            JSONObject answer;
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
                answer = answer(path, body);
            }
            if (answer == null) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, error("unknown endpoint " + path));
            } else if (answer.getIntValue("code") != 0 && answer.getIntValue("code") != 200) {
                send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, answer);
            } else {
                send(exchange, HttpURLConnection.HTTP_OK, answer);
            }
        } catch (Exception e) {
            send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /**
     * The answer of an endpoint (code 0 = accepted, 200 for an accepted activation, else refused), or null for an
     * unknown path.
     */
    private JSONObject answer(String path, JSONObject body) throws IOException {
        switch (path) {
            case "/api/device/activate":
                return activate(body);
            case "/api/app/info": {
                JSONObject answer = ok();
                answer.put("appInfo", readData().getString("appInfo"));
                return answer;
            }
            case "/api/user/bind":
                return bind(body);
            case "/api/alipay/sign": {
                JSONObject answer = ok();
                answer.put("sign", "apiname=com.alipay.account.auth&auth_type=AUTHACCOUNT&target_id="
                        + deviceId(body) + "&timestamp=" + System.currentTimeMillis());
                return answer;
            }
            case "/api/alipay/login":
                return alipayLogin(body);
            case "/api/channel/report":
            case "/api/ecpm/upload":
            case "/api/event/upload":
            case "/api/crash/upload":
                return ok();
            default:
                return null;
        }
    }

    /**
     * Records the device's activation (code 200): its channel is the one it brought at its first activation; it is
     * natural when that channel is listed as natural in the data file.
     */
    private JSONObject activate(JSONObject body) throws IOException {
        String deviceId = deviceId(body);
        String channel = deviceChannels.computeIfAbsent(deviceId,
                k -> body.getString("channel") == null ? "" : body.getString("channel"));
        int count = activationCounts.merge(deviceId, 1, Integer::sum);
        JSONArray naturalChannels = readData().getJSONArray("naturalChannels");
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        answer.put("nature", naturalChannels != null && naturalChannels.contains(channel));
        answer.put("channel", channel);
        answer.put("attributionCount", count);
        return answer;
    }

    /**
     * Records a binding of the device to an account. The account id is "openId" for "weixin" and
     * "aliUserId" for "alipay"; a bind without it is refused.
     */
    private JSONObject bind(JSONObject body) {
        String type = body.getString("type");
        String accountId;
        if ("weixin".equals(type)) {
            accountId = body.getString("openId");
        } else if ("alipay".equals(type)) {
            accountId = body.getString("aliUserId");
        } else {
            return error("unknown bind type " + type);
        }
        if (accountId == null || accountId.isEmpty()) {
            return error("no account id");
        }
        bindings.computeIfAbsent(deviceId(body), k -> new HashMap<>()).put(type, accountId);
        return ok();
    }

    /**
     * Binds the Alipay account signed in with: answers the bound aliUserId; refused without one.
     */
    private JSONObject alipayLogin(JSONObject body) {
        String aliUserId = body.getString("aliUserId");
        if (aliUserId == null || aliUserId.isEmpty()) {
            return error("no aliUserId");
        }
        bindings.computeIfAbsent(deviceId(body), k -> new HashMap<>()).put("alipay", aliUserId);
        JSONObject answer = ok();
        answer.put("aliUserId", aliUserId);
        return answer;
    }

    private static String deviceId(JSONObject body) {
        String deviceId = body.getString("deviceId");
        return deviceId == null ? "" : deviceId;
    }

    private static JSONObject readData() throws IOException {
        Path file = Paths.get(DATA_FILE);
        return JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private static JSONObject readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
    }

    private static JSONObject ok() {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        return answer;
    }

    private static JSONObject error(String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", 1);
        answer.put("msg", msg);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
