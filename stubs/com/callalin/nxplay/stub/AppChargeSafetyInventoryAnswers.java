package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the point charge list, the safety
 * center and the inventory, one instance per server: it keeps the installs the device reported. Null for the paths it does not serve.
 * - /svc/getPointStationADListAdvanceReservationList.nx: the point charge list: the server's two
 *   offer ads (groups 1 and 2), two quests (cpqList): contract 3001 secret, last of group 2, and
 *   3002 last of group 1; and, in appIDList, the installs reported so far.
 * - /svc/isNotifyCompletePlayLock.nx: for each notice of "notifyActionCompleteList", isRewarded 1
 *   when its appID and contractNo are one of the offer ads (the install is then kept), else 2.
 * - /svc/checkNexonComAccount.nx: hasNXAccount (ATL version 2) when the request carries an
 *   accessToken and a playID, else errorCode 2400; isDisposableLoginUser while the user has an
 *   account linked (AppSignInAnswers' loginID, kept from /auth/login.nx or /auth/tpalogin.nx).
 * - /svc/getOTPForPCBangLogin.nx: a new eight-digit OTP for each request, from the accessToken and
 *   a count of the OTPs given.
 * - /svc/getSerialCode.nx: a new twelve-character PlayPass serial code (kept by the server).
 * - /svc/sendAuthCode.nx: errorCode 0 for a serial code this server gave and a four-digit
 *   authCode; an unknown serial code gives errorCode 8101, a bad authCode 8102.
 * - /svc/checkLoginSessionForPCbang.nx: the signed-in user's web session (logged in five minutes
 *   before the server started) with one game session, and one DF session, each until
 *   /svc/terminateLoginSessionForPCbang.nx or /svc/terminateLoginSessionForDunfa.nx ends it.
 * - /svc/checkLoginSessionForDunfa.nx: isSession "Y" for a numeric "dunfaSN", else "N".
 * - /svc/getNexonLoginInfoList.nx: the web login as the one history entry.
 * - /svc/getCPQDetailInfoPlayLock.nx: the server's quest for "execNo" (2001: a landing quest in
 *   progress, 2002: a finished one); another execNo gives returnValue 39000 (no such quest).
 * - /svc/inventoryListShop.nx: page "pageNo" (at most "pageSize") of the user's three coupons
 *   (inventoryNo 503, 502, 501, newest first), totalCount 3.
 * - /svc/lotteryListShop.nx: the user's two kinds of boxes (2 and 1 of them), totalQuantity 3.
 * - /svc/keyvalue.nx: the server's text for "key" (nonsessiongametext); another key gives
 *   errorCode 4004.
 */
final class AppChargeSafetyInventoryAnswers {

    private static final String[] APP_IDS = {"com.callalin.offer.one", "com.callalin.offer.two"};

    /** appID -> contractNo of the installs reported and rewarded. */
    private final Map<String, Long> installs = new LinkedHashMap<>();
    /** PlayPass serial codes given, and how many OTPs were given. */
    private final java.util.Set<String> serialCodes = new java.util.HashSet<>();
    private int otpCount;
    private final long sessionStart = System.currentTimeMillis() - 5 * 60 * 1000L;
    private boolean webSession = true;
    private boolean dunfaSession = true;
    private final AppSignInAnswers signIns;

    AppChargeSafetyInventoryAnswers(AppSignInAnswers signIns) {
        this.signIns = signIns;
    }

