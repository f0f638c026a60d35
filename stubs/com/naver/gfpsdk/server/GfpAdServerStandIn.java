// Stand-in for the Naver GFP ad server (the ad call and event tracking of com.naver.gfpsdk).
// Tests start it on 127.0.0.1 and point com.naver.gfpsdk.internal.AdCall.baseUrl at baseUrl().
// Answers are computed from the request:
//   GET /adcall?au&features -> {"requestId":"req-<au>","ads":[...]}, one NDA ad for each '+'-separated
//       token of au: "banner" -> a BANNER ad (NDA_BANNER) with markup naming au, 320x100; "empty" ->
//       a BANNER ad without markup; any other token -> no ad. au "error" -> 500; no au -> 400.
//   GET /event?type&requestId&gfpNo -> 200; the "type" values are kept, in order, for events().
package com.naver.gfpsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GfpAdServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final List<String> events = new ArrayList<>();

    private GfpAdServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-in on a free port of 127.0.0.1. */
    public static GfpAdServerStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        GfpAdServerStandIn standIn = new GfpAdServerStandIn(server);
        server.createContext("/adcall", standIn::adCall);
        server.createContext("/event", standIn::event);
        server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The event types reported so far. */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void adCall(HttpExchange exchange) throws IOException {
        String au = query(exchange).getOrDefault("au", "");
        if (au.isEmpty()) {
            send(exchange, 400, "{\"error\":\"no ad unit\"}");
            return;
        }
        if (au.equals("error")) {
            send(exchange, 500, "{\"error\":\"server error\"}");
            return;
        }
        StringBuilder ads = new StringBuilder();
        int gfpNo = 0;
        for (String token : au.split("\\+")) {
            String adInfo;
            if (token.equals("banner")) {
                adInfo = "{\"adm\":\"<div>banner of " + au + "</div>\",\"width\":320,\"height\":100}";
            } else if (token.equals("empty")) {
                adInfo = "{\"width\":320,\"height\":100}";
            } else {
                continue;
            }
            if (ads.length() > 0) ads.append(',');
            ads.append("{\"gfpNo\":\"").append(++gfpNo).append("\",\"adProviderName\":\"NDA\",\"creativeType\":\"BANNER\",")
                    .append("\"renderType\":\"NDA_BANNER\",\"adInfo\":").append(adInfo).append('}');
        }
        send(exchange, 200, "{\"requestId\":\"req-" + au + "\",\"ads\":[" + ads + "]}");
    }

    private void event(HttpExchange exchange) throws IOException {
        synchronized (this) {
            events.add(query(exchange).getOrDefault("type", ""));
        }
        send(exchange, 200, "");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
