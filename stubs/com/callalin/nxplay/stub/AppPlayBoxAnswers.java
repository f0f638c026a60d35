package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the inventory's expired play box
 * list (the opened boxes are the user's own, AppPointsAnswers). Null for the paths it does not serve.
 * - /playlock/lotteryExpireHistory.nx: 3 boxes that expired unopened ("expired box N", itemGrade 0,
 *   date 2026-01-0N), paged by the request's pageNo (from 1) and pageSize; hasMore while rows are
 *   left after the page.
 */
final class AppPlayBoxAnswers {

    private AppPlayBoxAnswers() {
    }

    static byte[] answer(String path, String body) throws Exception {
        if (!path.equals("/playlock/lotteryExpireHistory.nx")) {
            return null;
        }
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        int total = 3;
        int pageSize = Math.max(request.optInt("pageSize", 20), 1);
        int from = (Math.max(request.optInt("pageNo", 1), 1) - 1) * pageSize;
        JSONArray list = new JSONArray();
        for (int no = from + 1; no <= Math.min(from + pageSize, total); no++) {
            list.put(new JSONObject().put("resourceID", String.valueOf(no)).put("lotteryName", "expired box " + no)
                    .put("itemName", "").put("itemGrade", 0).put("date", String.format("202601%02d000000", no)));
        }
        return new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "")
                .put("result", new JSONObject().put("historyList", list).put("hasMore", from + pageSize < total))
                .toString().getBytes(StandardCharsets.UTF_8);
    }
}
