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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MutterServer {
    /** Path of the host map, as the app's ApiService.getUrlConfig asks for it. */
    public static final String CONFIG_PATH = "/sc/uri/all";
    /** Where uploaded files are served; the host map's image_url. */
    static final String IMG_PREFIX = "/img/";
    /** Where the mini-game SDK's service answers (GameClient.fetchFqsInfo asks at fqs/). */
    static final String GAME_PREFIX = "/mgp/";
    private static final Pattern DISPOSITION = Pattern.compile("(?i)\\b(name|filename)=\"([^\"]*)\"");

    private final HttpServer http;
    private final ServerState state;
    private final Gson gson = new Gson();
    /** Uploaded files by id: {content type, bytes}. */
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    private final AtomicLong nextFile = new AtomicLong();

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
        // the parts' timers end with it: no red packet opens and no PK ends after the server stopped
        state.messages.timer.cancel();
        state.roomPlays.ends.shutdownNow();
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
        // the app's SignInterceptor adds a urlencoded Content-Type to every request; OkHttp sets the body's own
        String type = exchange.getRequestHeaders().getOrDefault("Content-Type", List.of()).stream()
                .filter(t -> t.startsWith("multipart/")).findFirst().orElse(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceFirst("(?i).*boundary=\"?([^\";]+).*", "$1"), params);
        } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(IMG_PREFIX)) {
            // an upload by its id, else a file of the data dir: a placeholder image (ServerState.IMAGES), a play's zip
            String name = path.substring(IMG_PREFIX.length());
            Object[] file = files.get(name);
            Path data = Paths.get(ServerState.DATA_DIR, "img", name);
            if (file != null) {
                send(exchange, (String) file[0], (byte[]) file[1]);
            } else if (name.startsWith("qr/")) {
                // a room's QR code (room_rqcode_info): the room page's address drawn as a PNG
                send(exchange, "image/png", qrPng(baseUrl() + ServerState.PAGE_PREFIX + "room?roomNo=" + name.substring(3)));
            } else if (!name.contains("..") && Files.isRegularFile(data)) {
                send(exchange, name.endsWith(".zip") ? "application/zip" : "image/png", Files.readAllBytes(data));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
            return;
        }
        if (path.startsWith(ServerState.PAGE_PREFIX)) {
            // the server's web pages (rules, H5 activities) are not part of the app: a plain page each
            send(exchange, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(ServerState.PAGE_PREFIX.length())
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        if (path.equals(CONFIG_PATH)) {
            reply = ServerState.ok(state.hostMap(params.get("v")));
        } else if (path.startsWith(ServerState.API_PREFIX)) {
            reply = state.call(path.substring(ServerState.API_PREFIX.length()), params);
        } else if (path.startsWith(GAME_PREFIX)) {
            // the mini-game SDK's service (not in the app's envelope): its service info, where the
            // games' service answers, and that service (the room games of RoomPlayKeys)
            reply = path.startsWith(GAME_PREFIX + "fqs/") ? WalletKeys.obj("url", baseUrl() + GAME_PREFIX)
                    : state.gameService(path.substring(GAME_PREFIX.length()), params);
        } else {
            reply = ServerState.fail(404, "no such path: " + path);
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] qrPng(String text) throws IOException {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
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

    /**
     * A multipart/form-data body: text parts go into the params; a file part is kept in memory
     * and its address (under /img/) goes into the params under the part's name.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start > body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = null;
                String fileName = null;
                for (Matcher m = DISPOSITION.matcher(head); m.find(); ) {
                    if (m.group(1).equalsIgnoreCase("name")) {
                        name = m.group(2);
                    } else {
                        fileName = m.group(2);
                    }
                }
                if (name != null && fileName == null) {
                    into.put(name, new String(content, StandardCharsets.UTF_8));
                } else if (name != null) {
                    String partType = head.replaceFirst("(?is).*content-type:\\s*([^\r\n]+).*", "$1");
                    String id = nextFile.incrementAndGet() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "");
                    files.put(id, new Object[]{partType.equals(head) ? "application/octet-stream" : partType, content});
                    into.put(name, baseUrl() + IMG_PREFIX + id);
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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
