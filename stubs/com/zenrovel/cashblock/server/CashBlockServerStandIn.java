// Stand-in for the cashblock offer-wall server (the block server behind BehaviorExecutor). Tests
// start it on 127.0.0.1 and point BehaviorHost.blockServerUrl at baseUrl(). Answers are computed
// from the request, in the shapes the Res* classes read:
//   GET  /advertising/offerwall/tabs            -> {"result":[{"tabID","name"}]} (tabs "all", "install", "action")
//   GET  /advertising/offerwalls?blockServiceID&tabID
//        -> {"result":{"sections":[{"sectionID":tab,"title","advertises":[{"advertiseID":"<svc>-<tab>-<n>","title","reward",
//        "description"}]}]}} one section for tabID, or one per tab without it
//   GET  /advertising/offerwalls/blockMain       -> {"result":{"title","availableReward"}}
//   GET  /advertising/offerwalls/available       -> {"result":true}
//   POST /advertising/offerwall/impression {advertiseID} -> {"result":"imp-<advertiseID>"} (remembered)
//   POST /advertising/offerwall/click {impressionID}     -> {"result":"<baseUrl>/advertising/offerwall/landing/clk-<impressionID>"}:
//        the click's landing link, which also names the click (kept in clicks); an unknown impression -> 400
//        {"code":"invalid_impression"}
//   POST /advertising/offerwall/conversion {clickID}      -> {} (kept in conversions); a click not made -> 400
//        {"code":"invalid_click"}, one converted before -> 400 {"code":"already_converted"}
//   POST /advertising/offerwall/close                     -> {}
//   POST /user/session {appID, deviceID} with "Basic base64(APP_ID:APP_SECRET)"
//        -> {"result":{"accessToken":"token-<deviceID>","userID":"user-<deviceID>","ageVerified":"unverified",
//        "offerwallServiceID":"ofw-svc","rouletteServiceID":"roulette-svc"}}; other keys -> 401 {"code":"invalid_app"}
//   GET  /roulette/games                        -> {"result":[{"rouletteID","title","ticketCount"}]} (games "daily", "weekly")
//   POST /roulette/participate {rouletteID}     -> {"result":{"participateID","reward","ticketBalance"}}: one spin
//        costs the game's ticketCount out of a balance of 5; an unknown game -> 404 {"code":"roulette_not_found"},
//        too few tickets -> 400 {"code":"not_enough_ticket"}
//   GET  /inventory/item/ticket/count           -> [{"itemID":<the block ticket item>,"count":<the ticket balance>}]
//   GET  /roulette/ranking                      -> {"result":[{"message","rewardText","createDateTime"}]}: the messages
//        posted, newest first; POST /roulette/ranking {participateID, message} -> {} (kept; the reward text is the
//        spin's reward); an unknown participation -> 404 {"code":"participate_not_found"}
//   GET  /mission/user?missionID (ids comma-joined) -> {"result":{"missionID":<first id>,"participatable":true,
//        "states":[{"sequence","rewardText","complete"}]}}: 7 days, none done; without an id -> 400 {"code":"invalid_mission"}
//   GET  /support/popups                        -> {"result":[{"popupID","title","imageURL","linkURL"}]} (one popup)
//   POST /app/event {eventName, properties}     -> {}; without a name -> 400 {"code":"invalid_event"}
//   GET  /app/settings/cashblock?appID&keys      -> {"result":{"app.name","offerwall.name",...}} named after the app;
//        "keys" (comma-joined) picks some
//   GET  /support/notices?offset&limit          -> {"result":[{"noticeID","subject","body","noticeDateTime"}]} (3 notices)
//   GET  /support/notice?noticeID               -> {"result":{...}}; an unknown notice -> 404 {"code":"notice_not_found"}
//   GET  /inventory/item/ticket/history?year&month&date&page&count -> {"result":[{"type","title","createDateTime","amount"}]}:
//        10 lines a day, "count" a page; without a date -> 400 {"code":"invalid_date"}
//   POST /support/contact/reward {advertiseID, title, contents, ...} -> {} (kept); without an advertise -> 400 {"code":"invalid_advertise"}
//   GET  /support/contact/rewards                -> {"result":[{"contactID","advertiseID","title","contents","state":0}]} (the kept ones)
//   GET  /support/contact/reward/message?advertiseID -> {"result":{"requireMessage"}}
//   GET  /rewardbox?appID&boxID                  -> {"result":{"boxID","boxName":"Box <boxID>","touchCount":3,
//        "remainCount","limitCount":3,"active":true,"images":[],"adSet":{}...}} (no ads); a boxID not starting
//        with "box-" -> 404 {"code":"box_not_found"}
//   POST /rewardbox/open {userID, boxID}         -> {"result":{"rewardTitle","rewardMessage"}}: each open takes one
//        of the box's 3; none left -> 400 {"code":"no_remain"}
// Every call needs an Authorization header ("Bearer <token>" or "Basic ..."): without one -> 401
// {"code":"unauthorized"}. Any other path -> 404 {"code":"not_found"}.
package com.zenrovel.cashblock.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CashBlockServerStandIn implements AutoCloseable {
    private static final String[] TABS = {"all", "install", "action"};

    private final HttpServer server;
    /** The one block app the stand-in knows. */
    public static final String APP_ID = "block-app";
    public static final String APP_SECRET = "block-secret";
    private static final String[] GAMES = {"daily", "weekly"};
    private static final int NOTICES = 3;

    private final Set<String> impressions = ConcurrentHashMap.newKeySet();
    /** The clicks made (their landing links) and those converted. */
    public final Set<String> clicks = ConcurrentHashMap.newKeySet();
    public final Set<String> conversions = ConcurrentHashMap.newKeySet();
    private final JSONArray contacts = new JSONArray();
    private int tickets = 5;
    private final Map<String, Integer> boxOpens = new ConcurrentHashMap<>();
    private int spins;
    private final Map<String, Integer> spinRewards = new ConcurrentHashMap<>();
    private final JSONArray rankings = new JSONArray();

    private CashBlockServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-in on a free port of 127.0.0.1. */
    public static CashBlockServerStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CashBlockServerStandIn standIn = new CashBlockServerStandIn(server);
        server.createContext("/", standIn::handle);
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

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || auth.isEmpty()) {
                send(exchange, 401, error("unauthorized", "no token"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = query(exchange);
            JSONObject body = "POST".equals(method) || "PUT".equals(method) ? body(exchange) : new JSONObject();
            switch (method + " " + path) {
                case "GET /advertising/offerwall/tabs": {
                    JSONArray tabs = new JSONArray();
                    for (String tab : TABS) tabs.put(new JSONObject().put("tabID", tab).put("name", title(tab)));
                    send(exchange, 200, new JSONObject().put("result", tabs).toString());
                    return;
                }
                case "GET /advertising/offerwalls": {
                    String service = query.getOrDefault("blockServiceID", "");
                    String tabId = query.get("tabID");
                    JSONArray sections = new JSONArray();
                    for (String tab : TABS) {
                        if (tabId != null && !tabId.equals(tab)) continue;
                        JSONArray ads = new JSONArray();
                        for (int n = 1; n <= 2; n++) {
                            ads.put(new JSONObject().put("advertiseID", service + "-" + tab + "-" + n)
                                    .put("title", title(tab) + " offer " + n).put("reward", 10 * n)
                                    .put("description", "Earn " + (10 * n) + " points with " + title(tab) + " offer " + n));
                        }
                        sections.put(new JSONObject().put("sectionID", tab).put("title", title(tab)).put("advertises", ads));
                    }
                    send(exchange, 200, new JSONObject().put("result", new JSONObject().put("sections", sections)).toString());
                    return;
                }
                case "GET /advertising/offerwalls/blockMain":
                    send(exchange, 200, new JSONObject().put("result", new JSONObject()
                            .put("title", "Offerwall " + query.getOrDefault("blockServiceID", ""))
                            .put("availableReward", 30 * TABS.length)).toString());
                    return;
                case "GET /advertising/offerwalls/available":
                    send(exchange, 200, new JSONObject().put("result", true).toString());
                    return;
                case "POST /advertising/offerwall/impression": {
                    String id = "imp-" + body.optString("advertiseID", "");
                    impressions.add(id);
                    send(exchange, 200, new JSONObject().put("result", id).toString());
                    return;
                }
                case "POST /advertising/offerwall/click": {
                    String impression = body.optString("impressionID", "");
                    if (!impressions.contains(impression)) {
                        send(exchange, 400, error("invalid_impression", "unknown impression " + impression));
                        return;
                    }
                    String click = baseUrl() + "/advertising/offerwall/landing/clk-" + impression;
                    clicks.add(click);
                    send(exchange, 200, new JSONObject().put("result", click).toString());
                    return;
                }
                case "POST /advertising/offerwall/conversion": {
                    String click = body.optString("clickID", "");
                    if (!clicks.contains(click)) {
                        send(exchange, 400, error("invalid_click", "unknown click " + click));
                        return;
                    }
                    if (!conversions.add(click)) {
                        send(exchange, 400, error("already_converted", click));
                        return;
                    }
                    send(exchange, 200, "{}");
                    return;
                }
                case "POST /advertising/offerwall/close":
                    send(exchange, 200, "{}");
                    return;
                case "POST /user/session": {
                    String expected = "Basic " + java.util.Base64.getEncoder().encodeToString((APP_ID + ":" + APP_SECRET).getBytes(StandardCharsets.UTF_8));
                    if (!expected.equals(auth)) {
                        send(exchange, 401, error("invalid_app", "unknown app keys"));
                        return;
                    }
                    String device = body.optString("deviceID", "");
                    send(exchange, 200, new JSONObject().put("result", new JSONObject()
                            .put("accessToken", "token-" + device).put("userID", "user-" + device).put("ageVerified", "unverified")
                            .put("offerwallServiceID", "ofw-svc").put("rouletteServiceID", "roulette-svc")).toString());
                    return;
                }
                case "GET /roulette/games": {
                    JSONArray games = new JSONArray();
                    for (String game : GAMES) games.put(game(game));
                    send(exchange, 200, new JSONObject().put("result", games).toString());
                    return;
                }
                case "POST /roulette/participate": {
                    String game = body.optString("rouletteID", "");
                    int cost = java.util.Arrays.asList(GAMES).indexOf(game) + 1;
                    if (cost == 0) {
                        send(exchange, 404, error("roulette_not_found", game));
                        return;
                    }
                    synchronized (this) {
                        if (tickets < cost) {
                            send(exchange, 400, error("not_enough_ticket", "balance " + tickets));
                            return;
                        }
                        tickets -= cost;
                        spins++;
                        spinRewards.put(game + "-" + spins, 10 * cost);
                        send(exchange, 200, new JSONObject().put("result", new JSONObject()
                                .put("participateID", game + "-" + spins).put("reward", 10 * cost).put("ticketBalance", tickets)).toString());
                    }
                    return;
                }
                case "GET /inventory/item/ticket/count":
                    send(exchange, 200, new JSONArray().put(new JSONObject().put("itemID", "2cb21818f26346fbb86173ae6b39bd14")
                            .put("count", tickets)).toString());
                    return;
                case "GET /roulette/ranking":
                    synchronized (rankings) {
                        send(exchange, 200, new JSONObject().put("result", rankings).toString());
                    }
                    return;
                case "POST /roulette/ranking": {
                    Integer reward = spinRewards.get(body.optString("participateID", ""));
                    if (reward == null) {
                        send(exchange, 404, error("participate_not_found", body.optString("participateID", "")));
                        return;
                    }
                    synchronized (rankings) {
                        JSONArray newest = new JSONArray().put(new JSONObject().put("message", body.optString("message", ""))
                                .put("rewardText", reward + "P").put("createDateTime", java.time.OffsetDateTime.now().toString()));
                        for (int i = 0; i < rankings.length(); i++) newest.put(rankings.get(i));
                        while (rankings.length() > 0) rankings.remove(0);
                        for (int i = 0; i < newest.length(); i++) rankings.put(newest.get(i));
                    }
                    send(exchange, 200, "{}");
                    return;
                }
                case "GET /mission/user": {
                    String ids = query.getOrDefault("missionID", "");
                    if (ids.isEmpty()) {
                        send(exchange, 400, error("invalid_mission", "no missionID"));
                        return;
                    }
                    JSONArray states = new JSONArray();
                    for (int day = 1; day <= 7; day++) {
                        states.put(new JSONObject().put("sequence", day).put("rewardText", day + " ticket").put("complete", false));
                    }
                    send(exchange, 200, new JSONObject().put("result", new JSONObject().put("missionID", ids.split(",")[0])
                            .put("participatable", true).put("states", states)).toString());
                    return;
                }
                case "GET /support/popups": {
                    JSONArray popups = new JSONArray().put(new JSONObject().put("popupID", "popup-1")
                            .put("title", "Welcome to " + exchange.getRequestHeaders().getFirst("x-app-id"))
                            .put("imageURL", "").put("linkURL", ""));
                    send(exchange, 200, new JSONObject().put("result", popups).toString());
                    return;
                }
                case "POST /app/event":
                    if (body.optString("eventName", "").isEmpty()) {
                        send(exchange, 400, error("invalid_event", "no event name"));
                        return;
                    }
                    send(exchange, 200, "{}");
                    return;
                case "GET /app/settings/cashblock": {
                    String app = query.getOrDefault("appID", "");
                    JSONObject settings = new JSONObject().put("app.name", "App " + app)
                            .put("offerwall.name", "Offerwall " + app).put("offerwall.pointName", "points")
                            .put("roulette.name", "Roulette " + app).put("roulette.pointName", "points");
                    String keys = query.get("keys");
                    if (keys != null) {
                        JSONObject picked = new JSONObject();
                        for (String key : keys.split(",")) if (settings.has(key)) picked.put(key, settings.get(key));
                        settings = picked;
                    }
                    send(exchange, 200, new JSONObject().put("result", settings).toString());
                    return;
                }
                case "GET /support/notices": {
                    int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
                    int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
                    JSONArray notices = new JSONArray();
                    for (int n = offset + 1; n <= Math.min(NOTICES, offset + limit); n++) notices.put(notice(n));
                    send(exchange, 200, new JSONObject().put("result", notices).toString());
                    return;
                }
                case "GET /support/notice": {
                    String id = query.getOrDefault("noticeID", "");
                    int n = id.startsWith("notice-") ? Integer.parseInt("0" + id.substring(7).replaceAll("\\D", "")) : 0;
                    if (n < 1 || n > NOTICES) {
                        send(exchange, 404, error("notice_not_found", id));
                        return;
                    }
                    send(exchange, 200, new JSONObject().put("result", notice(n)).toString());
                    return;
                }
                case "GET /inventory/item/ticket/history": {
                    if (!query.containsKey("year") || !query.containsKey("month") || !query.containsKey("date")) {
                        send(exchange, 400, error("invalid_date", "year, month and date are needed"));
                        return;
                    }
                    String day = String.format("%04d-%02d-%02d", Integer.parseInt(query.get("year")),
                            Integer.parseInt(query.get("month")), Integer.parseInt(query.get("date")));
                    int page = Integer.parseInt(query.getOrDefault("page", "1"));
                    int count = Integer.parseInt(query.getOrDefault("count", "10"));
                    JSONArray lines = new JSONArray();
                    for (int n = (page - 1) * count + 1; n <= Math.min(10, page * count); n++) {
                        lines.put(new JSONObject().put("type", n % 4).put("title", "Ticket " + n)
                                .put("createDateTime", day + "T10:00:00.000Z").put("amount", n));
                    }
                    send(exchange, 200, new JSONObject().put("result", lines).toString());
                    return;
                }
                case "POST /support/contact/reward": {
                    String advertise = body.optString("advertiseID", "");
                    if (advertise.isEmpty()) {
                        send(exchange, 400, error("invalid_advertise", "no advertise"));
                        return;
                    }
                    synchronized (contacts) {
                        contacts.put(new JSONObject().put("contactID", "contact-" + (contacts.length() + 1)).put("advertiseID", advertise)
                                .put("title", body.optString("title", "")).put("contents", body.optString("contents", "")).put("state", 0));
                    }
                    send(exchange, 200, "{}");
                    return;
                }
                case "GET /support/contact/rewards":
                    synchronized (contacts) {
                        send(exchange, 200, new JSONObject().put("result", contacts).toString());
                    }
                    return;
                case "GET /support/contact/reward/message":
                    send(exchange, 200, new JSONObject().put("result", new JSONObject()
                            .put("requireMessage", "Tell us when you joined " + query.getOrDefault("advertiseID", ""))).toString());
                    return;
                case "GET /rewardbox": {
                    String box = query.getOrDefault("boxID", "");
                    if (!box.startsWith("box-")) {
                        send(exchange, 404, error("box_not_found", box));
                        return;
                    }
                    send(exchange, 200, new JSONObject().put("result", new JSONObject().put("boxID", box)
                            .put("boxName", "Box " + box).put("startTitle", "<b>Open</b> the box").put("startMessage", "Tap it")
                            .put("touchTitle", "Tap").put("touchMessage", "Tap again").put("touchCount", 3)
                            .put("remainCount", 3 - boxOpens.getOrDefault(box, 0)).put("limitCount", 3).put("period", 1)
                            .put("active", true).put("welcome", false).put("rewardButtonText", "Again")
                            .put("images", new JSONArray()).put("adSet", new JSONObject())).toString());
                    return;
                }
                case "POST /rewardbox/open": {
                    String box = body.optString("boxID", "");
                    if (boxOpens.merge(box, 1, Integer::sum) > 3) {
                        send(exchange, 400, error("no_remain", box));
                        return;
                    }
                    send(exchange, 200, new JSONObject().put("result", new JSONObject()
                            .put("rewardTitle", "<b>10</b> cash").put("rewardMessage", "From Box " + box)).toString());
                    return;
                }
                default:
                    send(exchange, 404, error("not_found", path));
            }
        } catch (JSONException e) {
            send(exchange, 400, "{\"code\":\"bad_request\"}");
        }
    }

    private static JSONObject game(String game) throws JSONException {
        return new JSONObject().put("rouletteID", game).put("title", title(game) + " roulette")
                .put("ticketCount", java.util.Arrays.asList(GAMES).indexOf(game) + 1);
    }

    private static JSONObject notice(int n) throws JSONException {
        return new JSONObject().put("noticeID", "notice-" + n).put("subject", "Notice " + n)
                .put("body", "<p>Notice " + n + "</p>").put("noticeDateTime", "2026-01-0" + n + "T10:00:00.000Z");
    }

    private static String title(String tab) {
        return Character.toUpperCase(tab.charAt(0)) + tab.substring(1);
    }

    private static String error(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        }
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
