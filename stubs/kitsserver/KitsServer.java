package kitsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the kits web server, which is not here: a small working server on this machine, over a
 * folder, for the calls of api.DownloadKitAPI and api.DownloadURLAPI. Each environment ("production",
 * "staging") is a subfolder holding kits.json (the list: {"status":..,"kits":[{"id","name",
 * "count_click","url"}]}) and the kit files that the kits' "url" fields name.
 * GET /ENV/kits answers kits.json; GET /ENV/secure-url?url=PATH answers {"url"} with a download URL
 * (GET /download/TOKEN) for that file; POST /ENV/kits/click adds one to the kit's count_click in
 * kits.json. The API calls need an "Authorization: Bearer" token; the signed flag is accepted and not
 * used. Run: java kitsserver.KitsServer FOLDER [PORT], then point the app at the URL it prints with the
 * system property kits.api.url.
 */
public class KitsServer {

    private final File folder;
    private final HttpServer server;
    private final Map<String, File> downloads = new ConcurrentHashMap<>();

    public KitsServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "{\"status\":\"error\"}");
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        KitsServer server = new KitsServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.url());
    }

    /** The base URL of this server. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        if (path.length < 2) {
            send(exchange, 404, "{\"status\":\"not found\"}");
        } else if (path[0].equals("download")) {
            File file = downloads.get(path[1]);
            if (file == null || !file.isFile()) {
                send(exchange, 404, "{\"status\":\"not found\"}");
            } else {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            }
        } else if (!String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).matches("Bearer .+")) {
            send(exchange, 401, "{\"status\":\"unauthorized\"}");
        } else {
            File env = new File(folder, path[0]);
            File list = new File(env, "kits.json");
            if (!list.isFile()) {
                send(exchange, 404, "{\"status\":\"not found\"}");
            } else if (path[1].equals("kits")) {
                send(exchange, 200, Files.readAllBytes(list.toPath()));
            } else if (path[1].equals("secure-url")) {
                String token = UUID.randomUUID().toString();
                downloads.put(token, new File(env, query(exchange, "url")));
                String host = exchange.getRequestHeaders().getFirst("Host");
                send(exchange, 200, "{\"url\":\"http://" + host + "/download/" + token + "\"}");
            } else if (path[1].equals("kits/click")) {
                int kitId = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("kit_id").getAsInt();
                JsonObject kits = JsonParser.parseString(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement element : kits.getAsJsonArray("kits")) {
                    JsonObject kit = element.getAsJsonObject();
                    if (kit.get("id").getAsInt() == kitId) {
                        kit.addProperty("count_click", kit.get("count_click").getAsInt() + 1);
                        Files.write(list.toPath(), kits.toString().getBytes(StandardCharsets.UTF_8));
                        send(exchange, 200, "{\"status\":\"ok\"}");
                        return;
                    }
                }
                send(exchange, 404, "{\"status\":\"not found\"}");
            } else {
                send(exchange, 404, "{\"status\":\"not found\"}");
            }
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, code, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
