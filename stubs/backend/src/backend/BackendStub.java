// Stand-in for the app's backend (http://backend.example, which can't be had here). It answers the
// two calls the app makes: GET /service/ads/{appId} from a config file of ad unit ids per app id,
// and POST /service/token/{appId}, whose form field "token" it records in a file.
// Start it alone with: java stubs/backend/src/backend/BackendStub.java [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BackendStub {
    private final HttpServer server;
    private final Properties ads = new Properties();
    private final File tokenFile;

    public BackendStub(int port, File config, File tokenFile) throws IOException {
        try (InputStream in = new FileInputStream(config)) {
            ads.load(in);
        }
        this.tokenFile = tokenFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service/ads/", this::ads);
        server.createContext("/service/token/", this::token);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 18072);
        new BackendStub(port, new File("stubs/backend/ads.properties"), new File("target/backend-tokens.txt"));
        System.out.println("backend stand-in listening on 127.0.0.1:" + port);
    }

    private static String appId(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private void ads(HttpExchange exchange) throws IOException {
        String appId = appId(exchange);
        String banner = ads.getProperty(appId + ".banner");
        if (banner == null) {
            reply(exchange, 200, "{\"status\":\"error\",\"message\":\"No ads for app " + appId + "\"}");
        } else {
            reply(exchange, 200, "{\"status\":\"ok\",\"message\":\"Success!\",\"ads\":{\"banner\":\"" + banner
                    + "\",\"interstrial\":\"" + ads.getProperty(appId + ".interstitial") + "\"}}");
        }
    }

    private void token(HttpExchange exchange) throws IOException {
        String token = null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            if (field.startsWith("token=")) {
                token = URLDecoder.decode(field.substring(6), "UTF-8");
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || token == null) {
            reply(exchange, 400, "{\"status\":\"error\",\"message\":\"POST a token\"}");
            return;
        }
        String appId = appId(exchange);
        synchronized (this) {
            try (Writer out = new FileWriter(tokenFile, true)) {
                out.write(appId + " " + token + "\n");
            }
        }
        System.out.println("backend stand-in: token for app " + appId + ": " + token + " (in " + tokenFile + ")");
        reply(exchange, 200, "{\"status\":\"ok\",\"message\":\"Token saved\"}");
    }

    /** The recorded tokens, one "appId token" line each, oldest first. */
    public synchronized List<String> tokens() throws IOException {
        return tokenFile.exists() ? Files.readAllLines(tokenFile.toPath()) : new ArrayList<String>();
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
