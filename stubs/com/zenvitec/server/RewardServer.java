// Stand-in for the rewards SDK's ad and reward server, the part the SDK itself calls (sessions,
// ads and articles, click resolve, deferred postbacks, task completion, lottery, daily reward,
// the pop's custom preview message,
// entry points, the feed's remote config, the point hub's pages):
// routes added to ZenvitecStubServer, which tests start on 127.0.0.1 and point the SDK's base
// address at (ServerUrlSettings.setBaseUrl). Every answer is computed from the request; the only
// state kept is what a later request reads back (resolved, returned and checked clicks, completed tasks, drawn tickets,
// attendance, the rewards of the ads listed) and the units set to show nothing.
package com.zenvitec.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RewardServer {
    /** A route's answer: HTTP status and body (null for none), JSON unless another content type is given. */
    public static final class Answer {
        public final int status;
        public final String body;
        public final String contentType;

        public Answer(int status, String body) {
            this(status, body, "application/json; charset=utf-8");
        }

        public Answer(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    /** Computes an answer from method, path, query and body. */
    public interface Route {
        Answer answer(String method, Matcher path, Map<String, String> params, String body);
    }

    private final ZenvitecStubServer server;
    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    public final Set<String> returnedClicks = ConcurrentHashMap.newKeySet();
    public final Set<String> resolvedClicks = ConcurrentHashMap.newKeySet();
    public final Set<String> checkedClicks = ConcurrentHashMap.newKeySet();
    public final Set<String> completedTasks = ConcurrentHashMap.newKeySet();
    public final Set<String> attendedUnits = ConcurrentHashMap.newKeySet();
    public final Map<String, String> lastRequest = new ConcurrentHashMap<>();

    /** Adds the routes to [server], under the path prefixes below. */
    public RewardServer(ZenvitecStubServer server) {
        this.server = server;
        for (String prefix : new String[]{"/api/v3/", "/v1/", "/sdk/", "/error/", "/garbled/", "/pointhub/"}) {
            server.route(prefix, this::handle);
        }
        addDefaultRoutes();
        addLotteryAndDailyRewardRoutes();
        addFeedRoutes();
        addVideoRoutes();
        addEntryPointRoutes();
        addPopRoutes();
        addFeedConfigRoutes();
        addPointHubRoutes();
    }

    /** Base address with a trailing slash, e.g. http://127.0.0.1:4711/ */
    public String url() {
        return server.baseUrl() + "/";
    }

    /** Adds (or, for the same pattern text, replaces) a route; the route classes extend the server so. */
    public void route(String pathRegex, Route route) {
        routes.put(Pattern.compile(pathRegex), route);
    }

    private void addDefaultRoutes() {
        // Any path under error/NNN answers status NNN; "garbled" answers a body no parser reads.
        route("/error/(\\d{3})(/.*)?", (m, p, q, b) -> new Answer(Integer.parseInt(p.group(1)), "{\"message\":\"error\"}"));
        route("/garbled(/.*)?", (m, p, q, b) -> new Answer(200, "<html>not json"));

        // Session of a user: key and device id derive from app id and user id.
        route("/api/v3/sessions", (m, p, q, b) -> {
            String appId = q.getOrDefault("app_id", "");
            String userId = q.getOrDefault("publisher_user_id", "");
            if (userId.isEmpty()) {
                return new Answer(400, "{\"message\":\"publisher_user_id missing\"}");
            }
            long deviceId = Math.abs((long) (appId + ":" + userId).hashCode());
            return new Answer(200, "{\"session_key\":\"sk-" + appId + "-" + userId + "\",\"device_id\":" + deviceId + "}");
        });

        // Click resolve: landing, task and deferred postback of the campaign in the query.
        route("/api/v3/resolve", (m, p, q, b) -> {
            String campaign = q.getOrDefault("campaign_id", "");
            if (campaign.isEmpty()) {
                return new Answer(400, "{\"message\":\"campaign_id missing\"}");
            }
            String click = "click-" + campaign + "-" + q.getOrDefault("unit_device_token", "");
            resolvedClicks.add(click);
            return new Answer(200, "{\"landing_url\":\"" + url() + "landing/" + campaign + "\","
                    + "\"task_id\":\"task-" + campaign + "\","
                    + "\"conversion_check_url\":\"" + url() + "api/v3/conversion?click_id=" + click + "\","
                    + "\"defer-postback\":{\"click_id\":\"" + click + "\","
                    + "\"returned_url\":\"" + url() + "api/v3/defer/return?click_id=" + click + "\"}}");
        });
        route("/api/v3/defer/return", (m, p, q, b) -> {
            if (!"POST".equals(m)) return new Answer(405, null);
            returnedClicks.add(q.getOrDefault("click_id", ""));
            return new Answer(204, null);
        });
        // Granted once the click has returned.
        route("/api/v3/defer/status", (m, p, q, b) ->
                new Answer(200, "{\"reward\":" + returnedClicks.contains(q.getOrDefault("click_id", "")) + "}"));
        // The first check of a click resolved or returned here is converted; a repeat, or any other click, is already taken.
        route("/api/v3/conversion", (m, p, q, b) -> {
            String click = q.getOrDefault("click_id", "");
            boolean converted = resolvedClicks.contains(click) || returnedClicks.contains(click);
            return new Answer(converted && checkedClicks.add(click) ? 200 : 409, null);
        });
        route("/api/v3/tasks/([^/]+)/complete", (m, p, q, b) -> {
            if (!"POST".equals(m)) return new Answer(405, null);
            String task = p.group(1);
            if (!task.startsWith("task-")) return new Answer(404, "{\"message\":\"no such task\"}");
            return new Answer(completedTasks.add(task) ? 204 : 409, null);
        });
    }

    /** Drawn lottery tickets, by lottery id. */
    public final Map<String, String> drawnTickets = new ConcurrentHashMap<>();
    /** Days attended, by unit id and user. */
    public final Map<String, Integer> attendedDays = new ConcurrentHashMap<>();

    private void addLotteryAndDailyRewardRoutes() {
        // Today's lottery: its id is the day (yyyymmdd, from the lottery_day query or 20261216);
        // a ticket drawn for it keeps its numbers.
        route("/v1/lottery_ticket", (m, p, q, b) -> {
            String day = q.getOrDefault("lottery_day", "20261216");
            return new Answer(200, ticket(day));
        });
        route("/v1/lottery_ticket/draw", (m, p, q, b) -> {
            if (!"PUT".equals(m)) return new Answer(405, null);
            Matcher id = Pattern.compile("\"lottery_id\"\\s*:\\s*\"([^\"]*)\"").matcher(b);
            if (!id.find()) return new Answer(400, "{\"message\":\"lottery_id missing\"}");
            String lotteryId = id.group(1);
            // Numbers derive from the lottery id: its digits, each modulo 7, plus one.
            StringBuilder numbers = new StringBuilder();
            for (int i = 0; i < 3 && i < lotteryId.length(); i++) {
                if (numbers.length() > 0) numbers.append(',');
                numbers.append('"').append((lotteryId.charAt(lotteryId.length() - 1 - i) - '0') % 7 + 1).append('"');
            }
            drawnTickets.putIfAbsent(lotteryId, numbers.toString());
            return new Answer(200, ticket(lotteryId));
        });
        route("/v1/lotteries/([^/]+)/winners", (m, p, q, b) -> new Answer(200, "{\"winners\":[]}"));

        // Daily reward page of a unit; the reward_callback leads to attendance. Unit "broken"
        // answers a page without page_detail.
        route("/api/v3/daily_reward", (m, p, q, b) -> {
            String unit = q.getOrDefault("unit_id", "");
            String key = unit + "/" + q.getOrDefault("user_id", "");
            if ("broken".equals(unit)) return new Answer(200, "{\"page_type\":\"daily_reward_a_01\",\"page_id\":\"p\"}");
            return new Answer(200, dailyReward(unit, key, null));
        });
        route("/sdk/([^/]+)/promotions/([^/]+)/page/click/([^/]+)", (m, p, q, b) -> {
            if (!"POST".equals(m)) return new Answer(405, null);
            String key = p.group(1) + "/" + p.group(3);
            boolean first = attendedUnits.add(key + "@today");
            if (first) attendedDays.merge(key, 1, Integer::sum);
            return new Answer(first ? 200 : 409, first ? dailyReward(p.group(1), key, "attended") : "{\"message\":\"already attended\"}");
        });
    }

    /** Units given nothing to show: no ads, contents or articles. */
    public final Set<String> emptyUnits = ConcurrentHashMap.newKeySet();

    private void addFeedRoutes() {
        // A unit's ads: "count" of them (3 if not asked), ids from the unit id; revenue types
        // cycle cpc, cpa, cps. Unit "empty" and the empty units have none. Contents answer the same way.
        route("/api/v3/(ads|contents)", (m, p, q, b) -> {
            String unit = q.getOrDefault("unit_id", "");
            int count = "empty".equals(unit) || emptyUnits.contains(unit) ? 0 : Integer.parseInt(q.getOrDefault("count", "3"));
            String[] revenue = {"cpc", "cpa", "cps"};
            StringBuilder ads = new StringBuilder();
            int base = Math.abs(unit.hashCode() % 1000) * 10;
            for (int i = 0; i < count; i++) {
                int id = base + i;
                adRewards.put(String.valueOf(id), i + 1);
                if (ads.length() > 0) ads.append(',');
                ads.append("{\"id\":").append(id).append(",\"revenue_type\":\"").append(revenue[i % 3])
                        .append("\",\"reward\":").append(i + 1).append(",\"payload\":\"payload-").append(id)
                        .append("\",\"creative\":{\"type\":\"IMAGE\",\"title\":\"ad ").append(id)
                        .append("\",\"click_url\":\"").append(url()).append("click?campaign_id=").append(id)
                        .append("\",\"resolve_url\":\"").append(url()).append("api/v3/resolve?campaign_id=").append(id)
                        .append("&unit_device_token=__unit_device_token__&check=__check__\",\"landing_type\":\"browser\"}}");
            }
            return new Answer(200, "{\"ads\":[" + ads + "]}");
        });
        route("/api/v3/articles", (m, p, q, b) -> {
            int count = emptyUnits.contains(q.getOrDefault("unit_id", "")) ? 0 : Math.min(2, Integer.parseInt(q.getOrDefault("count", "2")));
            StringBuilder articles = new StringBuilder();
            for (int i = 0; i < count; i++) {
                if (articles.length() > 0) articles.append(',');
                articles.append("{\"id\":\"article-").append(i).append("\",\"creative\":{\"title\":\"article ").append(i)
                        .append("\",\"click_url\":\"").append(url()).append("article/").append(i).append("\"}}");
            }
            return new Answer(200, "{\"articles\":[" + articles + "]}");
        });
    }

    /** The reward of each ad listed by api/v3/ads or api/v3/contents, by ad id. */
    public final Map<String, Integer> adRewards = new ConcurrentHashMap<>();
    /** The points of a day's check-in of the daily reward. */
    private static final int DAILY_REWARD_POINTS = 2;

    /**
     * GET pointhub/{app}[/history]?p=P: the point hub's pages for the user of P (the SDK's URL-safe
     * Base64 JSON with user_id). The first page shows the user's points, a link that opens the reward
     * history in a new tab and one that closes the hub; the history lists each reward (a converted ad
     * click at its ad's reward, the daily check-ins at DAILY_REWARD_POINTS a day) with a close link.
     * A link sends its data-message to window.zenvitecSdk.postMessage. Another page is 404, a P
     * without a user 400.
     */
    private void addPointHubRoutes() {
        route("/pointhub/([^/]+)(/([^/]*))?", (m, p, q, b) -> {
            String page = p.group(3) == null ? "" : p.group(3);
            if (!page.isEmpty() && !"history".equals(page)) return page(404, "No such page", "<p>" + escape(page) + "</p>");
            String user = pointHubUser(q.getOrDefault("p", ""));
            if (user == null) return page(400, "No user", "<p>The page was opened without a signed-in user.</p>");
            Map<String, Integer> rewards = rewardsOf(user);
            int points = 0;
            for (int amount : rewards.values()) points += amount;
            String shown = "<p id=\"points\">Your points: " + points + "</p>";
            JsonObject close = new JsonObject();
            close.addProperty("name", "closeTab");
            close.addProperty("requestId", "close-" + (page.isEmpty() ? "hub" : page));
            if (page.isEmpty()) {
                JsonObject history = new JsonObject();
                history.addProperty("name", "openNewTab");
                history.addProperty("requestId", "open-history");
                history.addProperty("data", url() + "pointhub/" + p.group(1) + "/history?p="
                        + URLEncoder.encode(q.getOrDefault("p", ""), StandardCharsets.UTF_8));
                return page(200, "Points", shown + link("Reward history", history) + link("Close", close));
            }
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, Integer> reward : rewards.entrySet()) {
                list.append("<li>").append(escape(reward.getKey())).append(": +").append(reward.getValue()).append("</li>");
            }
            return page(200, "Reward history", shown + (list.length() == 0 ? "<p>No rewards yet</p>" : "<ul id=\"rewards\">" + list + "</ul>")
                    + link("Close", close));
        });
    }

    /** The user_id of a point hub page's p query, or null. */
    private static String pointHubUser(String p) {
        try {
            JsonObject values = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p), StandardCharsets.UTF_8)).getAsJsonObject();
            return values.has("user_id") ? values.get("user_id").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The rewards granted here to [user], by what they were for. */
    private Map<String, Integer> rewardsOf(String user) {
        Map<String, Integer> rewards = new TreeMap<>();
        String suffix = "-" + user;
        for (String click : new ArrayList<>(checkedClicks)) {
            if (!click.startsWith("click-") || !click.endsWith(suffix)) continue;
            String ad = click.substring("click-".length(), click.length() - suffix.length());
            Integer reward = adRewards.get(ad);
            if (reward != null) rewards.put("ad " + ad, reward);
        }
        for (Map.Entry<String, Integer> days : attendedDays.entrySet()) {
            String key = days.getKey();
            if (!key.endsWith("/" + user)) continue;
            rewards.put("Daily check-in of " + key.substring(0, key.length() - user.length() - 1) + ", " + days.getValue() + " days",
                    days.getValue() * DAILY_REWARD_POINTS);
        }
        return rewards;
    }

    private static Answer page(int status, String title, String body) {
        return new Answer(status, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1>" + body + "</body></html>", "text/html; charset=utf-8");
    }

    private static String link(String text, JsonObject message) {
        return "<p><a href=\"#\" data-message=\"" + escape(message.toString())
                + "\" onclick=\"window.zenvitecSdk.postMessage(this.getAttribute('data-message')); return false;\">" + text + "</a></p>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private String ticket(String lotteryId) {
        String numbers = drawnTickets.get(lotteryId);
        return "{\"id\":\"ticket-" + lotteryId + "\",\"lottery\":{\"id\":\"" + lotteryId + "\",\"day\":\"" + lotteryId
                + "\",\"drawable\":" + (numbers == null) + ",\"winning_numbers\":[]},\"numbers\":[" + (numbers == null ? "" : numbers) + "]}";
    }

    private String dailyReward(String unit, String key, String toast) {
        int days = attendedDays.getOrDefault(key, 0);
        boolean today = attendedUnits.contains(key + "@today");
        String user = key.substring(key.indexOf('/') + 1);
        return "{\"page_type\":\"daily_reward_a_01\",\"page_id\":\"page-" + unit + "\",\"page_detail\":{"
                + "\"attended_days\":" + days + ",\"is_attended_today\":" + today + ",\"max_attendable_days\":5,"
                + "\"entry_description\":\"daily\",\"notice\":[\"notice\"],"
                + "\"reward_callback\":\"sdk/" + unit + "/promotions/page-" + unit + "/page/click/" + user + "?field=asset\","
                + "\"reward_point_amount\":" + DAILY_REWARD_POINTS + ",\"toast_message\":" + (toast == null ? "null" : "\"" + toast + "\"")
                + ",\"tooltip_message\":null},\"page_details_v2\":{}}";
    }

    /** Campaigns whose video reward was granted, by campaign id and user. */
    public final Set<String> rewardedVideos = ConcurrentHashMap.newKeySet();

    private void addVideoRoutes() {
        // A video's click: its reward's postback and session (from campaign and user), or code
        // 9020 (already participated) once the user's reward of that campaign was granted.
        route("/api/v3/video/click", (m, p, q, b) -> {
            String campaign = q.getOrDefault("campaign_id", "");
            String user = q.getOrDefault("unit_device_token", "");
            if (campaign.isEmpty()) return new Answer(400, "{\"message\":\"campaign_id missing\"}");
            if (rewardedVideos.contains(campaign + "/" + user)) return new Answer(200, "{\"code\":9020}");
            return new Answer(200, "{\"postback_url\":\"" + url() + "api/v3/video/postback?campaign_id=" + campaign
                    + "\",\"session_id\":\"vs-" + campaign + "-" + user + "\"}");
        });
        // The reward of a played video, once per campaign and user: 409 after that.
        route("/api/v3/video/postback", (m, p, q, b) -> {
            if (!"POST".equals(m)) return new Answer(405, null);
            String campaign = q.getOrDefault("campaign_id", "");
            String session = q.getOrDefault("session_id", "");
            String prefix = "vs-" + campaign + "-";
            if (campaign.isEmpty() || !session.startsWith(prefix)) return new Answer(400, "{\"message\":\"bad session\"}");
            return new Answer(rewardedVideos.add(campaign + "/" + session.substring(prefix.length())) ? 204 : 409, null);
        });
    }

    /**
     * GET api/v3/entry-points?app_id=A: A's entry points (a native overlay, a popup, a FAB and a
     * bottom sheet, ids 1 to 4), showing from an hour ago for a day; for an A containing "expired"
     * they ended an hour ago, for one containing "inactive" they are switched off. A of
     * ZenvitecStubServer.FAIL_WITH_SERVER_ERROR / FAIL_WITH_UNPARSABLE answers so.
     */
    /**
     * GET api/v3/pop/custom-preview-message?unit_id=U: U's custom preview message, shown at most
     * twice a day and clicked once; a U containing "none" has none (no message), and
     * ZenvitecStubServer.FAIL_WITH_SERVER_ERROR / FAIL_WITH_UNPARSABLE answer so.
     */
    private void addPopRoutes() {
        // GET api/v3/base-reward?unit_id=U: the feed base reward U can give now: one point a
        // character of U, none for a U containing "claimed".
        route("/api/v3/base-reward", (m, p, q, b) -> {
            String unit = q.getOrDefault("unit_id", "");
            if (unit.isEmpty()) return new Answer(400, "{\"message\":\"unit_id missing\"}");
            if (ZenvitecStubServer.FAIL_WITH_SERVER_ERROR.equals(unit)) return new Answer(500, "{\"message\":\"server error\"}");
            return new Answer(200, "{\"reward\":" + (unit.contains("claimed") ? 0 : unit.length()) + "}");
        });
        route("/api/v3/pop/custom-preview-message", (m, p, q, b) -> {
            String unit = q.getOrDefault("unit_id", "");
            if (unit.isEmpty()) return new Answer(400, "{\"message\":\"unit_id missing\"}");
            if (ZenvitecStubServer.FAIL_WITH_SERVER_ERROR.equals(unit)) return new Answer(500, "{\"message\":\"server error\"}");
            if (ZenvitecStubServer.FAIL_WITH_UNPARSABLE.equals(unit)) return new Answer(200, "<html>not json");
            if (unit.contains("none")) return new Answer(200, "{\"message\":null}");
            return new Answer(200, "{\"message\":\"Points for " + unit + "\",\"landing_url\":\"" + url() + "landing/pop/" + unit
                    + "\",\"icon_url\":\"" + url() + "icon/pop/" + unit + ".png\",\"daily_impression_cap\":2,\"daily_click_cap\":1}");
        });
    }

    private void addFeedConfigRoutes() {
        // A feed unit's remote config: one filter a revenue type the unit's name lists after "-"
        // (e.g. unit "feed-cpc-cpa"; none listed: cpc), each asking api/v3/ads for that type;
        // expires in an hour. Units "server-error"/"unparsable" fail so; a unit whose name contains
        // "expired" answers an expiry already past. The sdk_version query is required.
        route("/api/v3/units/([^/]+)/feed-config", (m, p, q, b) -> {
            String unit = p.group(1);
            if (!q.containsKey("sdk_version")) return new Answer(400, "{\"message\":\"sdk_version missing\"}");
            if (ZenvitecStubServer.FAIL_WITH_SERVER_ERROR.equals(unit)) return new Answer(500, "{\"message\":\"server error\"}");
            if (ZenvitecStubServer.FAIL_WITH_UNPARSABLE.equals(unit)) return new Answer(200, "<html>not json");
            String[] parts = unit.split("-");
            StringBuilder filters = new StringBuilder();
            for (int i = 1; i < parts.length; i++) {
                if (!parts[i].matches("cp[a-z]+")) continue;
                if (filters.length() > 0) filters.append(',');
                filters.append("{\"name\":\"").append(parts[i]).append("\",\"data\":{\"path\":\"api/v3/ads\",")
                        .append("\"ad\":{\"publisher_define\":{\"strict_revenue_type_filter\":[\"").append(parts[i]).append("\"]}}}}");
            }
            if (filters.length() == 0) {
                filters.append("{\"name\":\"cpc\",\"data\":{\"path\":\"api/v3/ads\",\"ad\":{\"publisher_define\":{\"strict_revenue_type_filter\":[\"cpc\"]}}}}");
            }
            long now = System.currentTimeMillis();
            long expiresAt = unit.contains("expired") ? now - 60_000 : now + 3_600_000;
            return new Answer(200, "{\"config\":{\"auto_loading_enabled\":false,\"data\":{\"path\":\"api/v3/ads\",\"content\":{\"enabled\":true}},"
                    + "\"filters\":[" + filters + "]},\"expires_at\":" + expiresAt + "}");
        });
    }

    private void addEntryPointRoutes() {
        route("/api/v3/entry-points", (m, p, q, b) -> {
            String appId = q.getOrDefault("app_id", "");
            if (appId.isEmpty()) return new Answer(400, "{\"message\":\"app_id missing\"}");
            if (ZenvitecStubServer.FAIL_WITH_SERVER_ERROR.equals(appId)) return new Answer(500, "{\"message\":\"server error\"}");
            if (ZenvitecStubServer.FAIL_WITH_UNPARSABLE.equals(appId)) return new Answer(200, "<html>not json");
            long now = System.currentTimeMillis() / 1000;
            long start = appId.contains("expired") ? now - 86400 : now - 3600;
            long end = appId.contains("expired") ? now - 3600 : now + 86400;
            int status = appId.contains("inactive") ? 0 : 1;
            String[][] entries = {
                {"1", "NATIVE_OVERLAY", "INTERNAL", "PAGE", "{\"interval_sec\":30,\"filtered_revenue_types\":[\"cpc\"]}"},
                {"2", "POPUP", "EXTERNAL", "PAGE", "{}"},
                {"3", "FAB", "INTERNAL", "PAGE", "{\"message\":{\"text\":\"Rewards\",\"text_color\":\"#FFFFFF\",\"background_color\":\"#17191D\"}}"},
                {"4", "BOTTOM_SHEET", "EXTERNAL", "DEEPLINK", "{\"additional_params\":true}"},
            };
            StringBuilder json = new StringBuilder("{\"entry_points\":[");
            for (int i = 0; i < entries.length; i++) {
                String[] e = entries[i];
                if (i > 0) json.append(',');
                json.append("{\"id\":").append(e[0]).append(",\"app_id\":").append(Math.abs((long) appId.hashCode()))
                    .append(",\"title\":\"").append(e[1].toLowerCase()).append(" of ").append(appId).append('"')
                    .append(",\"image_url\":\"").append(url()).append("sdk/art/").append(e[0]).append(".png\"")
                    .append(",\"category\":\"").append(e[2]).append("\",\"type\":\"").append(e[1]).append('"')
                    .append(",\"landing\":{\"url\":\"").append("DEEPLINK".equals(e[3]) ? "app://benefit/" + e[0] : url() + "sdk/page/" + e[0])
                    .append("\",\"type\":\"").append(e[3]).append("\"}")
                    .append(",\"start_at\":").append(start).append(",\"end_at\":").append(end)
                    .append(",\"status_type\":").append(status).append(",\"display_order\":").append(e[0])
                    .append(",\"extra_data\":").append(e[4]).append('}');
            }
            return new Answer(200, json.append("]}").toString());
        });
    }

    private ZenvitecStubServer.Response handle(ZenvitecStubServer.Request request) {
        String method = request.method;
        String path = request.path;
        Map<String, String> params = new LinkedHashMap<>(request.query);
        String type = request.headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, params);
        }
        lastRequest.put("method", method);
        lastRequest.put("path", path);
        lastRequest.put("body", request.body);
        Answer answer = new Answer(404, "{\"message\":\"not found\"}");
        for (Map.Entry<Pattern, Route> entry : routes.entrySet()) {
            Matcher matcher = entry.getKey().matcher(path);
            if (matcher.matches()) {
                answer = entry.getValue().answer(method, matcher, params, request.body);
                break;
            }
        }
        return new ZenvitecStubServer.Response(answer.status, answer.body == null ? "" : answer.body, answer.contentType);
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
