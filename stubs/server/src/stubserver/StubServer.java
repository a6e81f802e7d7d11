// Stand-in for the school-bus server and the ad network, which can't be had here: the JDK's
// HttpServer answering every call of the app's RestService and AdService from stubs/server/data.json,
// each reply computed from the request. It prints each request it serves.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {
    /** Seconds the bus takes from one stop to the next. */
    static final int SECONDS_PER_STOP = 120;
    /** The speed the directions assume, km/h. */
    static final double ROAD_SPEED = 30;

    private final Path folder;
    private final JsonObject data;
    private final HttpServer server;
    /** What the app sent to be kept: location alerts, feedback, tokens and ad views, in order. */
    public final List<Map<String, String>> kept = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public StubServer(Path folder, int port) throws IOException {
        this.folder = folder;
        try (Reader reader = Files.newBufferedReader(folder.resolve("data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to store as the app's "host". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Paths.get(args.length > 1 ? args[1] : "stubs/server"),
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.address());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = params(exchange);
        System.out.println("[stub server] " + exchange.getRequestMethod() + " " + path + " " + p);
        try {
            if (path.startsWith("/media/")) {
                Path file = folder.resolve(path.substring(1)).normalize();
                if (!file.startsWith(folder.resolve("media")) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, path.endsWith(".gif") ? "image/gif" : "image/png", Files.readAllBytes(file));
                }
                return;
            }
            Object reply = reply(path, p, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            if (reply == null) {
                send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object reply(String path, Map<String, String> p, String base) {
        String phone = p.get("phone");
        switch (path) {
            case "/getCouponList": {
                JsonArray coupons = couponsOf(phone);
                return coupons.size() > 0 ? result(200, "Success", coupons) : result(404, "No coupon found for this mobile number", new JsonArray());
            }
            case "/startTracking": {
                JsonObject person = find("people", "phone", phone);
                if (person == null || !person.get("password").getAsString().equals(p.get("password")))
                    return result(2005, "Your session has expired. Please sign in again.", null);
                JsonObject bus = busOf(phone, p.get("couponcode"));
                if (bus == null)
                    return result(404, "Coupon not found", null);
                return result(200, "Success", track(bus));
            }
            case "/getBusRoute": {
                JsonObject bus = busOf(phone, p.get("couponcode"));
                return bus == null ? result(404, "Coupon not found", null) : result(200, "Success", bus.get("stops"));
            }
            case "/getAssetDetail": {
                JsonObject bus = busOf(phone, p.get("couponcode"));
                if (bus == null || !bus.has("camera"))
                    return result(404, "No camera on this bus", null);
                JsonArray cameras = new JsonArray();
                cameras.add(bus.get("camera"));
                return result(200, "Success", cameras);
            }
            case "/getAllNotice": {
                JsonObject reply = new JsonObject();
                boolean ours = data.get("package").getAsString().equals(p.get("packagename")) && find("people", "phone", phone) != null;
                reply.addProperty("success", ours ? 1001 : 1002);
                reply.add("data", ours ? data.get("notices") : new JsonArray());
                return reply;
            }
            case "/setLocationAlert":
                if (busOf(phone, p.get("deviceid")) == null)
                    return result(404, "Coupon not found", null);
                return keep(p, "Alert saved");
            case "/giveFeedBack":
                if (find("people", "phone", phone) == null)
                    return result(404, "Mobile number not registered", null);
                if (p.containsKey("couponId") && busOf(phone, p.get("couponId")) == null)
                    return result(404, "Coupon not found", null);
                return keep(p, "Feedback received");
            case "/updateToken":
                return find("people", "phone", phone) == null ? result(404, "Mobile number not registered", null) : keep(p, "Token saved");
            case "/getGroupForPooling": {
                JsonArray groups = new JsonArray();
                for (JsonElement group : data.getAsJsonArray("groups")) {
                    if (group.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                        JsonObject copy = copy(group);
                        copy.remove("members");
                        copy.remove("phone");
                        groups.add(copy);
                    }
                }
                return groups.size() > 0 ? result(200, "Success", groups) : result(409, "No group found", new JsonArray());
            }
            case "/getPoolMembers": {
                JsonObject group = find("groups", "accountID", p.get("accid"));
                return group == null ? result(409, "No group found", new JsonArray()) : result(200, "Success", group.get("members"));
            }
            case "/getNotifications": {
                JsonArray alerts = new JsonArray();
                if (find("people", "phone", phone) == null)
                    return alerts;
                long after = p.containsKey("msgId") && p.get("msgId").matches("\\d+") ? Long.parseLong(p.get("msgId")) : 0;
                for (JsonElement alert : data.getAsJsonArray("alerts")) {
                    if (alert.getAsJsonObject().get("msg_id").getAsLong() > after)
                        alerts.add(alert);
                }
                return alerts;
            }
            case "/getWebsites":
                return data.get("websites");
            case "/directions": {
                double km = distanceKm(point(p.get("origin")), point(p.get("destination")));
                int seconds = (int) Math.round(km / ROAD_SPEED * 3600);
                JsonObject route = new JsonObject();
                route.addProperty("durationValue", seconds);
                route.addProperty("durationText", Math.max(1, Math.round(seconds / 60.0)) + " mins");
                JsonArray routes = new JsonArray();
                routes.add(route);
                return routes;
            }
            case "/ad/getSlidingAd": {
                JsonArray ads = new JsonArray();
                for (JsonElement ad : data.getAsJsonArray("ads")) {
                    JsonObject copy = copy(ad);
                    copy.addProperty("adUrl", base + "/" + copy.get("adUrl").getAsString());
                    ads.add(copy);
                }
                return result(1001, "Success", ads);
            }
            case "/ad/getAdViewed":
                return keep(p, "View recorded");
            default:
                return null;
        }
    }

    /** The bus moves along its stops and back with the clock; its fix is as old as the data says. */
    private JsonObject track(JsonObject bus) {
        JsonArray stops = bus.getAsJsonArray("stops");
        int legs = Math.max(1, stops.size() - 1);
        long now = System.currentTimeMillis();
        long seconds = now / 1000 % (2L * legs * SECONDS_PER_STOP);
        long along = seconds < legs * SECONDS_PER_STOP ? seconds : 2L * legs * SECONDS_PER_STOP - seconds;
        int leg = (int) Math.min(legs - 1, along / SECONDS_PER_STOP);
        double fraction = (along - leg * (double) SECONDS_PER_STOP) / SECONDS_PER_STOP;
        double[] from = point(stops.get(leg).getAsJsonObject().get("position").getAsString());
        double[] to = point(stops.get(Math.min(leg + 1, stops.size() - 1)).getAsJsonObject().get("position").getAsString());
        long kph = Math.round(distanceKm(from, to) / SECONDS_PER_STOP * 3600);
        JsonObject fix = new JsonObject();
        fix.addProperty("latitude", String.format(Locale.US, "%.6f", from[0] + (to[0] - from[0]) * fraction));
        fix.addProperty("longitude", String.format(Locale.US, "%.6f", from[1] + (to[1] - from[1]) * fraction));
        long reported = now - bus.get("minutesSinceLastReport").getAsLong() * 60000L;
        fix.addProperty("deviceTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(reported)));
        fix.addProperty("speedKPH", String.valueOf(kph));
        fix.addProperty("speed", kph + " Km/h");
        if (bus.has("assetSubName"))
            fix.add("assetSubName", bus.get("assetSubName"));
        return fix;
    }

    private JsonObject keep(Map<String, String> p, String message) {
        kept.add(p);
        return result(200, message, null);
    }

    private JsonArray couponsOf(String phone) {
        JsonArray coupons = new JsonArray();
        for (JsonElement coupon : data.getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("phone").getAsString().equals(phone))
                coupons.add(coupon);
        }
        return coupons;
    }

    /** The bus of one of that phone's coupons, or null. */
    private JsonObject busOf(String phone, String couponcode) {
        for (JsonElement coupon : couponsOf(phone)) {
            if (coupon.getAsJsonObject().get("couponcode").getAsString().equals(couponcode))
                return find("buses", "assetName", coupon.getAsJsonObject().get("assetName").getAsString());
        }
        return null;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value))
                return item.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject result(int code, String message, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        if (payload != null)
            reply.add("data", payload);
        return reply;
    }

    private static JsonObject copy(JsonElement item) {
        return new JsonParser().parse(item.toString()).getAsJsonObject();
    }

    private static double[] point(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** The query's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), p);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                body.write(buffer, 0, n);
            decode(body.toString("UTF-8"), p);
        }
        return p;
    }

    private static void decode(String encoded, Map<String, String> p) throws IOException {
        if (encoded == null || encoded.isEmpty())
            return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
