/*
 * Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver + Gson) on this
 * machine. POST/GET /api/<name> runs the handler registered for <name> and answers the envelope
 * {"status": "1", "message": "success", "data": <what the handler returned>} or, when the handler
 * throws Fail, {"status": <its status>, "message": <its message>}. GET /h5/<name> serves a page,
 * GET /img/<name> a picture of data/img/.
 * Every area registers its endpoints in the constructor; users seeded from data/core.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public interface Handler {
        Object handle(Req req) throws Fail;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Handler> apis = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // One thread: requests are handled one at a time, so area state needs no locking.
        http.setExecutor(executor);
        store.seedUsers(seed("core"), GSON);
        new CoreApi(this);
        new LaunchApi(this);
        new HomeApi(this);
        new AccountApi(this);
        new FaceApi(this);
        new MessageApi(this);
        new SettingsApi(this);
        new CardApi(this);
        new WebApi(this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StubServer server = start(port);
        System.out.println("Stub server listening at " + server.baseUrl());
    }

    /** Starts a server on the port (0: any free port). */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Serves /api/<name>. */
    public void api(String name, Handler handler) {
        apis.put(name, handler);
    }

    /** Serves GET /h5/<name> as text/html. */
    public void page(String name, String html) {
        pages.put(name, html);
    }

    /** stubs/server/data/<area>.json (directory: system property "stub.data"), or {} when absent. */
    public JsonObject seed(String area) {
        File file = new File(System.getProperty("stub.data", "stubs/server/data"), area + ".json");
        if (!file.isFile()) {
            return new JsonObject();
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/")) {
                Req req = new Req(exchange, store);
                Handler handler = apis.get(path.substring("/api/".length()));
                if (handler == null) {
                    log(exchange, req, "404");
                    send(exchange, 404, "text/plain", "no such api: " + path);
                    return;
                }
                JsonObject envelope = new JsonObject();
                try {
                    Object data = handler.handle(req);
                    envelope.addProperty("status", "1");
                    envelope.addProperty("message", "success");
                    envelope.add("data", GSON.toJsonTree(data));
                } catch (Fail fail) {
                    envelope.addProperty("status", fail.status());
                    envelope.addProperty("message", fail.getMessage());
                }
                log(exchange, req, envelope.get("status").getAsString());
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope));
            } else if (path.startsWith("/h5/")) {
                String html = pages.get(path.substring("/h5/".length()));
                System.out.println(exchange.getRequestMethod() + " " + path + " -> " + (html == null ? "404" : "page"));
                if (html == null) {
                    send(exchange, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>");
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", html);
                }
            } else if (path.startsWith("/img/")) {
                File file = new File(System.getProperty("stub.data", "stubs/server/data"), "img/" + new File(path).getName());
                System.out.println(exchange.getRequestMethod() + " " + path + " -> " + (file.isFile() ? "image" : "404"));
                if (file.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found: " + path);
                }
            } else {
                System.out.println(exchange.getRequestMethod() + " " + path + " -> 404");
                send(exchange, 404, "text/plain", "not found: " + path);
            }
        } catch (RuntimeException e) {
            System.out.println(exchange.getRequestMethod() + " " + path + " -> 500 " + e);
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void log(HttpExchange exchange, Req req, String status) {
        System.out.println(exchange.getRequestMethod() + " " + req.path() + " " + req.params() + " -> " + status);
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        send(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
