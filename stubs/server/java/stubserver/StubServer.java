// Backend stand-in: a small HTTP server that answers the app's AppRequest calls from in-memory state loaded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: HTTP plumbing, the answer envelope {code, msg, data}, the token check, and the areas
 * (Accounts, Houses, WorkOrders, Owners, Charges, Messages, Calls) that each register their calls
 * and keep their own state. Every answer is HTTP 200 with code 200 on success, 401 when the "token"
 * header names no log-in, and 500 with a message when a call is refused.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 8686;
    public static final int OK = 200;
    public static final int NOT_LOGGED_IN = 401;
    public static final int FAILED = 500;
    static final Gson GSON = new Gson();
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

    /** A call's handler; it returns the data, or an Ok for data with its own message. */
    interface Route {
        Object handle(Call call);
    }

    /** The request: query parameters and JSON body merged, the logged-in staff, the server's own URL. */
    static final class Call {
        final JsonObject in;
        final JsonObject staff;
        final String base;

        Call(JsonObject in, JsonObject staff, String base) {
            this.in = in;
            this.staff = staff;
            this.base = base;
        }

        String str(String key) {
            return StubServer.str(in, key);
        }

        long num(String key) {
            return StubServer.num(in, key);
        }

        boolean has(String key) {
            return str(key) != null && !str(key).isEmpty();
        }

        List<Long> ids(String key) {
            return StubServer.ids(in, key);
        }

        long staffId() {
            return StubServer.num(staff, "staffId");
        }
    }

    static final class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A refused call: its message reaches the app's onFail. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private long lastId;
    public Accounts accounts;
    public Houses houses;
    public WorkOrders workOrders;
    public Owners owners;
    public Charges charges;
    public Messages messages;
    public Calls calls;

    private StubServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on the port, or returns the one already running there. */
    public static synchronized StubServer start(int port) {
        StubServer server = RUNNING.get(port);
        if (server == null) {
            try {
                server = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stub server cannot listen on " + port, e);
            }
            RUNNING.put(port, server);
        }
        return server;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stub server on port " + (args.length > 0 ? args[0] : DEFAULT_PORT));
    }

    public synchronized void stop() {
        http.stop(0);
        pool.shutdown();
        RUNNING.values().remove(this);
    }

    /** Drops all state and loads the seed again (file from -Dstubserver.seed, else stubs/server/seed.json). */
    public synchronized void reset() {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed", e);
        }
        routes.clear();
        open.clear();
        lastId = 100000;
        houses = new Houses(this, seed);
        accounts = new Accounts(this, seed);
        messages = new Messages(this, seed);
        owners = new Owners(this, seed);
        workOrders = new WorkOrders(this, seed);
        charges = new Charges(this, seed);
        calls = new Calls(this, seed);
    }

    /** The SMS code last issued to the phone by getSmsCode, on any running server. */
    public static synchronized String lastSmsCode(String phone) {
        for (StubServer server : RUNNING.values()) {
            synchronized (server) {
                String code = server.accounts.lastCode(phone);
                if (code != null) {
                    return code;
                }
            }
        }
        return null;
    }

    /** A call that needs a log-in. */
    void route(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    /** A call that needs none. */
    void openRoute(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
        open.add(methodAndPath);
    }

    synchronized long newId() {
        return ++lastId;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (path.startsWith("files/") || path.startsWith("notices/")) {
            byte[] file;
            synchronized (this) {
                file = path.startsWith("files/") ? accounts.file(path.substring(6)) : messages.notice(path.substring(8));
            }
            send(exchange, file == null ? 404 : 200, path.startsWith("files/") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8",
                    file == null ? new byte[0] : file);
            return;
        }
        String key = exchange.getRequestMethod() + " " + path;
        JsonObject in = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    in.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        if (!body.trim().isEmpty()) {
            for (Map.Entry<String, JsonElement> e : GSON.fromJson(body, JsonObject.class).entrySet()) {
                in.add(e.getKey(), e.getValue());
            }
        }
        JsonObject reply = new JsonObject();
        synchronized (this) {
            Route route = routes.get(key);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no call " + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject staff = accounts.staffByToken(exchange.getRequestHeaders().getFirst("token"));
            if (staff == null && !open.contains(key)) {
                reply.addProperty("code", NOT_LOGGED_IN);
                reply.addProperty("msg", "登录已过期，请重新登录");
            } else {
                try {
                    Object result = route.handle(new Call(in, staff, base));
                    Ok ok = result instanceof Ok ? (Ok) result : new Ok("操作成功", result);
                    reply.addProperty("code", OK);
                    reply.addProperty("msg", ok.msg);
                    reply.add("data", GSON.toJsonTree(ok.data));
                } catch (Fail fail) {
                    reply.addProperty("code", FAILED);
                    reply.addProperty("msg", fail.getMessage());
                }
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = exchange.getRequestBody().read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Helpers shared by the areas.

    static Ok ok(String msg, Object data) {
        return new Ok(msg, data);
    }

    static Fail fail(String msg) {
        return new Fail(msg);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : new BigDecimal(s).longValue();
    }

    static boolean flag(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static void set(JsonObject o, String key, Object value) {
        o.add(key, GSON.toJsonTree(value));
    }

    static List<JsonObject> records(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.get(key) != null) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The numbers of a JSON array, none when absent. */
    static List<Long> ids(JsonObject o, String key) {
        List<Long> ids = new ArrayList<>();
        if (o.get(key) != null && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                ids.add(e.getAsLong());
            }
        }
        return ids;
    }

    static JsonObject find(List<JsonObject> list, String key, long value) {
        for (JsonObject o : list) {
            if (num(o, key) == value) {
                return o;
            }
        }
        return null;
    }

    /** One page, pageNo counted from 1. */
    static <T> List<T> page(List<T> all, long pageNo, long pageSize) {
        int from = (int) Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + Math.max(pageSize, 1))));
    }

    static JsonArray array(List<?> values) {
        return GSON.toJsonTree(values).getAsJsonArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
