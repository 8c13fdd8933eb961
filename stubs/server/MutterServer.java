// Stand-in for the app's own server (not available here): a small HTTP server on a loopback port
// that answers the app's calls from its own in-memory state (ServerState), in the app's envelope
// {code, retMsg, timestamp, dataInfo}. Its host map points every key it serves at itself.
// Started by the README's start command and by the tests that need it; see the README.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class MutterServer {
    /** Path of the host map, as the app's ApiService.getUrlConfig asks for it. */
    public static final String CONFIG_PATH = "/sc/uri/all";

    private final HttpServer http;
    private final ServerState state;
    private final Gson gson = new Gson();

    private MutterServer(HttpServer http, ServerState state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on a free loopback port (port 0) or the given one. */
    public static MutterServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ServerState state = new ServerState(() -> "http://127.0.0.1:" + http.getAddress().getPort());
        MutterServer server = new MutterServer(http, state);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The address of the host map, for the app's config setting. */
    public String configUrl() {
        return baseUrl() + CONFIG_PATH;
    }

    public ServerState state() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        if (path.equals(CONFIG_PATH)) {
            reply = ServerState.ok(state.hostMap(params.get("v")));
        } else if (path.startsWith(ServerState.API_PREFIX)) {
            reply = state.call(path.substring(ServerState.API_PREFIX.length()), params);
        } else {
            reply = ServerState.fail(404, "no such path: " + path);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Runs the stand-in until the process is stopped: java server.MutterServer [port]. */
    public static void main(String[] args) throws IOException {
        MutterServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server stand-in: host map at " + server.configUrl());
    }
}
