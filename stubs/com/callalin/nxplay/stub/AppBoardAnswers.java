package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the notice and event boards, the
 * notification center and the push statistics. Null for the paths it does not serve.
 * - /svc/getNewNoticeList.nx: page "pageNum" (or "pageNo", from 1) of the 12 notices, ten a page,
 *   newest first: postSN 112..101, "Notice N" (N = postSN - 100), posted 2026-01-N; each row both
 *   as the list screen reads it (noticeListEntities) and as the folding screen does (list, with
 *   its contents), and totalCount 12.
 * - /svc/getNewNoticeInfo.nx: the notice "postSN"; an unknown one gives errorCode 7101.
 * - /svc/getNewEventList.nx: the 3 events, postSN 203..201, "Event N", held 2026-0N-01 to 2026-0N-28.
 * - /svc/getNewEventInfo.nx: the event "postSN" with its description; an unknown one gives 7102.
 * - /alert/list.nx: the asking user's (playID header) 25 alerts, ids 125..101 newest first, sent
 *   one hour apart until now; "size" of them below "cutId" (0: from the newest), hasMore while
 *   older ones are left, and the center's notice line.
 * - /svc/stats.nx: errorCode 0 for a "pushRequestKey", 7103 without one.
 */
final class AppBoardAnswers {

    private static final int[] ALERT_TYPES = {61, 71, 73, 400, 83, 201};
    private static final String[] ALERT_TEXTS = {"You got 100 points.", "A new device signed in.", "Your cash was charged.",
            "You have a new friend.", "Your inquiry was answered.", "See this week's news."};

    private AppBoardAnswers() {
    }

    static byte[] answer(String path, String playID, String body) throws Exception {
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        int postSN = request.optInt("postSN");
        switch (path) {
            case "/svc/getNewNoticeList.nx": {
                int page = Math.max(request.optInt("pageNum", request.optInt("pageNo", 1)), 1);
                JSONArray rows = new JSONArray();
                JSONArray boards = new JSONArray();
                for (int sn = 112 - (page - 1) * 10; sn > Math.max(100, 102 - (page - 1) * 10); sn--) {
                    rows.put(new JSONObject().put("postSN", sn).put("title", "Notice " + (sn - 100)).put("createdDate", noticeDate(sn)));
                    boards.put(new JSONObject().put("title", "Notice " + (sn - 100)).put("contents", noticeText(sn)).put("img", "")
                            .put("isNewYN", sn == 112 ? "Y" : "N"));
                }
                return ok(new JSONObject().put("noticeListEntities", rows).put("list", boards).put("totalCount", 12));
            }
            case "/svc/getNewNoticeInfo.nx":
                if (postSN < 101 || postSN > 112) {
                    return error(7101, "no such notice");
                }
                return ok(new JSONObject().put("postSN", postSN).put("title", "Notice " + (postSN - 100))
                        .put("content", noticeText(postSN)).put("createdDate", noticeDate(postSN)));
            case "/svc/getNewEventList.nx": {
                JSONArray rows = new JSONArray();
                for (int sn = 203; sn >= 201; sn--) {
                    rows.put(event(sn));
                }
                return ok(new JSONObject().put("eventListEntities", rows));
            }
            case "/svc/getNewEventInfo.nx":
                if (postSN < 201 || postSN > 203) {
                    return error(7102, "no such event");
                }
                return ok(event(postSN).put("img", "").put("description", "Play during event " + (postSN - 200) + " for double points."));
            case "/alert/list.nx": {
                long cutId = request.optLong("cutId");
                int size = Math.max(request.optInt("size", 20), 1);
                long now = System.currentTimeMillis();
                JSONArray alerts = new JSONArray();
                long id = cutId <= 0 ? 125 : Math.min(cutId - 1, 125);
                for (; id >= 101 && alerts.length() < size; id--) {
                    int kind = (int) (id % ALERT_TYPES.length);
                    alerts.put(new JSONObject().put("id", id).put("pushType", ALERT_TYPES[kind])
                            .put("message", ALERT_TEXTS[kind] + (playID == null ? "" : " (" + playID + ")"))
                            .put("extraDataJson", "{}").put("sendTime", now - (125 - id) * 3600000L));
                }
                return ok(new JSONObject().put("pushHistories", alerts).put("hasMore", id >= 101)
                        .put("notice", "Alerts are kept for 30 days.").put("landingURL", ""));
            }
            case "/svc/stats.nx":
                return request.optString("pushRequestKey").isEmpty() ? error(7103, "pushRequestKey is required") : ok(new JSONObject());
            default:
                return null;
        }
    }

    private static String noticeDate(int sn) {
        return String.format("202601%02d090000000", sn - 100);
    }

    private static String noticeText(int sn) {
        return "The service is checked on day " + (sn - 100) + " from 2 to 4 a.m.";
    }

    private static JSONObject event(int sn) throws Exception {
        int no = sn - 200;
        return new JSONObject().put("postSN", sn).put("title", "Event " + no)
                .put("eventStartDatetime", String.format("20260%d01000000000", no))
                .put("eventFinishDatetime", String.format("20260%d28235959000", no));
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
