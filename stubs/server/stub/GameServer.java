package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's server (stubs/), not the server itself: on the JDK's own HTTPS server,
 * port 443 of this machine, with the JVM's default key store (the build's self-signed certificate).
 * POST /yf/get_tp_user_info logs a device in: a device id gets a user id at its first login and
 * keeps it; what isn't the user's comes from the settings below, which a run may set.
 * POST /yf/event keeps each report in reports.
 */
public class GameServer {

    public static final int PORT = 443;
    private static final int LOGIN_OK = 1001;
    private static final int LOGIN_REFUSED = 1002;

    public String notice = "Welcome to the table";
    public String entryIp = "127.0.0.1";
    public int entryPort = 9100;
    public int adFlag = 1;
    public int moduleFlag = 1;
    public int adRandomRate = 0;
    public String bannerId = "";
    public String interstitialId = "";
    public String splashId = "";

    public final List<Map<String, String>> logins = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final Map<String, Long> users = new ConcurrentHashMap<>();
    private final AtomicLong lastUserId = new AtomicLong(100000);
    private HttpsServer server;

    public GameServer start() throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        try {
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        server.createContext("/yf/get_tp_user_info", exchange -> {
            Map<String, String> form = form(exchange);
            logins.add(form);
            reply(exchange, login(form.getOrDefault("did", "")));
        });
        server.createContext("/yf/event", exchange -> {
            reports.add(form(exchange));
            reply(exchange, "{\"resultCode\":" + LOGIN_OK + "}");
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private String login(String did) {
        try {
            if (did.isEmpty()) {
                return new JSONObject().put("resultCode", LOGIN_REFUSED).put("resultMsg", "no device id").toString();
            }
            JSONObject user = new JSONObject()
                    .put("id", users.computeIfAbsent(did, d -> lastUserId.incrementAndGet()))
                    .put("n", notice).put("b", 0).put("p", entryPort).put("i", entryIp).put("s", "u")
                    .put("ac", 0).put("wp", 0).put("dp", 0).put("ad", adFlag).put("md", moduleFlag);
            if (adRandomRate > 0) {
                user.put("adr", adRandomRate);
            }
            putIfSet(user, "bid", bannerId);
            putIfSet(user, "iid", interstitialId);
            putIfSet(user, "sid", splashId);
            return new JSONObject().put("resultCode", LOGIN_OK).put("resultMsg", user).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putIfSet(JSONObject user, String key, String value) throws JSONException {
        if (!value.isEmpty()) {
            user.put(key, value);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } else if (!pair.isEmpty()) {
                form.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
