// Stand-in for the SAP by RPSS sales endpoint, an outside server: on the loopback address, GET /login answers with a
// session cookie; a POSTed sales batch (with that cookie) is answered with one result per order: OK, or FAIL with a
// message for an order without sales lines. Start: java -cp target/classes:<gson> rpss.RpssServer <port>
package rpss;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

public final class RpssServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "session=" + UUID.randomUUID());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (!"POST".equals(exchange.getRequestMethod()) || cookie == null || !cookie.startsWith("session=")) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            Map batch = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
            List<Map<String, String>> results = new ArrayList<>();
            for (Map order : (List<Map>) batch.get("orders")) {
                boolean empty = ((List) order.get("lines")).isEmpty();
                results.add(Map.of("deverorderid", String.valueOf(order.get("deverorderid")), "status", empty ? "FAIL" : "OK",
                        "message", empty ? "Comanda fara vanzari" : ""));
            }
            byte[] body = new Gson().toJson(results).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
