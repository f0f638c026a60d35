// Stands in for the rewards SDK's server (com.zenvitec): a plain HTTP server that tests start on
// 127.0.0.1 and point the SDK at with ServerUrlSettings.setBaseUrl(server.baseUrl()). Its answers
// are computed from the request, in the shape the SDK's result classes read. Other route classes add
// their endpoints with route(path, handler).
package com.zenvitec.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ZenvitecStubServer implements AutoCloseable {
    /** An app id (or flag id) of this value makes the server answer 500. */
    public static final String FAIL_WITH_SERVER_ERROR = "server-error";
    /** An app id (or flag id) of this value makes the server answer text that is no JSON. */
    public static final String FAIL_WITH_UNPARSABLE = "unparsable";

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    /** One answer: a status and a body (JSON text, usually) of its content type. */
    public static final class Response {
        public final int status;
        public final String body;
        public final String contentType;

        public Response(int status, String body) {
            this(status, body, "application/json; charset=utf-8");
        }

        public Response(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Response json(Object body) {
            return new Response(200, new Gson().toJson(body));
        }
    }

    public interface Route {
        Response handle(Request request) throws IOException;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** The BI events received, in order: the only state a job reads back. */
    private final List<JsonObject> receivedEvents = Collections.synchronizedList(new ArrayList<>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** Booster push tokens by "appKey/userId". */
    private final Map<String, String> pushTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The booster's other endpoints (campaigns, gifticons, points...). */
    public final BoosterStubRoutes boosterRoutes = new BoosterStubRoutes(this);

    public ZenvitecStubServer() throws IOException {
        this(0);
    }

    public ZenvitecStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/configs", this::configs);
        route("/feature-flags/eval", this::featureFlagEval);
        route("/events", this::events);
        route("/vast/", this::vast);
        route("/booster/", this::booster);
        route("/telemetry/logs", this::telemetry);
        route("/units/", this::unit);
        server.start();
    }

    /** Answers the requests under [path] with [route]. */
    public void route(String path, Route route) {
        server.createContext(path, new Adapter(route));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<JsonObject> receivedEvents() {
        synchronized (receivedEvents) {
            return new ArrayList<>(receivedEvents);
        }
    }

    public Map<String, String> pushTokens() {
        synchronized (pushTokens) {
            return new LinkedHashMap<>(pushTokens);
        }
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static Response failure(String key) {
        if (FAIL_WITH_SERVER_ERROR.equals(key)) return new Response(500, "{\"error\":\"server error\"}");
        if (FAIL_WITH_UNPARSABLE.equals(key)) return new Response(200, "<html>not json");
        return null;
    }

    /** GET /configs?app_id=A: the remote configs of app A, values derived from A. */
    private Response configs(Request request) {
        String appId = request.query.getOrDefault("app_id", "");
        Response failure = failure(appId);
        if (failure != null) return failure;
        JsonArray configs = new JsonArray();
        configs.add(config("buzz_banner_app_key", "key-" + appId));
        configs.add(config("buzz_banner_app_secret", "secret-" + appId));
        configs.add(config("buzzad_native_to_hub_enabled", "true"));
        configs.add(config("buzzad_native_to_hub_interval", String.valueOf(appId.length() * 60)));
        configs.add(config("buzzad_pop_frequency_min_interval_min", String.valueOf(appId.length())));
        configs.add(config("buzzad_pop_frequency_max_interval_min", String.valueOf(appId.length() * 10)));
        configs.add(config("an_unknown_key", "ignored"));
        JsonObject body = new JsonObject();
        body.add("configs", configs);
        return new Response(200, body.toString());
    }

    private static JsonObject config(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    /** GET /feature-flags/eval?id=I&type=T&default=D: an integer flag evaluates to the length of I. */
    private Response featureFlagEval(Request request) {
        String id = request.query.getOrDefault("id", "");
        Response failure = failure(request.headers.getOrDefault("buzz-app-id", ""));
        if (failure != null) return failure;
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        String type = request.query.getOrDefault("type", "string");
        body.addProperty("value", "integer".equals(type) ? String.valueOf(id.length()) : request.query.getOrDefault("default", ""));
        body.addProperty("experiment", "exp_" + id);
        return new Response(200, body.toString());
    }

    /** POST /events {app_id, events:[...]}: keeps the events; filters out the type "filtered_type". */
    private Response events(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String appId = body.has("app_id") ? body.get("app_id").getAsString() : "";
        Response failure = failure(appId);
        if (failure != null) return failure;
        for (JsonElement e : body.getAsJsonArray("events")) receivedEvents.add(e.getAsJsonObject());
        JsonObject answer = new JsonObject();
        JsonArray filter = new JsonArray();
        filter.add("filtered_type");
        answer.add("event_type_filter", filter);
        return new Response(200, answer.toString());
    }

    /**
     * GET /vast/inline?id=I: a VAST 4.0 InLine ad I with two MP4 files and tracking pixels;
     * /vast/wrapper?id=I: a Wrapper whose tag is /vast/inline?id=I; /vast/pixel?...: a tracking or
     * error pixel (see requests()).
     */
    private Response vast(Request request) {
        String id = request.query.getOrDefault("id", "");
        Response failure = failure(id);
        if (failure != null) return failure;
        String base = baseUrl() + "/vast/pixel?id=" + id + "&amp;e=";
        String cdataBase = baseUrl() + "/vast/pixel?id=" + id + "&e=";
        switch (request.path) {
            case "/vast/inline":
                return new Response(200, "<?xml version=\"1.0\"?><VAST version=\"4.0\"><Ad id=\"" + id + "\"><InLine>"
                        + "<AdSystem>stand-in</AdSystem><AdTitle>Ad " + id + "</AdTitle>"
                        + "<Error><![CDATA[" + cdataBase + "error&code=[ERRORCODE]]]></Error>"
                        + "<Impression><![CDATA[" + cdataBase + "impression]]></Impression>"
                        + "<Creatives><Creative id=\"c1\"><Linear skipoffset=\"00:00:05\"><Duration>00:00:15.500</Duration>"
                        + "<TrackingEvents><Tracking event=\"start\">" + base + "start</Tracking>"
                        + "<Tracking event=\"complete\">" + base + "complete</Tracking></TrackingEvents>"
                        + "<VideoClicks><ClickThrough>" + baseUrl() + "/landing/" + id + "</ClickThrough>"
                        + "<ClickTracking>" + base + "click</ClickTracking></VideoClicks>"
                        + "<MediaFiles>"
                        + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"800\">" + baseUrl() + "/media/" + id + "-360.mp4</MediaFile>"
                        + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1280\" height=\"720\" bitrate=\"2000\">" + baseUrl() + "/media/" + id + "-720.mp4</MediaFile>"
                        + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
            case "/vast/wrapper":
                return new Response(200, "<VAST version=\"4.0\"><Ad id=\"w" + id + "\"><Wrapper>"
                        + "<AdSystem>stand-in</AdSystem>"
                        + "<VASTAdTagURI><![CDATA[" + baseUrl() + "/vast/inline?id=" + id + "]]></VASTAdTagURI>"
                        + "<Error><![CDATA[" + cdataBase + "wrapper-error&code=[ERRORCODE]]]></Error>"
                        + "<Impression><![CDATA[" + cdataBase + "wrapper-impression]]></Impression>"
                        + "</Wrapper></Ad></VAST>");
            case "/vast/pixel":
                return new Response(200, "");
            default:
                return new Response(404, "{}");
        }
    }

    /**
     * GET /units/{id}: unit id; an id starting with "feed" is a FEED unit, any other a LOCKSCREEN
     * unit whose base reward is the id's length, its period that many minutes, with 3 pages.
     */
    private Response unit(Request request) {
        String id = request.path.substring("/units/".length());
        Response failure = failure(id);
        if (failure != null) return failure;
        JsonObject settings = new JsonObject();
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        if (id.startsWith("feed")) {
            body.addProperty("type", "feed");
            settings.addProperty("page_size", 20);
        } else {
            body.addProperty("type", "lockscreen");
            settings.addProperty("base_reward", id.length());
            settings.addProperty("base_reward_period", id.length() * 60L);
            settings.addProperty("page_limit", 3);
        }
        body.add("settings", settings);
        return new Response(200, body.toString());
    }

    /** The telemetry logs received, in order. */
    private final List<JsonObject> telemetryLogs = Collections.synchronizedList(new ArrayList<>());

    public List<JsonObject> telemetryLogs() {
        synchronized (telemetryLogs) {
            return new ArrayList<>(telemetryLogs);
        }
    }

    /** POST /telemetry/logs {logs:[...], device:{...}} from app Buzz-App-ID: keeps the logs. */
    private Response telemetry(Request request) {
        Response failure = failure(request.headers.getOrDefault("buzz-app-id", ""));
        if (failure != null) return failure;
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        for (JsonElement e : body.getAsJsonArray("logs")) telemetryLogs.add(e.getAsJsonObject());
        return new Response(200, "{}");
    }

    /**
     * POST/DELETE /booster/users/{userId}/fcm-token?app_key=K: keeps or drops the user's push token;
     * the booster's config and campaign list below.
     */
    private Response booster(Request request) {
        String[] parts = request.path.split("/");
        String appKey = request.query.getOrDefault("app_key", "");
        if (parts.length == 3 && "config".equals(parts[2])) {
            // GET /booster/config?app_key=K: the list is on unless K starts with "nolist".
            Response failure = failure(appKey);
            if (failure != null) return failure;
            // Points, in-app messages and rewards are on unless K starts with "nopoint", "nomsg" or
            // "norewards"; the external point page is there unless K starts with "noext".
            JsonObject config = new JsonObject();
            config.addProperty("list_entry_point_enabled", !appKey.startsWith("nolist"));
            config.addProperty("point_enabled", !appKey.startsWith("nopoint"));
            config.addProperty("in_app_message_enabled", !appKey.startsWith("nomsg"));
            config.addProperty("my_rewards_enabled", !appKey.startsWith("norewards"));
            config.addProperty("brand_color", "#FF5722");
            if (!appKey.startsWith("noext")) config.addProperty("external_point_plugin_url", baseUrl() + "/booster/external-point");
            return new Response(200, config.toString());
        }
        Response more = boosterRoutes.handle(request, parts);
        if (more != null) return more;
        if (parts.length == 5 && "users".equals(parts[2]) && "list-entry-points".equals(parts[4])) {
            // GET /booster/users/{userId}/list-entry-points: none for a user "empty...", else two
            // campaigns of the user and one entry without a link.
            String userId = parts[3];
            Response failure = failure(userId);
            if (failure != null) return failure;
            JsonArray entries = new JsonArray();
            if (!userId.startsWith("empty")) {
                for (int i = 1; i <= 3; i++) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", userId + "-" + i);
                    entry.addProperty("title", "Campaign " + i + " of " + userId);
                    entry.addProperty("image_url", baseUrl() + "/booster/images/" + i + ".png");
                    if (i < 3) entry.addProperty("link", "buzzbooster://campaign/" + userId + "-" + i);
                    entries.add(entry);
                }
            }
            JsonObject body = new JsonObject();
            body.add("entry_points", entries);
            return new Response(200, body.toString());
        }
        if (parts.length != 5 || !"users".equals(parts[2]) || !"fcm-token".equals(parts[4])) return new Response(404, "{}");
        String userId = parts[3];
        Response failure = failure(userId);
        if (failure != null) return failure;
        String key = request.query.getOrDefault("app_key", "") + "/" + userId;
        if ("DELETE".equals(request.method)) {
            pushTokens.remove(key);
        } else {
            pushTokens.put(key, JsonParser.parseString(request.body).getAsJsonObject().get("token").getAsString());
        }
        return new Response(200, "{}");
    }

    private final class Adapter implements HttpHandler {
        private final Route route;

        Adapter(Route route) {
            this.route = route;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Response response;
            try {
                Request request = new Request(
                        exchange.getRequestMethod(),
                        exchange.getRequestURI().getPath(),
                        parseQuery(exchange.getRequestURI().getRawQuery()),
                        headers(exchange),
                        read(exchange.getRequestBody()));
                requests.add(request);
                response = route.handle(request);
            } catch (RuntimeException e) {
                response = new Response(400, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
            }
            byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> headers(HttpExchange exchange) {
        Map<String, String> map = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> map.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        return map;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Runs the stand-in on its default port (the SDK's default base address) until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        ZenvitecStubServer s = new ZenvitecStubServer(port);
        System.out.println("Zenvitec stand-in server on " + s.baseUrl());
    }
}
