/* Stand-in for the app's web service, which can't be had here: a small REST service on loopback that
 * answers from its own data file (apps.json) and from the users posted to it, and serves its images.
 * Run: WebService PORT [DIR]; DIR holds apps.json and images/ (default stubs/webservice). */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebService implements HttpHandler {
    private final File dir;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    private WebService(File dir) {
        this.dir = dir;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/webservice"));
    }

    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", new WebService(dir));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/";
            if (path.startsWith("images/")) {
                File image = new File(new File(dir, "images"), new File(path).getName());
                send(exchange, image.isFile() ? 200 : 404, "image/png", image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
            } else if (path.equals("MobAppMasters")) {
                JsonArray apps = new JsonArray();
                for (JsonElement app : apps()) {
                    apps.add(withImageUrl(app.getAsJsonObject(), base));
                }
                sendJson(exchange, 200, apps.toString());
            } else if (path.startsWith("MobAppMasters/")) {
                JsonObject app = app(path.substring("MobAppMasters/".length()));
                sendJson(exchange, app == null ? 404 : 200, app == null ? "" : withImageUrl(app, base).toString());
            } else if (path.equals("Result")) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JsonObject app = app(query.get("AppID"));
                String fbId = query.get("FbID");
                boolean known = fbId != null && users.containsKey(fbId) && app != null;
                sendJson(exchange, 200, known ? new JsonPrimitive(base + "images/Created/" + fbId + "/" + app.get("AppImage").getAsString()).toString() : "");
            } else if (path.equals("MobAppUserDetails") && exchange.getRequestMethod().equals("POST")) {
                JsonObject user = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (!user.has("FbID")) {
                    sendJson(exchange, 400, "");
                    return;
                }
                users.put(user.get("FbID").getAsString(), user);
                sendJson(exchange, 200, user.toString());
            } else {
                sendJson(exchange, 404, "");
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 400, "");
        }
    }

    private JsonArray apps() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "apps.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private JsonObject app(String id) throws IOException {
        for (JsonElement app : apps()) {
            if (app.getAsJsonObject().get("AppID").getAsString().equals(id)) {
                return app.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withImageUrl(JsonObject app, String base) {
        JsonObject copy = app.deepCopy();
        copy.addProperty("AppImage", base + "images/" + app.get("AppImage").getAsString());
        return copy;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
