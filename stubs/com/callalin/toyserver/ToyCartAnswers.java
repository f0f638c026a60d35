// Stand-in answers of the commerce server's incart API (the account SDK's in-game cart);
// ToyServerStub hands /incart/v1/carts... here. State: the carts opened and their products.
//  - POST /incart/v1/carts {shop_id}: the caller's cart of that shop (one per Authorization and
//    shop), {"cart_id": "cart-<shop_id>-<n>"}; an empty shop_id gets 400.
//  - POST /incart/v1/carts/<cartId>/items {items: [{product_id, quantity, ...}]}: adds the
//    quantities by product; {"count": number of distinct products in the cart}.
//  - GET /incart/v1/carts/<cartId>/count: {"count": number of distinct products in the cart}.
//  - GET /cart?cartId=<cartId>&gid=..&gsid=..&gcid=..&worldId=.. (the cart page the game's cart screen
//    opens): an HTML list of the cart's products and quantities, for the character and world named;
//    a cart this server didn't open gets 404.
//  - No Authorization gets 401; a cart this server didn't open gets 404. Errors are the sdk-api
//    gateway's {"error": {errorCode, errorText}}.
package com.callalin.toyserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class ToyCartAnswers {
    private final Map<String, String> cartsByOwnerAndShop = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Integer>> products = new ConcurrentHashMap<>();
    private final AtomicInteger serial = new AtomicInteger();

    /** The status of the answer, the answer filled in. */
    int answer(String method, String path, String authorization, JsonObject request, JsonObject answer) {
        if (authorization == null || authorization.isEmpty()) {
            return error(answer, 401, "Unauthorized auth token.");
        }
        String rest = path.substring("/incart/v1/carts".length());
        if (rest.isEmpty() && "POST".equals(method)) {
            String shopId = request.has("shop_id") ? request.get("shop_id").getAsString() : "";
            if (shopId.isEmpty()) {
                return error(answer, 400, "shop_id is missing.");
            }
            String cartId = cartsByOwnerAndShop.computeIfAbsent(authorization + " " + shopId,
                    key -> "cart-" + shopId + "-" + serial.incrementAndGet());
            products.putIfAbsent(cartId, new ConcurrentHashMap<>());
            answer.addProperty("cart_id", cartId);
            return 200;
        }
        String[] parts = rest.split("/");
        String cartId = parts.length > 1 ? parts[1] : "";
        Map<String, Integer> cart = products.get(cartId);
        if (cart == null) {
            return error(answer, 404, "No cart " + cartId + ".");
        }
        if (rest.endsWith("/items") && "POST".equals(method)) {
            if (request.has("items")) {
                for (JsonElement item : request.getAsJsonArray("items")) {
                    JsonObject product = item.getAsJsonObject();
                    cart.merge(product.get("product_id").getAsString(), product.get("quantity").getAsInt(), Integer::sum);
                }
            }
        } else if (!rest.endsWith("/count")) {
            return error(answer, 404, "Not found: " + path);
        }
        answer.addProperty("count", cart.size());
        return 200;
    }

    /** The cart page of the query's cart, or null for a cart this server didn't open. */
    String page(Map<String, String> query) {
        Map<String, Integer> cart = products.get(query.getOrDefault("cartId", ""));
        if (cart == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Cart of ").append(query.get("gcid"))
                .append(" in world ").append(query.get("worldId")).append("</h1><ul>");
        cart.forEach((product, quantity) -> html.append("<li>").append(product).append(" x ").append(quantity).append("</li>"));
        return html.append("</ul></body></html>").toString();
    }

    private static int error(JsonObject answer, int status, String text) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", status);
        error.addProperty("errorText", text);
        answer.add("error", error);
        return status;
    }
}
