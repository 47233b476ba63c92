// Stand-in for the app's server: a small HTTP server on loopback that answers ApiClient's requests
// from a folder of sample files and serves the image files in it.
//   cards/<category id>/<image>          the card images of a category
//   texts/<category id>.txt              the message texts of a category, one a line
//   stickers/<id>-<title>/icon.png       a sticker category and its icon; the other images in
//                                        its folder are its stickers (listed for menu_id <id>,
//                                        all categories' for menu_id 0)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardServer implements HttpHandler {
    public static final int DEFAULT_PORT = 8765;
    /** Stickers a page of the sticker list holds. */
    public static final int PAGE_SIZE = 12;

    public final File folder;
    public final HttpServer http;

    /** Starts the server on loopback; port 0 takes a free one. */
    public CardServer(File folder, int port) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** The base address that ApiClient is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/server-data");
        CardServer server = new CardServer(folder, args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
        System.out.println("Serving " + folder + " at " + server.baseUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(exchange, new File(folder, path.substring("/files/".length())));
                return;
            }
            Map<String, String> form = readForm(exchange);
            List<String> items = new ArrayList<>();
            switch (path) {
                case "/cards":
                    for (String name : list(new File(folder, "cards/" + form.get("id")))) {
                        items.add("{\"image\":" + quote(name) + "}");
                    }
                    break;
                case "/texts":
                    File texts = new File(folder, "texts/" + form.get("id") + ".txt");
                    if (texts.isFile()) {
                        for (String line : Files.readAllLines(texts.toPath(), StandardCharsets.UTF_8)) {
                            if (!line.trim().isEmpty()) items.add("{\"title\":" + quote(line) + "}");
                        }
                    }
                    break;
                case "/stickers/menu":
                    for (String category : list(new File(folder, "stickers"))) {
                        String[] idTitle = category.split("-", 2);
                        items.add("{\"id\":" + Integer.parseInt(idTitle[0]) + ",\"title\":" + quote(idTitle[1])
                                + ",\"image\":" + quote(category + "/icon.png") + "}");
                    }
                    break;
                case "/stickers/list":
                    List<String> stickers = new ArrayList<>();
                    String menu = form.getOrDefault("menu_id", "0");
                    for (String category : list(new File(folder, "stickers"))) {
                        if (!menu.equals("0") && !category.startsWith(menu + "-")) continue;
                        for (String name : list(new File(folder, "stickers/" + category))) {
                            if (!name.equals("icon.png")) stickers.add(category + "/" + name);
                        }
                    }
                    int page = Integer.parseInt(form.getOrDefault("id", "1"));
                    for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(stickers.size(), page * PAGE_SIZE); i++) {
                        items.add("{\"image\":" + quote(stickers.get(i)) + "}");
                    }
                    break;
                default:
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            String json = "{\"result\":\"1\",\"data\":[" + String.join(",", items) + "]}";
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static List<String> list(File dir) {
        String[] names = dir.list();
        if (names == null) return new ArrayList<>();
        Arrays.sort(names);
        return new ArrayList<>(Arrays.asList(names));
    }

    public static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    /** Sends a file, or the part of it that a "Range: bytes=N-" header asks for. */
    public void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            start = Long.parseLong(range.substring(6, range.length() - 1));
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long length = in.length() - start;
            if (start > 0) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (in.length() - 1) + "/" + in.length());
            }
            exchange.sendResponseHeaders(start > 0 ? 206 : 200, length);
            in.seek(start);
            byte[] buffer = new byte[8192];
            try (OutputStream out = exchange.getResponseBody()) {
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        }
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
