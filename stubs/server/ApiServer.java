// Stand-in for the app's API server, which is not available: a small HTTP server on JDK classes
// only, keeping its users in memory. It takes form-encoded POSTs (login, checkIn, shareApp, task)
// and answers JSON with "status" and "message". Run on its own: java -cp target/classes
// server.ApiServer [port]; tests start it in-process.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class ApiServer {

    static final int CHECK_IN_REWARD = 10;
    static final String IMPRESSION_TIME = "5";
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.gallarix";

    private static class User {
        String id;
        int balance;
        LocalDate checkedIn;
        LocalDate taskDay;
        int taskIndex;
    }

    private final HttpServer server;
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        handle("login", this::login);
        handle("checkIn", this::checkIn);
        handle("shareApp", this::shareApp);
        handle("task", this::task);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        apiServer.start();
        System.out.println("API stand-in on http://localhost:" + apiServer.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(String path, Function<Map<String, String>, Map<String, String>> action) {
        server.createContext("/" + path, exchange -> {
            Map<String, String> answer;
            synchronized (this) {
                answer = action.apply(readForm(exchange));
            }
            byte[] body = toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private Map<String, String> login(Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return answer("failed", "Please enter a valid email");
        User user = usersByEmail.get(email);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(usersById.size() + 1);
            usersByEmail.put(email, user);
            usersById.put(user.id, user);
        }
        Map<String, String> answer = answer("success", "Welcome");
        answer.put("user_id", user.id);
        answer.put("balance", String.valueOf(user.balance));
        return answer;
    }

    private Map<String, String> checkIn(Map<String, String> form) {
        User user = usersById.get(form.get("user_id"));
        if (user == null)
            return answer("failed", "Unknown user");
        LocalDate today = LocalDate.now();
        Map<String, String> answer;
        if (today.equals(user.checkedIn)) {
            answer = answer("failed", "You have already checked in today");
        } else {
            user.checkedIn = today;
            user.balance += CHECK_IN_REWARD;
            answer = answer("success", "You got " + CHECK_IN_REWARD + " points for checking in today");
        }
        answer.put("balance", String.valueOf(user.balance));
        return answer;
    }

    private Map<String, String> shareApp(Map<String, String> form) {
        User user = usersById.get(form.get("user_id"));
        if (user == null)
            return answer("failed", "Unknown user");
        return answer("success", "Earn points with me on this app: " + STORE_LINK + "&referrer=" + user.id);
    }

    // Each user gets the day's tasks in turn, then "complete" until the next day.
    private Map<String, String> task(Map<String, String> form) {
        User user = usersById.get(form.get("user_id"));
        if (user == null)
            return answer("failed", "Unknown user");
        LocalDate today = LocalDate.now();
        if (!today.equals(user.taskDay)) {
            user.taskDay = today;
            user.taskIndex = 0;
        }
        Map<String, String> answer;
        switch (user.taskIndex++) {
            case 0:
                answer = answer("success", "Stay on this page for " + IMPRESSION_TIME + " seconds");
                answer.put("task", "impression");
                answer.put("impression_time", IMPRESSION_TIME);
                break;
            case 1:
                answer = answer("success", "Tap Full Screen and open the ad");
                answer.put("task", "install");
                answer.put("clickOn", "full");
                break;
            case 2:
                answer = answer("success", "Tap Watch Video and watch it to the end");
                answer.put("task", "video");
                break;
            case 3:
                answer = answer("success", "Tap a banner and open the ad");
                answer.put("task", "install");
                answer.put("clickOn", "banner");
                break;
            default:
                user.taskIndex = 4;
                answer = answer("success", "All of today's tasks are complete, come back tomorrow");
                answer.put("task", "complete");
        }
        answer.put("balance", String.valueOf(user.balance));
        return answer;
    }

    private static Map<String, String> answer(String status, String message) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty())
                continue;
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String toJson(Map<String, String> answer) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : answer.entrySet()) {
            if (json.length() > 1)
                json.append(',');
            json.append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\')
                quoted.append('\\').append(c);
            else if (c < 0x20)
                quoted.append(String.format("\\u%04x", (int) c));
            else
                quoted.append(c);
        }
        return quoted.append('"').toString();
    }
}
