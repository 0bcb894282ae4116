/*
 * Answers are read once when the server is built, so edits to the answers file need a restart;
 * both paths resolve against the working directory, and a body without the field, or with an
 * unknown value, gets NOTHING.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's backend (a server that can't be had): an HTTP server on this machine
 * that answers api/queryConfigByKey by the posted "key" and api/getPolicyInfo by the posted
 * "umengid", looking them up in answers.json beside this file; a key it does not know gets the
 * answer the backend gives when it has nothing. It also serves the policy pages under m/.
 */
public class Backend {
    public static final int PORT = 18080;
    private static final String NOTHING = "{\"code\":201,\"msg\":\"no data\",\"obj\":null}";
    private final HttpServer server;

    public Backend(Path answersFile, Path pagesDir) throws IOException {
        JsonObject answers = JsonParser.parseString(Files.readString(answersFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/api/queryConfigByKey", exchange -> answer(exchange, answers.getAsJsonObject("queryConfigByKey"), "key"));
        server.createContext("/api/getPolicyInfo", exchange -> answer(exchange, answers.getAsJsonObject("getPolicyInfo"), "umengid"));
        server.createContext("/m/", exchange -> {
            // substring(3) drops the leading "/m/"; after normalize(), a path that ends outside
            // the assets folder fails startsWith and gets 404.
            Path page = pagesDir.resolve(exchange.getRequestURI().getPath().substring(3)).normalize();
            if (page.startsWith(pagesDir) && Files.isRegularFile(page)) {
                send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(page));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    public static Backend start() throws IOException {
        return start(Paths.get("stubs/backend/answers.json"));
    }

    public static Backend start(Path answersFile) throws IOException {
        Backend backend = new Backend(answersFile.toAbsolutePath(), Paths.get("src/main/assets").toAbsolutePath());
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, JsonObject table, String field) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String key = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && field.equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                key = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        JsonElement found = key == null ? null : table.get(key);
        String json = found == null ? NOTHING : found.toString();
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
