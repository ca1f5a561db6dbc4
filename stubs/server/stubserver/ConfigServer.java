/*
 * Stand-in for the remote config server, which can't be had: answers the form POST
 * api/queryConfigByKey (field key) from a JSON data file keyed by app key, as
 * {"code":200,"obj":{...}}, or {"code":404,...} for a key it doesn't hold. It listens on this
 * machine at the port that the app's setting R.string.config_base_url names.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigServer implements Closeable {
    public static final int PORT = 18231;
    public static final Path DEFAULT_DATA = Path.of("stubs/config.json");

    private final HttpServer server;

    public ConfigServer(Path data) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/api/queryConfigByKey", exchange -> answer(exchange, data));
        server.start();
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String key = formField(read(exchange.getRequestBody()), "key");
        JsonObject table = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        if (key != null && table.has(key)) {
            answer.addProperty("code", 200);
            answer.add("obj", table.get(key));
        } else {
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no config for key " + key);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
