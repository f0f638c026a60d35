package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the chat list and the point shop,
 * computed from the request; null for the paths it does not serve.
 * - /svc/getFriendInfoList.nx: one friendsInfo entry per requested playID ("playIDs"), its nickname
 *   "nick-" + the playID; a playID starting with "gone" is a withdrawn user (null nickname). No
 *   playIDs gives errorCode 2001.
 * - /playlock/productalllist.nx: page "pageNo" of a shop of three products (a coupon usable at
 *   "store" and two boxes), at most "pageSize" of them; a pageSize below 1 gives errorCode 3002.
 */
final class AppChatShopHistoryAnswers {

    private AppChatShopHistoryAnswers() {
    }

    static byte[] answer(String path, String body) throws Exception {
        if (path.equals("/playlock/productalllist.nx")) {
            return products(body.isEmpty() ? new JSONObject() : new JSONObject(body));
        }
        if (!path.equals("/svc/getFriendInfoList.nx")) {
            return null;
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        JSONObject answer = new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "");
        JSONArray playIDs = request.optJSONArray("playIDs");
        if (playIDs == null || playIDs.length() == 0) {
            answer.put("errorCode", 2001).put("errorText", "playIDs is required").put("errorMessage", "missing playIDs");
        } else {
            JSONArray infos = new JSONArray();
            for (int i = 0; i < playIDs.length(); i++) {
                String playID = playIDs.getString(i);
                JSONObject info = new JSONObject().put("playID", playID).put("userType", 1);
                info.put("nickname", playID.startsWith("gone") ? JSONObject.NULL : "nick-" + playID);
                infos.put(info);
            }
            answer.put("result", new JSONObject().put("friendsInfo", infos));
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] products(JSONObject request) throws Exception {
        JSONObject answer = new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "");
        int pageSize = request.optInt("pageSize", 0);
        if (pageSize < 1) {
            answer.put("errorCode", 3002).put("errorText", "bad page size").put("errorMessage", "pageSize");
        } else {
            JSONArray list = new JSONArray();
            int from = (Math.max(request.optInt("pageNo", 1), 1) - 1) * pageSize;
            for (int no = from + 1; no <= Math.min(from + pageSize, 3); no++) {
                list.put(new JSONObject().put("productNo", no).put("productName", "product " + no)
                        .put("price", 100 * no).put("typeCode", 1).put("usePlace", no == 1 ? "store" : ""));
            }
            answer.put("result", new JSONObject().put("productList", list));
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }
}
