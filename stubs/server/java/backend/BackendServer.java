package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * The backend stand-in: an HTTP server on 127.0.0.1 (a free port) that answers the app's API from
 * state kept in memory. Requests are handled one at a time, on one thread.
 */
public class BackendServer {

    /** The areas every server starts with, each a fresh instance; add a new area's class here. */
    static final List<Supplier<Area>> AREAS = List.of(
            AccountRoutes::new,
            HomeRoutes::new,
            MainRoutes::new,
            PositionRoutes::new,
            ResumeRoutes::new,
            ResumeSectionRoutes::new,
            DeliveryRoutes::new,
            TaskRoutes::new,
            TaskProgressRoutes::new,
            PersonRoutes::new,
            MallRoutes::new,
            SettingRoutes::new,
            NotifyRoutes::new
    );

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Router router = new Router();

    private BackendServer() throws IOException {
        for (Supplier<Area> area : AREAS) {
            area.get().register(router, store);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not listen", e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The server's state, for tests that make the other side's moves (an employer's answer ...). */
    public Store store() {
        return store;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** HostConfig's host_v1_url (ApiConfig.baseUrl): paths are appended without a leading '/'. */
    public String hostV1Url() {
        return hostSimpleUrl() + "/v1/";
    }

    /** HostConfig's host_v2_url (ApiConfig.businessBaseUrl). */
    public String hostV2Url() {
        return hostSimpleUrl() + "/v2/";
    }

    /** HostConfig's host_simple_url (ApiConfig.learningBaseUrl): paths are appended with a '/'. */
    public String hostSimpleUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The content of appConfig.json that points HostConfig at this server. */
    public String appConfigJson() {
        JSONObject config = new JSONObject(true);
        config.put("host_v1_url", hostV1Url());
        config.put("host_v2_url", hostV2Url());
        config.put("host_simple_url", hostSimpleUrl());
        return config.toJSONString();
    }

    /** The SMS stand-in: the last code sent to the phone and not used yet, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod().toUpperCase(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body, store);
            request.raw = raw;
            response = router.find(request).handle(request);
        } catch (ApiError e) {
            response = new Response(e.status, e.body);
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(500, new ApiError(500, "服务器内部错误").body);
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + response.status);
        byte[] bytes = response.bytes();
        exchange.getResponseHeaders().set("Content-Type", response.contentType != null ? response.contentType : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Manual runs: starts a server and prints its URLs; it runs until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start();
        System.out.println("host_v1_url     " + backend.hostV1Url());
        System.out.println("host_v2_url     " + backend.hostV2Url());
        System.out.println("host_simple_url " + backend.hostSimpleUrl());
        System.out.println("seeded account  13800000000 / 123456");
        Thread.currentThread().join();
    }
}
