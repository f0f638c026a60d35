package com.callalin.nxplay.stub;

import com.callalin.toyserver.ToyServerStub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the first run's phone sign-up, the
 * Nexon.com sign-in and the main screen's first load, one instance per server; null for the paths
 * it does not serve. Users are kept by access token; a token the stand-in never gave (a stored
 * session's) is a user too, its play ID the playID header's.
 * - /svc/sendSecretCode.nx, /svc/resendSecretCode.nx: the code "sent" to the request's ctn is the
 *   number's last six digits; returnValue the sendCount. A ctn of fewer than 10 digits gives 1201,
 *   a resend to a number no code was sent to 1202.
 * - /svc/getSecretCodeStatus.nx: returnValue the codes sent and not yet confirmed.
 * - /svc/confirmSecretCode.nx: smsConfirmCode must be the code sent to ctn, else 1203. isNewUser
 *   "1" for a number nobody signed up with, else "0" with that user's accessToken and playID; the
 *   request's udid may then register the number.
 * - /svc/registerNXP.nx: the user of the number the udid confirmed (a new one: playID "nxp<n>",
 *   accessToken "at-<n>-<udid>", playCode "PC<n>"); a udid that confirmed no number gives 1001.
 * - /auth/login.nx: the npToken must be one the account stand-in (ToyServerStub) gave at sign-in
 *   for this npSN, else 2201. The account (loginID the id signed in with, nexonSN 1<npSN's last six
 *   digits>, nexonNickname and nickname the id, isNewNexonID false, the user's playCode,
 *   isCanRecommend false) is linked to the user.
 * - /auth/logout.nx, /svc/unlinkNexonComAccount.nx: the user's account is unlinked.
 * - /auth/tpalogin.nx: the provider's user (tpaType, tpaAuthToken) is linked as loginID
 *   "<tpaType>-<npSN>"; an empty tpaAuthToken gives 2202.
 * - /main/userinfo.nx: the user's account, nickname (the one changed on the profile, else the
 *   account's id, else its playID) and balances: 1000 Nexon cash, the play points and boxes of the
 *   user's point history (AppPointsAnswers), no invited friends.
 * - /svc/setStatsPlayLock.nx: the lock screen's state (value "on"/"off") is kept; another value
 *   gives 2301. /svc/sendGoogleAdvertisingID.nx: the advertising id is kept.
 * - /friend/deletePushToken.nx: errorCode 0 (the user keeps no push token here).
 * - /validation/ngsx/check.nx: codes ["ngsx-<npSN>"]; an empty lifeToken gives 2401.
 * - /game/initdataV3.nx: one game of the user's ("Game of <playID>", the play ID of one of the games'
 *   official friends, off-1..4, by the user's playID), one event banner (its picture this server's
 *   /game/banner/1.png, its page /event/1.html), the user's Prime state as /prime/initdata.nx
 *   gives it (AppPrimeCashAnswers.primeState: a member, the Prime shop open).
 * - /game/banner/N.png: a plain 720x240 PNG of one colour, its own for each N;
 *   /event/N.html: a plain HTML page naming event N.
 */
final class AppSignInAnswers {

    /** A user of the app, by access token. */
    static final class User {
        String playID;
        String accessToken;
        String playCode;
        long npSN;
        String loginID = "";
        String nexonSN = "";
        String nickname;
        String playLockStats = "";
        String advertisingID = "";
    }

    private final AppProfileAnswers profiles;
    private final AppPointsAnswers points;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> usersByNumber = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> confirmedNumbers = new HashMap<>();
    private int signUps;

    AppSignInAnswers(AppProfileAnswers profiles, AppPointsAnswers points) {
        this.profiles = profiles;
        this.points = points;
    }

    /** The user of an access token (made for a token never seen), or null for no token. */
    synchronized User user(String accessToken, String playID) {
        if (accessToken == null || accessToken.isEmpty()) {
            return null;
        }
        return users.computeIfAbsent(accessToken, token -> {
            User user = new User();
            user.accessToken = token;
            user.playID = playID == null ? "" : playID;
            user.playCode = "PC" + Math.abs(token.hashCode() % 100000);
            user.nickname = user.playID;
            return user;
        });
    }

