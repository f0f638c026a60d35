package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the point charge offers, the
 * reservation and coupon book links, the AR quest and the Nexon star sign-in, one instance per
 * server: it keeps, per user (the playID header, else the accessToken), the offers joined and the
 * AR spots completed. Null for other paths.
 * - /svc/getCPXDetailInfoPlayLock.nx: the offer of "contractNo" 101 or 102 (the point charge
 *   list's two offers, AppChargeSafetyInventoryAnswers); /svc/getCPXDetailInfoForPointStationPlayLock.nx:
 *   the same offer as a point station ad (agency "station", adKey "ps-" + contractNo); another
 *   contractNo gives returnValue 39000.
 * - /svc/getRequestJoinPlayLock.nx: remainType 1 and the offer's page for an "adKey" first joined
 *   (the join is kept), remainType 2 for one joined before; no adKey gives errorCode 4801.
 * - /svc/getActionCompletedListPlayLock.nx: the user's joined offers (appID, contractNo).
 * - /svc/getAdvanceReservationLinkSchemePlayLock.nx, /svc/getCouponBookLinkSchemePlayLock.nx: the
 *   reservation's (coupon book's) share link for "executionNo" (or "execNo") and the sharer's
 *   "nexonSN"; no executionNo gives errorCode 4802.
 * - /playlock/arQuestInfo.nx: three spots of the quest "contractNo" (execNo contractNo * 10 + 1..3);
 *   /playlock/notifyCompleteForArQuest.nx: returnValue 1 the first time an "execNo" is completed,
 *   5 (already completed) after that.
 * - /svc/getAuthTokenForNexonStar.nx: a token made from "code" and the user; no code gives
 *   errorCode 4803.
 */
final class AppChargeQuestAnswers {

    private static final String[] APP_IDS = {"com.callalin.offer.one", "com.callalin.offer.two"};

    /** user -> adKey -> the offer joined (appID, contractNo). */
    private final Map<String, Map<String, JSONObject>> joined = new HashMap<>();
    private final Map<String, java.util.Set<Integer>> arDone = new HashMap<>();

    synchronized byte[] answer(String path, String accessToken, String playID, String body) throws Exception {
        String user = playID != null && !playID.isEmpty() ? playID : String.valueOf(accessToken);
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        Map<String, JSONObject> offers = joined.computeIfAbsent(user, u -> new LinkedHashMap<>());
        switch (path) {
            case "/svc/getCPXDetailInfoPlayLock.nx":
            case "/svc/getCPXDetailInfoForPointStationPlayLock.nx": {
                long contractNo = request.optLong("contractNo");
                int i = (int) contractNo - 101;
                if (i < 0 || i >= APP_IDS.length) {
                    return ok(new JSONObject().put("returnValue", 39000));
                }
                JSONObject ad = new JSONObject().put("contractNo", contractNo).put("execNo", 1001 + i).put("adCategory", 100)
                        .put("appID", APP_IDS[i]).put("title", "offer " + (i + 1)).put("message", "Install offer " + (i + 1) + "\\nand open it once.")
                        .put("actionRewardType", 1).put("actionRewardValue", 10 * (i + 1)).put("actionURI", "https://offer.example/" + APP_IDS[i]);
                if (path.contains("PointStation")) {
                    ad.put("pointStationADInfo", new JSONObject().put("agencyCode", "station").put("adKey", "ps-" + contractNo)
                            .put("adCategory", 101).put("title", "offer " + (i + 1)).put("message", "Install offer " + (i + 1) + "\\nand open it once.")
                            .put("actionRewardValue", 10 * (i + 1)).put("appID", APP_IDS[i]).put("actionBrowserType", 1)
                            .put("actionURI", "https://offer.example/" + APP_IDS[i]));
                }
                return ok(new JSONObject().put("returnValue", 0).put("adInfo", ad));
            }
            case "/svc/getRequestJoinPlayLock.nx": {
                String adKey = request.optString("adKey");
                if (adKey.isEmpty()) {
                    return error(4801, "adKey is required");
                }
                int i = Math.abs(adKey.hashCode()) % APP_IDS.length;
                for (int n = 0; n < APP_IDS.length; n++) {
                    if (adKey.equals(String.valueOf(1001 + n)) || adKey.equals("ps-" + (101 + n))) {
                        i = n;
                    }
                }
                if (offers.containsKey(adKey)) {
                    return ok(new JSONObject().put("remainType", 2).put("refreshTime", ""));
                }
                offers.put(adKey, new JSONObject().put("appID", APP_IDS[i]).put("contractNo", 101 + i));
                return ok(new JSONObject().put("remainType", 1).put("actionBrowserType", 0).put("actionURI", "https://offer.example/" + APP_IDS[i]));
            }
            case "/svc/getActionCompletedListPlayLock.nx":
                return ok(new JSONObject().put("actionList", new JSONArray(offers.values())));
            case "/svc/getAdvanceReservationLinkSchemePlayLock.nx":
            case "/svc/getCouponBookLinkSchemePlayLock.nx": {
                int executionNo = request.optInt("executionNo", request.optInt("execNo"));
                if (executionNo == 0) {
                    return error(4802, "executionNo is required");
                }
                boolean book = path.contains("CouponBook");
                String link = "https://nxplay.example/" + (book ? "couponbook/" : "reservation/") + executionNo + "?from=" + request.optLong("nexonSN");
                return ok(new JSONObject().put(book ? "playLockCouponBookURL" : "playLockReservationURL", link));
            }
            case "/playlock/arQuestInfo.nx": {
                long contractNo = request.optLong("contractNo");
                JSONArray spots = new JSONArray();
                for (int n = 1; n <= 3; n++) {
                    spots.put(new JSONObject().put("latitude", 37.5 + n / 1000.0).put("longitude", 127.0 + n / 1000.0)
                            .put("execNo", contractNo * 10 + n).put("index", n).put("targetUrl", "https://nxplay.example/ar/" + contractNo + "/" + n));
                }
                return ok(new JSONObject().put("targetLocationList", spots).put("targetDetectMsg", "A target is nearby.")
                        .put("photoTopMsg", "Quest " + contractNo).put("photoBottomMsg", "Take a picture of the target.")
                        .put("shareMsg", "I found a target of quest " + contractNo + "."));
            }
            case "/playlock/notifyCompleteForArQuest.nx":
                return ok(new JSONObject().put("returnValue", arDone.computeIfAbsent(user, u -> new java.util.HashSet<>())
                        .add(request.optInt("execNo")) ? 1 : 5));
            case "/svc/getAuthTokenForNexonStar.nx": {
                String code = request.optString("code");
                return code.isEmpty() ? error(4803, "code is required")
                        : ok(new JSONObject().put("nexonStarTokenKey", "star-" + Integer.toHexString((user + code).hashCode())));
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
