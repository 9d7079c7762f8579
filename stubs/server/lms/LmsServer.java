// Stand-in for the school's LMS server, which cannot be had here: it keeps notifications in memory
// and serves only the endpoint the app polls. Start: java stubs/server/lms/LmsServer.java [port]
//   POST /api/notifications {"title", "body", "user"?} adds one (no user: an announcement for all).
//   GET /api/notifications?after=N with "Authorization: Bearer TOKEN" lists those above N for
//   everyone or for the account TOKEN (the token is taken as the account's name).
package lms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LmsServer {
    // A JSON string member; the escapes stay as sent, so each value is written back as valid JSON.
    private static final Pattern FIELD = Pattern.compile("\"(title|body|user)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    // Item n (from 0) has id n + 1: {its user, or null for everyone; the item as JSON}.
    private final List<String[]> items = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/notifications", new LmsServer()::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LMS stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status;
        String answer;
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> item = new HashMap<>();
            Matcher field = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            while (field.find()) item.put(field.group(1), field.group(2));
            if (item.containsKey("title") && item.containsKey("body")) {
                String user = item.get("user");
                answer = "{\"id\":" + (items.size() + 1) + ",\"title\":\"" + item.get("title") + "\",\"body\":\""
                        + item.get("body") + (user == null ? "\"}" : "\",\"user\":\"" + user + "\"}");
                items.add(new String[] {user, answer});
                status = 201;
            } else {
                status = 400;
                answer = "{\"error\":\"title and body are required\"}";
            }
        } else if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank()) {
            status = 401;
            answer = "{\"error\":\"bearer token required\"}";
        } else {
            String query = exchange.getRequestURI().getQuery();
            int after = query != null && query.startsWith("after=") ? Integer.parseInt(query.substring(6)) : 0;
            StringJoiner list = new StringJoiner(",", "[", "]");
            for (String[] item : items.subList(Math.min(after, items.size()), items.size())) {
                if (item[0] == null || item[0].equals(auth.substring(7))) list.add(item[1]);
            }
            status = 200;
            answer = list.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
