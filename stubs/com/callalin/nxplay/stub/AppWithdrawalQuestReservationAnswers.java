package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the withdrawal, the quest list and
 * the reservations, one instance per server. Null for the paths it does not serve.
 * - /svc/deleteProfileImage.nx, /svc/unregisterNXP.nx: errorCode 0 for a signed-in request
 *   (accessToken header); without one errorCode 2400. unregisterNXP forgets the user's joins.
 * - /svc/getQuestListPlayLock.nx: the quest contract "contractNo" (3000..3999): its title, appID,
 *   adCategory 109, notice status "1" and two quests (execNo contractNo*10+1 open, +2 done, status
 *   6); another contractNo gives returnValue 39000 (no such product).
 * - /svc/joinQuestPlayLock.nx: the contract "adKey" (its number as text), with the adID the caller
 *   has (empty when the device gives none): the user's (accessToken's) first join of a known
 *   contract gives remainType 1 (all quests joined), a repeated one remainType 2 (already joined);
 *   an unknown contract returnValue 39000.
 * - /svc/getAdvanceReservationViewPlayLock.nx: the reservable product "execNo" (or "executionNo", as
 *   the coupon book screen names it; 4000..4999): its
 *   title, texts, the description "content" (html, "reserve execNo" and ten times "reserve execNo
 *   opens soon.", past the 200 bytes the screens shorten), completedTotalCount 1000 + the
 *   reservations made, isCompleted once reserved;
 *   another execNo gives returnValue 39000 (no such product).
 * - /svc/registerAdvanceReservationPlayLock.nx: a known execNo's first reservation returnValue 1,
 *   a repeated one 70001 (already reserved); another execNo 70002 (reservation ended).
 */
final class AppWithdrawalQuestReservationAnswers {

    /** accessToken -> contractNos the user joined. */
    private final Map<String, java.util.Set<String>> joins = new HashMap<>();
    /** execNo of the products reserved. */
    private final java.util.Set<Integer> reserved = new java.util.HashSet<>();

    byte[] answer(String path, String accessToken, String body) throws Exception {
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        boolean signedIn = accessToken != null && !accessToken.isEmpty();
        if (path.equals("/svc/deleteProfileImage.nx") || path.equals("/svc/unregisterNXP.nx")) {
            if (!signedIn) {
                return error(2400, "no account");
            }
            if (path.contains("unregister")) {
                synchronized (this) {
                    joins.remove(accessToken);
                }
            }
            return ok(new JSONObject());
        }
        if (path.equals("/svc/getQuestListPlayLock.nx")) {
            long contractNo = Long.parseLong(request.optString("contractNo", "0"));
            if (contractNo < 3000 || contractNo > 3999) {
                return ok(new JSONObject().put("returnValue", 39000));
            }
            JSONArray quests = new JSONArray()
                    .put(quest(contractNo * 10 + 1, 1))
                    .put(quest(contractNo * 10 + 2, 6));
            return ok(new JSONObject().put("returnValue", 0).put("title", "quests " + contractNo)
                    .put("appID", "com.callalin.quest" + contractNo).put("adCategory", 109).put("status", "1")
                    .put("noticeTitle", "notice " + contractNo).put("noticeDescription", "<b>join</b> the quests")
                    .put("resourceID", "").put("questList", quests));
        }
        if (path.equals("/svc/getAdvanceReservationViewPlayLock.nx") || path.equals("/svc/registerAdvanceReservationPlayLock.nx")) {
            int execNo = request.optInt("execNo", request.optInt("executionNo"));
            boolean known = execNo >= 4000 && execNo <= 4999;
            synchronized (this) {
                if (path.contains("register")) {
                    return ok(new JSONObject().put("returnValue", !known ? 70002 : reserved.add(execNo) ? 1 : 70001));
                }
                if (!known) {
                    return ok(new JSONObject().put("returnValue", 39000));
                }
                return ok(new JSONObject().put("returnValue", 0).put("title", "reserve " + execNo)
                        .put("shortDescription", "coming soon " + execNo).put("publishDate", "2026.12.24")
                        .put("rewardText", "100 points").put("completedTotalCount", 1000 + reserved.size())
                        .put("completedRecommendCount", 0).put("recommendText", "reserve " + execNo + " with me")
                        .put("screenshotList", new JSONArray()).put("movieList", new JSONArray())
                        .put("content", "<b>reserve " + execNo + "</b><br>" + ("reserve " + execNo + " opens soon. ").repeat(10))
                        .put("isCompleted", reserved.contains(execNo)).put("reserveStatus", 1));
            }
        }
        if (path.equals("/svc/joinQuestPlayLock.nx")) {
            String contractNo = request.optString("adKey");
            if (!contractNo.matches("3[0-9]{3}")) {
                return ok(new JSONObject().put("returnValue", 39000));
            }
            boolean first;
            synchronized (this) {
                first = joins.computeIfAbsent(String.valueOf(accessToken), k -> new java.util.HashSet<>()).add(contractNo);
            }
            return ok(new JSONObject().put("returnValue", 0).put("remainType", first ? 1 : 2));
        }
        return null;
    }

    private static JSONObject quest(long execNo, int status) throws Exception {
        return new JSONObject().put("execNo", execNo).put("title", "quest " + execNo).put("message", "play " + execNo)
                .put("status", status).put("rewardType", 1).put("rewardValue", 10)
                .put("landingURI", "https://quest.example/" + execNo).put("adCategory", 109);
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
