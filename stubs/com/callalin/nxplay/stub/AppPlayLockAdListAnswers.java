package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the lock screen's ad list,
 * computed from the request; null for the paths it does not serve.
 * - /svc/getWrapSetInfoMetaInfoADListActionCompletedListPlayLock.nx: for an adVersion other than
 *   the current one ("v2"), the ad list of version "v2": one CPH ad (adCategory 2, execNo 11) and
 *   one CPI ad (adCategory 101, execNo 12), both of set 1; for "v2" itself no ad list (the stored
 *   one stays). A requestKey below 0 gives errorCode 3001.
 */
final class AppPlayLockAdListAnswers {

    private AppPlayLockAdListAnswers() {
    }

    static byte[] answer(String path, String body) throws Exception {
        if (!path.equals("/svc/getWrapSetInfoMetaInfoADListActionCompletedListPlayLock.nx")) {
            return null;
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        JSONObject answer = new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "");
        JSONObject result = new JSONObject();
        if (request.optInt("requestKey", 0) < 0) {
            answer.put("errorCode", 3001).put("errorText", "bad request key").put("errorMessage", "requestKey");
        } else if (!"v2".equals(request.optString("adVersion", ""))) {
            result.put("adVersion", "v2").put("adList", new JSONArray()
                    .put(ad(11, 2, "cph ad"))
                    .put(ad(12, 101, "cpi ad")));
        }
        answer.put("result", result);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject ad(int execNo, int category, String title) throws Exception {
        return new JSONObject().put("setNo", 1).put("execNo", execNo).put("contractNo", 100 + execNo)
                .put("adCategory", category).put("title", title).put("resourceID", "r" + execNo)
                .put("appID", "app" + execNo).put("startTime", "20260101000000").put("endTime", "20991231000000");
    }
}
