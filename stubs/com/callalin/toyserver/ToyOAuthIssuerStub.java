// Stands in for the OpenID issuers the account SDK's OAuth providers sign in at (Google's and
// Facebook's sign-in pages): the discovery document of its own address, and an authorization page
// that answers as a user who doesn't sign in: back to the request's redirect URI with
// error=access_denied and the request's state. Point "toy.oauth.issuer.url" at baseUrl().
package com.callalin.toyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ToyOAuthIssuerStub {
    private final HttpServer server;

    public ToyOAuthIssuerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public ToyOAuthIssuerStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/.well-known/openid-configuration")) {
            String base = baseUrl();
            JsonObject doc = new JsonObject();
            doc.addProperty("issuer", base);
            doc.addProperty("authorization_endpoint", base + "/authorize");
            doc.addProperty("token_endpoint", base + "/token");
            doc.addProperty("userinfo_endpoint", base + "/userinfo");
            doc.addProperty("jwks_uri", base + "/jwks");
            doc.add("response_types_supported", array("code"));
            doc.add("subject_types_supported", array("public"));
            doc.add("id_token_signing_alg_values_supported", array("RS256"));
            byte[] body = doc.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else if (path.equals("/authorize")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String redirect = query.getOrDefault("redirect_uri", "");
            String location = redirect + (redirect.contains("?") ? "&" : "?") + "error=access_denied"
                    + "&error_description=" + URLEncoder.encode("The user did not sign in.", "UTF-8")
                    + "&state=" + URLEncoder.encode(query.getOrDefault("state", ""), "UTF-8");
            exchange.getResponseHeaders().add("Location", location);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static JsonArray array(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
