package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the my-info pages. Null for the
 * paths it does not serve. The user is the playID header (else the access token).
 * - /svc/inventoryInfoShop.nx: the coupon of "inventoryNo" (the my-info inventory list's 501..503,
 *   "coupon N" for 50N), usable until 2099-12-31, use type 1; a deleted one gives errorCode 5201.
 * - /svc/removeInventoryItemShop.nx: returnValue 1 and the coupon gone from the answers above;
 *   52002 for one already gone.
 * - /svc/useInventoryItemShop.nx: returnValue 1 for a coupon still held and a non-empty "userKey",
 *   51001 without one; the coupon is gone once used.
 *   Other inventoryNos of these three are the user's own items (AppPointsAnswers).
 * - /svc/getRecommenderListPlayLock.nx: page "pageNo" (at most "pageSize") of the 17 users who
 *   joined on the user's recommendation ("friend N", playID "rec-N"), totalCount 17.
 * - /svc/getPointByRecommendPlayLock.nx: 100 points per such user (1700).
 * - /svc/getTemplateForPlayLockInvitation.nx: the invitation naming the user, and the store address.
 * - /svc/nxpfriend/list.nx: the official friends, friendListVersion LIST_VERSION (the version the
 *   main screen's init data names; adds and blocks change a friend's config, not the list): 14 in
 *   use (config bit 10), "Official N" with playID "off-N", each listed as an official friend (bit 9)
 *   and its home at version 1 (view.nx answers it), with the user's added (0) and blocked (1) bits and
 *   its picture as AppGameFeedAnswers gives them; and the coupon book's official friend (COUPON_BOOK),
 *   in use, not listed, its picture served beside theirs.
 */
final class AppMyInfoAnswers {

    /** The official friend list's version: /svc/nxpfriend/list.nx's and the init data's (AppEntityAnswers). */
    static final int LIST_VERSION = 3;

    /** The coupon book's official friend, its playID as the coupon book names it. */
    static final String COUPON_BOOK = "a802f88ea243103e66ee86291e331153";

    private static final int RECOMMENDERS = 17;

    /** Gives the official friends as the user sees them. */
    private final AppGameFeedAnswers games;

    /** The coupons deleted or used. */
    private final Set<Long> gone = new HashSet<>();

    AppMyInfoAnswers(AppGameFeedAnswers games) {
        this.games = games;
    }

    synchronized byte[] answer(String path, String host, String playID, String body) throws Exception {
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        long inventoryNo = request.optLong("inventoryNo");
        boolean held = inventoryNo >= 501 && inventoryNo <= 503 && !gone.contains(inventoryNo);
        if ((inventoryNo < 501 || inventoryNo > 503) && path.matches("/svc/(inventoryInfo|removeInventoryItem|useInventoryItem)Shop\\.nx")) {
            return null;
        }
        switch (path) {
            case "/svc/inventoryInfoShop.nx":
                if (!held) {
                    return error(5201, "no such item");
                }
                return ok(new JSONObject().put("inventoryNo", inventoryNo).put("productName", "coupon " + (inventoryNo - 500))
                        .put("resourceID", "res" + inventoryNo).put("remainDays", 30).put("expireDate", "20991231235959")
                        .put("usePlace", "NXPlay shop").put("description", "Exchange for Nexon cash.").put("viewType", 1)
                        .put("isExpired", false).put("pin", "PIN" + inventoryNo));
            case "/svc/removeInventoryItemShop.nx":
                if (!held) {
                    return ok(new JSONObject().put("returnValue", 52002));
                }
                gone.add(inventoryNo);
                return ok(new JSONObject().put("returnValue", 1));
            case "/svc/useInventoryItemShop.nx":
                if (!held || request.optString("userKey").isEmpty()) {
                    return ok(new JSONObject().put("returnValue", 51001));
                }
                gone.add(inventoryNo);
                return ok(new JSONObject().put("returnValue", 1));
            case "/svc/getRecommenderListPlayLock.nx": {
                int pageSize = Math.max(request.optInt("pageSize", 1), 1);
                int from = (Math.max(request.optInt("pageNo", 1), 1) - 1) * pageSize;
                JSONArray list = new JSONArray();
                for (int no = from + 1; no <= Math.min(from + pageSize, RECOMMENDERS); no++) {
                    list.put(new JSONObject().put("playID", "rec-" + no).put("nickName", "friend " + no)
                            .put("statusMessage", "joined " + no).put("profileImageURL", ""));
                }
                return ok(new JSONObject().put("recommenderList", list).put("totalCount", RECOMMENDERS));
            }
            case "/svc/getPointByRecommendPlayLock.nx":
                return ok(new JSONObject().put("point", RECOMMENDERS * 100));
            case "/svc/getTemplateForPlayLockInvitation.nx":
                return ok(new JSONObject().put("template", "Join me on NXPlay: recommend " + playID)
                        .put("installURL", "https://play.google.com/store/apps/details?id=com.callalin.nxplay"));
            case "/svc/nxpfriend/list.nx": {
                JSONArray friends = new JSONArray();
                for (int no = 1; no <= 14; no++) {
                    friends.put(games.friend(no, playID, host, (1 << 10) | (1 << 9)).put("versionFromServer", 1));
                }
                friends.put(new JSONObject().put("playID", COUPON_BOOK).put("nickName", "Coupon Book")
                        .put("statusMsg", "Coupons for reserved games").put("profileImageURL", "http://" + host + "/officialfriend/" + COUPON_BOOK + "/profile.png").put("config", 1 << 10).put("friendCount", 1500).put("versionFromServer", 1));
                return ok(new JSONObject().put("friendListVersion", LIST_VERSION).put("friendList", friends));
            }
            default:
                return null;
        }
    }

    private static byte[] error(int code, String message) throws Exception {
        return new JSONObject().put("errorCode", code).put("errorText", message).put("errorMessage", message)
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] ok(JSONObject result) throws Exception {
        return new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "").put("result", result)
                .toString().getBytes(StandardCharsets.UTF_8);
    }
}
