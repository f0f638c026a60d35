package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the inventory's play box lists.
 * Null for the paths it does not serve. Both are paged by the request's pageNo (from 1) and
 * pageSize; hasMore while rows are left after the page.
 * - /playlock/lotteryExpireHistory.nx: 3 boxes that expired unopened ("expired box N", itemGrade 0,
 *   date 2026-01-0N).
 * - /playlock/lotteryUseHistory.nx: 25 opened boxes ("box N", "item N", itemGrade N % 2, opened
 *   2026-02-DD, the item usable until 2026-12-31).
 */
final class AppPlayBoxAnswers {

    private AppPlayBoxAnswers() {
    }

    static byte[] answer(String path, String body) throws Exception {
        boolean expired = path.equals("/playlock/lotteryExpireHistory.nx");
        if (!expired && !path.equals("/playlock/lotteryUseHistory.nx")) {
            return null;
        }
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        int total = expired ? 3 : 25;
        int pageSize = Math.max(request.optInt("pageSize", 20), 1);
        int from = (Math.max(request.optInt("pageNo", 1), 1) - 1) * pageSize;
        JSONArray list = new JSONArray();
        for (int no = from + 1; no <= Math.min(from + pageSize, total); no++) {
            JSONObject row = new JSONObject().put("resourceID", String.valueOf(no));
            if (expired) {
                row.put("lotteryName", "expired box " + no).put("itemName", "").put("itemGrade", 0)
                        .put("date", String.format("202601%02d000000", no));
            } else {
                row.put("lotteryName", "box " + no).put("itemName", "item " + no).put("itemGrade", no % 2)
                        .put("date", String.format("202602%02d120000", no)).put("expireDate", "20261231235959");
            }
            list.put(row);
        }
        return new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "")
                .put("result", new JSONObject().put("historyList", list).put("hasMore", from + pageSize < total))
                .toString().getBytes(StandardCharsets.UTF_8);
    }
}