    synchronized byte[] answer(String path, String host, String accessToken, String playID, String body) throws Exception {
        if (path.matches("/game/banner/\\d{1,4}\\.png")) {
            int no = Integer.parseInt(path.substring(13, path.length() - 4));
            return AppProfileAnswers.picture(720, 240, java.awt.Color.HSBtoRGB(0.58f + no * 0.13f, 0.7f, 0.75f));
        }
        if (path.matches("/event/\\d{1,4}\\.html")) {
            return ("<html><body><h1>Event " + path.substring(7, path.length() - 5) + "</h1><p>News and rewards of the game event.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        JSONObject result = new JSONObject();
        switch (path) {
            case "/svc/sendSecretCode.nx":
            case "/svc/resendSecretCode.nx": {
                String ctn = request.optString("ctn").replaceAll("[^0-9]", "");
                if (ctn.length() < 10) {
                    return error(1201, "The phone number is not valid.");
                }
                if (path.equals("/svc/resendSecretCode.nx") && !codes.containsKey(ctn)) {
                    return error(1202, "No code was sent to this number.");
                }
                codes.put(ctn, ctn.substring(ctn.length() - 6));
                return ok(result.put("returnValue", request.optInt("sendCount", 1)));
            }
            case "/svc/getSecretCodeStatus.nx":
                return ok(result.put("returnValue", codes.size()));
            case "/svc/confirmSecretCode.nx": {
                String ctn = request.optString("ctn").replaceAll("[^0-9]", "");
                String code = codes.get(ctn);
                if (code == null || !code.equals(request.optString("smsConfirmCode"))) {
                    return error(1203, "The code is wrong.");
                }
                codes.remove(ctn);
                confirmedNumbers.put(request.optString("udid"), ctn);
                User known = usersByNumber.get(ctn);
                result.put("isNewUser", known == null ? "1" : "0");
                if (known != null) {
                    result.put("accessToken", known.accessToken).put("playID", known.playID);
                }
                return ok(result);
            }
            case "/svc/registerNXP.nx": {
                String udid = request.optString("udid");
                String ctn = confirmedNumbers.get(udid);
                if (ctn == null) {
                    return error(1001, "Confirm the phone number first.");
                }
                User registered = usersByNumber.get(ctn);
                if (registered == null) {
                    signUps++;
                    registered = user("at-" + signUps + "-" + udid, "nxp" + signUps);
                    registered.playCode = "PC" + signUps;
                    usersByNumber.put(ctn, registered);
                }
                return ok(result.put("accessToken", registered.accessToken).put("playID", registered.playID)
                        .put("playCode", registered.playCode));
            }
            default:
                break;
        }
        User user = user(accessToken, playID);
        switch (path) {
            case "/auth/login.nx": {
                long npSN = request.optLong("npSN");
                String npToken = request.optString("npToken");
                String id = ToyServerStub.signedInId(npToken);
                if (id == null || !npToken.startsWith("npt-" + npSN + "-") || user == null) {
                    return error(2201, "The sign-in is not valid. Please sign in again.");
                }
                link(user, npSN, id);
                return ok(result.put("loginID", user.loginID).put("nexonSN", user.nexonSN).put("nexonNickname", id)
                        .put("isNewNexonID", false).put("nickname", user.nickname).put("playCode", user.playCode)
                        .put("isCanRecommend", false));
            }
            case "/auth/tpalogin.nx": {
                String tpaToken = request.optString("tpaAuthToken");
                if (tpaToken.isEmpty() || user == null) {
                    return error(2202, "The provider's sign-in is missing.");
                }
                long npSN = 3_000_000L + Math.abs(tpaToken.hashCode() % 1_000_000);
                link(user, npSN, request.optString("tpaType") + "-" + npSN);
                return ok(result.put("returnValue", 1).put("loginID", user.loginID).put("nexonSN", user.nexonSN)
                        .put("isCanRecommend", false));
            }
            case "/auth/logout.nx":
            case "/svc/unlinkNexonComAccount.nx":
                if (user != null) {
                    link(user, 0, "");
                }
                return ok(result);
            case "/main/userinfo.nx":
                if (user == null) {
                    return error(2201, "The sign-in is not valid. Please sign in again.");
                }
                int[] balance = points.balanceAndBoxes(accessToken, user.playID);
                return ok(result.put("loginID", user.loginID).put("nexonSN", user.nexonSN).put("nexonNickname", user.loginID)
                        .put("isNewNexonID", "N").put("isRegisteredNexonSN", !user.nexonSN.isEmpty()).put("isCanRecommend", false)
                        .put("nickname", profiles.nickname(user.playID, user.nickname)).put("playCode", user.playCode).put("nexonCashAllAmount", 1000)
                        .put("playPoint", balance[0]).put("randomBoxCount", balance[1]).put("recommendFriendCount", 0).put("userMessage", ""));
            case "/svc/setStatsPlayLock.nx": {
                String value = request.optString("value");
                if (!value.equals("on") && !value.equals("off")) {
                    return error(2301, "The lock screen state is not valid.");
                }
                if (user != null) {
                    user.playLockStats = value;
                }
                return ok(result);
            }
            case "/svc/sendGoogleAdvertisingID.nx":
                if (user != null) {
                    user.advertisingID = request.optString("googleAdID");
                }
                return ok(result);
            case "/friend/deletePushToken.nx":
                return ok(result);
            case "/validation/ngsx/check.nx":
                if (request.optString("lifeToken").isEmpty()) {
                    return error(2401, "The NGS token is missing.");
                }
                return ok(result.put("codes", new JSONArray().put("ngsx-" + request.optString("npSN"))));
            case "/game/initdataV3.nx": {
                String owner = user == null ? "" : user.playID;
                result.put("myGameList", new JSONArray().put(new JSONObject().put("gameName", "Game of " + owner)
                                .put("playID", "off-" + (1 + Math.floorMod(owner.hashCode(), 4))).put("officialFriend", false).put("imageUrl", "").put("landingUrl", "")))
                        .put("gameEventList", new JSONArray().put(new JSONObject().put("type", 1).put("listBannerUrl", "http://" + host + "/game/banner/1.png")
                                .put("pageUrl", "http://" + host + "/event/1.html").put("adBannerNo", 1)));
                return ok(AppPrimeCashAnswers.primeState(result));
            }
            default:
                return null;
        }
    }

    // the Nexon account the user signed in with (npSN 0 and no id: none)
    private static void link(User user, long npSN, String id) {
        user.npSN = npSN;
        user.loginID = id;
        user.nexonSN = id.isEmpty() ? "" : String.valueOf(1_000_000L + npSN % 1_000_000L);
        user.nickname = id.isEmpty() ? user.playID : id;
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
