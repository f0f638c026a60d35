// Stands in for the booster server's campaign, gifticon, in-app message, point, reward, event and
// error endpoints (com.zenvitec.booster's BuzzBoosterApi and SentryAPI), under /booster/ of
// ZenvitecStubServer. Answers are computed from the request (the user id in the path, the app key
// in the Buzz-App-Key header); the only state kept is what a job reads back: campaigns taken part
// in, referral codes entered, events and error reports received.
package com.zenvitec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BoosterStubRoutes {
    private final ZenvitecStubServer server;
    /** "appKey/userId/campaignId" of each campaign taken part in. */
    private final Set<String> participated = ConcurrentHashMap.newKeySet();
    /** "appKey/userId" of each user who entered a referral code. */
    private final Set<String> referred = ConcurrentHashMap.newKeySet();
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> errors = Collections.synchronizedList(new ArrayList<>());

    BoosterStubRoutes(ZenvitecStubServer server) {
        this.server = server;
    }

    /** The answer to a booster request, or null when no route here takes it. */
    ZenvitecStubServer.Response handle(ZenvitecStubServer.Request request, String[] parts) {
        String appKey = request.headers.getOrDefault("buzz-app-key", "");
        if (parts.length == 3 && "errors".equals(parts[2])) {
            // POST /booster/errors: an error report of the SDK.
            errors.add(JsonParser.parseString(request.body).getAsJsonObject());
            return new ZenvitecStubServer.Response(200, "{}");
        }
        if (parts.length < 5 || !"users".equals(parts[2])) return null;
        String userId = parts[3];
        String what = parts[4];
        if ("events".equals(what) || "campaigns".equals(what) || "referral".equals(what) || "gifticons".equals(what)
                || "in-app-messages".equals(what) || "point".equals(what) || "point-redemption-histories".equals(what)
                || "rewards".equals(what)) {
            if (ZenvitecStubServer.FAIL_WITH_SERVER_ERROR.equals(userId)) {
                return new ZenvitecStubServer.Response(500, "{\"error\":\"server error\"}");
            }
            if (ZenvitecStubServer.FAIL_WITH_UNPARSABLE.equals(userId)) {
                return new ZenvitecStubServer.Response(200, "<html>not json");
            }
        }
        switch (what) {
            case "events": {
                // POST /booster/users/{u}/events: one BI event of the user.
                JsonObject event = JsonParser.parseString(request.body).getAsJsonObject();
                event.addProperty("user_id", userId);
                event.addProperty("app_key", appKey);
                events.add(event);
                return new ZenvitecStubServer.Response(200, "{}");
            }
            case "campaigns": {
                if (parts.length < 6) return null;
                String campaignId = parts[5];
                String key = appKey + "/" + userId + "/" + campaignId;
                if (campaignId.startsWith("missing")) return new ZenvitecStubServer.Response(404, "{\"error\":\"no campaign\"}");
                if (parts.length == 7 && "actions".equals(parts[6])) {
                    // POST /booster/users/{u}/campaigns/{c}/actions: takes part once; again is a conflict.
                    if (!participated.add(key)) return new ZenvitecStubServer.Response(409, "{\"error\":\"already participated\"}");
                }
                // GET /booster/users/{u}/campaigns/{c}: its type is the id up to the first '-'.
                JsonObject campaign = new JsonObject();
                campaign.addProperty("id", campaignId);
                campaign.addProperty("type", campaignId.contains("-") ? campaignId.substring(0, campaignId.indexOf('-')) : campaignId);
                campaign.addProperty("title", "Campaign " + campaignId);
                campaign.addProperty("description", "Take part in " + campaignId);
                campaign.addProperty("image_url", server.baseUrl() + "/booster/images/" + campaignId + ".png");
                campaign.addProperty("reward_amount", 10 * campaignId.length());
                campaign.addProperty("participated", participated.contains(key));
                return ZenvitecStubServer.Response.json(campaign);
            }
            case "referral": {
                // GET ?code=C: valid when C is "REF-" and another user's id. POST enters it once.
                String code = request.query.getOrDefault("code", "");
                boolean valid = code.startsWith("REF-") && !code.equals("REF-" + userId) && !referred.contains(appKey + "/" + userId);
                if ("POST".equals(request.method)) {
                    if (!valid) return new ZenvitecStubServer.Response(400, "{\"error\":\"invalid code\"}");
                    referred.add(appKey + "/" + userId);
                    return new ZenvitecStubServer.Response(200, "{}");
                }
                return new ZenvitecStubServer.Response(200, "{\"valid\":" + valid + "}");
            }
            case "gifticons": {
                if (parts.length == 7 && "publish".equals(parts[6])) {
                    // POST /booster/users/{u}/gifticons/{g}/publish: the gifticon with its code image.
                    return ZenvitecStubServer.Response.json(gifticon(userId, parts[5], true));
                }
                // GET: two gifticons of the user and one without a name.
                JsonArray list = new JsonArray();
                list.add(gifticon(userId, "g1", false));
                list.add(gifticon(userId, "g2", true));
                JsonObject nameless = new JsonObject();
                nameless.addProperty("id", "g3");
                list.add(nameless);
                JsonObject body = new JsonObject();
                body.add("gifticons", list);
                return ZenvitecStubServer.Response.json(body);
            }
            case "in-app-messages": {
                // GET: m1 (two images, a link), m2 (one image) and m3 without images.
                JsonArray list = new JsonArray();
                for (int i = 1; i <= 3; i++) {
                    JsonObject message = new JsonObject();
                    message.addProperty("id", "m" + i);
                    JsonArray images = new JsonArray();
                    for (int j = 0; j < 3 - i; j++) images.add(server.baseUrl() + "/booster/images/m" + i + "-" + j + ".png");
                    message.add("image_urls", images);
                    if (i == 1) message.addProperty("link", "buzzbooster://campaign/stamp-" + userId);
                    list.add(message);
                }
                JsonObject body = new JsonObject();
                body.add("in_app_messages", list);
                return ZenvitecStubServer.Response.json(body);
            }
            case "point": {
                // GET: 100 points a letter of the user id; a user "nounit..." gets no unit.
                JsonObject point = new JsonObject();
                point.addProperty("amount", 100L * userId.length());
                if (!userId.startsWith("nounit")) point.addProperty("unit", "P");
                return ZenvitecStubServer.Response.json(point);
            }
            case "point-redemption-histories": {
                // GET: two uses, the older first.
                JsonArray list = new JsonArray();
                for (int i = 1; i <= 2; i++) {
                    JsonObject history = new JsonObject();
                    history.addProperty("id", "h" + i);
                    history.addProperty("title", "Use " + i + " of " + userId);
                    history.addProperty("amount", 50 * i);
                    history.addProperty("created_at", 1000L * i);
                    list.add(history);
                }
                JsonObject body = new JsonObject();
                body.add("histories", list);
                return ZenvitecStubServer.Response.json(body);
            }
            case "rewards": {
                // GET: one reward for each campaign the user took part in.
                JsonArray list = new JsonArray();
                for (String key : participated) {
                    String prefix = appKey + "/" + userId + "/";
                    if (!key.startsWith(prefix)) continue;
                    String campaignId = key.substring(prefix.length());
                    JsonObject reward = new JsonObject();
                    reward.addProperty("id", campaignId);
                    reward.addProperty("title", "Campaign " + campaignId);
                    reward.addProperty("amount", 10 * campaignId.length());
                    list.add(reward);
                }
                JsonObject body = new JsonObject();
                body.add("rewards", list);
                return ZenvitecStubServer.Response.json(body);
            }
            default:
                return null;
        }
    }

    private JsonObject gifticon(String userId, String id, boolean published) {
        JsonObject gifticon = new JsonObject();
        gifticon.addProperty("id", id);
        gifticon.addProperty("name", "Gifticon " + id + " of " + userId);
        gifticon.addProperty("image_url", server.baseUrl() + "/booster/images/gifticon-" + id + (published ? "-code" : "") + ".png");
        gifticon.addProperty("published", published);
        return gifticon;
    }
}
