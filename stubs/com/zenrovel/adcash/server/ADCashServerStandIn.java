// Stand-in for the ADCash ad server (the offer-wall SDK's ad unit lookups). Tests start it on
// 127.0.0.1 and point ADCashSettings.serverUrl at baseUrl(). Answers are computed from the request:
//   GET /adunit/group?appId&appSecret&groupId  -> {"placementIDs":[{"placementID":t,"unitType":T}]}
//       one item per comma-separated token t of groupId, T being t's part before the first '.'
//       (e.g. "native.fill" -> NATIVE); an empty groupId -> 404 err_cannot_find_mediation.
//   GET /adunit?appId&appSecret&placementId     -> {"timeout":5000,"networks":[{"networkName":
//       "IGAWORKS","keyValue":"ssp-<appId>","placements":[{"unitId":U,"unitValue":placementId}]}]}
//       U being Banner, Interstitial or Native after placementId's first part.
//   A missing appId or appSecret -> 401 err_invalid_app.
package com.zenrovel.adcash.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ADCashServerStandIn implements AutoCloseable {
    private final HttpServer server;

    private ADCashServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-in on a free port of 127.0.0.1. */
    public static ADCashServerStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ADCashServerStandIn standIn = new ADCashServerStandIn(server);
        server.createContext("/adunit/group", standIn::group);
        server.createContext("/adunit", standIn::unit);
        server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void group(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (!signed(exchange, query)) return;
        String groupId = query.getOrDefault("groupId", "");
        if (groupId.isEmpty()) {
            send(exchange, 404, error("err_cannot_find_mediation", "no mediation for group"));
            return;
        }
        StringBuilder items = new StringBuilder();
        for (String token : groupId.split(",")) {
            if (items.length() > 0) items.append(',');
            items.append("{\"placementID\":\"").append(token)
                    .append("\",\"unitType\":\"").append(kind(token).toUpperCase(Locale.ROOT)).append("\"}");
        }
        send(exchange, 200, "{\"placementIDs\":[" + items + "]}");
    }

    private void unit(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (!signed(exchange, query)) return;
        String placementId = query.getOrDefault("placementId", "");
        String kind = kind(placementId);
        String unitId = kind.isEmpty() ? "" : kind.substring(0, 1).toUpperCase(Locale.ROOT) + kind.substring(1).toLowerCase(Locale.ROOT);
        send(exchange, 200, "{\"timeout\":5000,\"networks\":[{\"networkName\":\"IGAWORKS\",\"keyValue\":\"ssp-"
                + query.get("appId") + "\",\"placements\":[{\"unitId\":\"" + unitId + "\",\"unitValue\":\"" + placementId + "\"}]}]}");
    }

    private static boolean signed(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (query.getOrDefault("appId", "").isEmpty() || query.getOrDefault("appSecret", "").isEmpty()) {
            send(exchange, 401, error("err_invalid_app", "unknown app"));
            return false;
        }
        return true;
    }

    private static String kind(String token) {
        int dot = token.indexOf('.');
        return dot < 0 ? token : token.substring(0, dot);
    }

    private static String error(String code, String message) {
        return "{\"error\":\"" + code + "\",\"message\":\"" + message + "\"}";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
