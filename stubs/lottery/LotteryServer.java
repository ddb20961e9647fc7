/*
 * Stand-in for the lottery server that Lottery calls (the real one cannot be had here). It serves
 * GET /SunMoonLake_lottery.php?sid=...&email=...&mode=1 and answers 1 for a device's first entry
 * and 0 for a device (sid) that has already entered. Run alone: java lottery.LotteryServer [port]
 */
package lottery;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class LotteryServer {
    private final HttpServer server;
    /** The devices (sid) that have entered. */
    private final Set<String> entered = new HashSet<String>();

    /** Starts serving on 127.0.0.1 at the given port; 0 picks a free one. */
    public LotteryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/SunMoonLake_lottery.php", this::enter);
        server.start();
    }

    /** host:port, the value for the app's lottery.host setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void enter(HttpExchange exchange) throws IOException {
        String sid = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("sid=")) {
                sid = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        boolean first;
        synchronized (entered) {
            first = sid != null && entered.add(sid);
        }
        byte[] body = (first ? "1\n" : "0\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        LotteryServer server = new LotteryServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("lottery server at " + server.address());
    }
}