    byte[] answer(String path, String accessToken, String playID, String body) throws Exception {
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        boolean signedIn = accessToken != null && !accessToken.isEmpty();
        if (path.equals("/svc/checkNexonComAccount.nx")) {
            return signedIn && playID != null && !playID.isEmpty() ? ok(new JSONObject().put("hasNXAccount", true).put("nexonComATLVersion", 2)
                    .put("isDisposableLoginUser", !signIns.user(accessToken, playID).loginID.isEmpty()))
                    : error(2400, "no account");
        }
        if (path.equals("/svc/getOTPForPCBangLogin.nx")) {
            synchronized (this) {
                long otp = Math.abs(((long) (accessToken + ++otpCount).hashCode()) % 100000000L);
                return ok(new JSONObject().put("otp", String.format(java.util.Locale.US, "%08d", otp)));
            }
        }
        if (path.equals("/svc/checkLoginSessionForPCbang.nx")) {
            return signedIn ? ok(sessions()) : error(2400, "no account");
        }
        if (path.equals("/svc/terminateLoginSessionForPCbang.nx") || path.equals("/svc/terminateLoginSessionForDunfa.nx")) {
            synchronized (this) {
                if (path.contains("Dunfa")) {
                    dunfaSession = false;
                } else {
                    webSession = false;
                }
            }
            return ok(new JSONObject());
        }
        if (path.equals("/svc/checkLoginSessionForDunfa.nx")) {
            return ok(new JSONObject().put("isSession", request.optString("dunfaSN").matches("[0-9]+") ? "Y" : "N"));
        }
        if (path.equals("/svc/getNexonLoginInfoList.nx")) {
            return ok(new JSONObject().put("loginInfoEntities", new JSONArray()
                    .put(new JSONObject().put("service", "").put("loginDate", stamp(sessionStart)))));
        }
        if (path.equals("/svc/getCPQDetailInfoPlayLock.nx")) {
            int execNo = request.optInt("execNo");
            if (execNo != 2001 && execNo != 2002) {
                return ok(new JSONObject().put("returnValue", 39000));
            }
            return ok(new JSONObject().put("returnValue", 0).put("title", "quest " + execNo).put("questTitle", "quest " + execNo + " title")
                    .put("message", "quest " + execNo + " message").put("cpqStatus", execNo == 2001 ? 2 : 3).put("adCategory", 108)
                    .put("payType", 1).put("landingURI", "https://quest.example/" + execNo).put("appID", ""));
        }
        if (path.equals("/svc/inventoryListShop.nx")) {
            int pageSize = Math.max(request.optInt("pageSize", 1), 1);
            int from = (Math.max(request.optInt("pageNo", 1), 1) - 1) * pageSize;
            JSONArray coupons = new JSONArray();
            for (int i = from; i < Math.min(from + pageSize, 3); i++) {
                coupons.put(new JSONObject().put("inventoryNo", 503 - i).put("productName", "coupon " + (3 - i))
                        .put("expireDate", "2099123" + (1 - i % 2) + "235959").put("remainDays", 30 + i).put("viewType", 1));
            }
            return ok(new JSONObject().put("inventoryList", coupons).put("totalCount", 3));
        }
        if (path.equals("/svc/lotteryListShop.nx")) {
            JSONArray boxes = new JSONArray();
            int total = 0;
            for (int no = 1; no <= 2; no++) {
                boxes.put(new JSONObject().put("lotteryNo", no).put("lotteryName", "box " + no).put("lotteryQuantity", 3 - no)
                        .put("expireDate", "20991231235959"));
                total += 3 - no;
            }
            return ok(new JSONObject().put("qList", boxes).put("totalQuantity", total));
        }
        if (path.equals("/svc/keyvalue.nx")) {
            return request.optString("key").equals("nonsessiongametext")
                    ? ok(new JSONObject().put("value", "Games that keep no session:\\nnone")) : error(4004, "unknown key");
        }
        if (path.equals("/svc/getSerialCode.nx")) {
            synchronized (this) {
                String serial = String.format(java.util.Locale.US, "PP%010d", serialCodes.size() + 1);
                serialCodes.add(serial);
                return ok(new JSONObject().put("serialCode", serial));
            }
        }
        if (path.equals("/svc/sendAuthCode.nx")) {
            synchronized (this) {
                if (!serialCodes.contains(request.optString("serialCode"))) {
                    return error(8101, "unknown serial code");
                }
                return request.optString("authCode").matches("[0-9]{4}") ? ok(new JSONObject()) : error(8102, "bad auth code");
            }
        }
        if (path.equals("/svc/getPointStationADListAdvanceReservationList.nx")) {
            return ok(chargeList());
        }
        if (path.equals("/svc/isNotifyCompletePlayLock.nx")) {
            return ok(notifyComplete(request));
        }
        return null;
    }

    private static long contractNo(int index) {
        return 101 + index;
    }

    private synchronized JSONObject chargeList() throws Exception {
        JSONArray ads = new JSONArray();
        JSONArray groups = new JSONArray();
        for (int i = 0; i < APP_IDS.length; i++) {
            ads.put(new JSONObject().put("appID", APP_IDS[i]).put("contractNo", contractNo(i)).put("execNo", 1001 + i)
                    .put("setNo", 1).put("adCategory", 100).put("offer", true).put("title", "offer " + (i + 1))
                    .put("groupNo", i + 1).put("groupDisplayOrder", i + 1).put("displayOrder", 1)
                    .put("actionRewardType", 1).put("actionRewardValue", 10 * (i + 1)));
            groups.put(new JSONObject().put("groupNo", i + 1).put("groupTitle", "group " + (i + 1)));
        }
        JSONArray done = new JSONArray();
        for (Map.Entry<String, Long> install : installs.entrySet()) {
            done.put(new JSONObject().put("appID", install.getKey()).put("contractNo", install.getValue()));
        }
        JSONArray quests = new JSONArray();
        for (int q = 1; q <= 2; q++) {
            quests.put(new JSONObject().put("contractNo", 3000 + q).put("adCategory", 109).put("groupNo", 3 - q)
                    .put("title", "quest " + q).put("description", "three steps").put("resourceID", "").put("isSecret", q == 1)
                    .put("groupDisplayOrder", 3 - q).put("displayOrder", 2));
        }
        return new JSONObject().put("adVersion", "v1").put("adList", ads).put("cpqList", quests).put("groupList", groups).put("appIDList", done);
    }

    private synchronized JSONObject notifyComplete(JSONObject request) throws Exception {
        JSONArray notices = request.optJSONArray("notifyActionCompleteList");
        JSONArray rewarded = new JSONArray();
        for (int n = 0; notices != null && n < notices.length(); n++) {
            JSONObject notice = notices.getJSONObject(n);
            int code = 2;
            for (int i = 0; i < APP_IDS.length; i++) {
                if (APP_IDS[i].equals(notice.optString("appID")) && contractNo(i) == notice.optLong("contractNo")) {
                    installs.put(APP_IDS[i], contractNo(i));
                    code = 1;
                }
            }
            rewarded.put(code);
        }
        return new JSONObject().put("isRewardedList", rewarded);
    }

    private synchronized JSONObject sessions() throws Exception {
        JSONArray games = new JSONArray();
        if (webSession) {
            games.put(new JSONObject().put("serviceName", "game one").put("sessionDatetime", stamp(sessionStart)));
        }
        JSONArray dunfa = new JSONArray();
        if (dunfaSession) {
            dunfa.put(new JSONObject().put("serviceName", "DF").put("sessionDatetime", stamp(sessionStart)));
        }
        return new JSONObject().put("webLoginEntity", new JSONObject().put("isLogin", webSession ? "Y" : "N").put("loginTime", sessionStart))
                .put("gameLoginEntities", games).put("gameDunfaLoginEntities", dunfa);
    }

    private static String stamp(long time) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS", java.util.Locale.US).format(new java.util.Date(time));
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
