package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the main screen's init data, the
 * unread message loader's read confirmation and the lock screen's impression report, computed from the request; null
 * for the paths it does not serve. The latest version offered is the app's own release (the
 * manifest's versionName); the request's versionName is the phone's Android release.
 */
final class AppEntityAnswers {

    private static final String LATEST_VERSION = "4.4.4";

    private AppEntityAnswers() {
    }

    static byte[] answer(String path, String playID, String body) throws Exception {
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        JSONObject answer = new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "");
        JSONObject result = new JSONObject();
        switch (path) {
            case "/main/initdata.nx": {
                if (request.optInt("versionCode", 0) < 1) {
                    answer.put("errorCode", 1424).put("errorText", "update required").put("errorMessage", "old version");
                    result.put("versionMessage", "Update to " + LATEST_VERSION);
                    break;
                }
                long lastPushId = request.optLong("lastPushId", 0);
                result.put("nxpFriendListVersion", AppMyInfoAnswers.LIST_VERSION)
                        .put("nxpOfficialFriendVersionListInfoList", new JSONArray().put(new JSONObject()
                                .put("playID", "official1").put("nxpFriendVersion", 2).put("bulletVersion", 1).put("config", 5)))
                        .put("unreadPushCount", (int) (lastPushId % 10))
                        .put("requiredYN", "N").put("latestVersion", LATEST_VERSION).put("versionMessage", "")
                        .put("updateAlertYN", "N").put("noticeID", (int) lastPushId + 1).put("eventID", 0)
                        .put("attendanceServiceOff", false).put("resourceURL", "http://127.0.0.1/meta/")
                        .put("isResendAdID", false).put("unreadMessageCount", 2).put("isUnderAge", false)
                        .put("memberATLVersion", 2).put("sexCode", 1).put("birthYear", 1990).put("isBirthday", false);
                break;
            }
            case "/svc/requestProcessReadMessage.nx":
                break;
            case "/svc/getImpressionPlayLock.nx":
            case "/svc/getImpressionAndNextADPlayLock.nx":
                // Ads 1..999 exist; any other execNo is unknown to the server.
                int execNo = request.optInt("execNo", 0);
                if (execNo < 1 || execNo > 999) {
                    answer.put("errorCode", 3101).put("errorText", "unknown ad").put("errorMessage", "execNo " + execNo);
                }
                result.put("returnValue", 0);
                break;
            default:
                return null;
        }
        answer.put("result", result);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }
}
