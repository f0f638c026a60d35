package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the notification settings and the
 * safety center, one instance per server: per user (the playID header, else the accessToken) it keeps
 * the notification kinds switched on, the sign-in request waiting for a fingerprint and the history
 * of the requests answered. Null for the paths it does not serve.
 * - /svc/getNotificationList.nx: the user's four notification kinds (friend requests, chat, events,
 *   sign-in alerts = type 71), each with whether it is on (all but events at first).
 * - /svc/setNotificationList.nx: each entry of "notification" switches its kind, read by "type" and
 *   "enableFlag" (the range screen) or by "key" and "status" Y/N (the sign-in alert toggle); no
 *   entry gives errorCode 1201.
 * - /svc/getNexonComSecureStatus.nx: the user's protections, from the bits of the user's name
 *   (isUsePlayPass stays off).
 * - /easyauth/isrequest.nx, /qrcode/isrequest.nx: the user's waiting sign-in request (isRequest,
 *   its message and time; one waits from the server's start, and a QR code's token starts another);
 *   no authKey, or no QR token, gives 16004.
 * - /easyauth/approve.nx, /qrcode/approve.nx: the waiting request is answered (reasonCode 0
 *   approved, 100 refused, other failed) and goes into the history; no waiting request gives 16001,
 *   an approval without "enc" 16002, an unknown QR token 16004.
 * - /easyauth/history.nx: the history newest first, "size" entries after "cutId" (the id of the
 *   last entry of the page before, 0 for the first page; historyCutId 0 when nothing is left).
 *   Each user starts with two approved requests.
 */
final class AppSafetyAnswers {

    private static final String[] KINDS = {"1", "Friend requests", "2", "Chat messages", "3", "Events and benefits", "71", "Sign-in alerts"};

    private final Map<String, Map<Integer, Boolean>> notifications = new HashMap<>();
    private final Map<String, JSONObject> waiting = new HashMap<>();
    private final Map<String, List<JSONObject>> history = new HashMap<>();
    private final long started = System.currentTimeMillis();

    synchronized byte[] answer(String path, String playID, String accessToken, String body) throws Exception {
        if (!path.startsWith("/easyauth/") && !path.startsWith("/qrcode/") && !path.equals("/svc/getNotificationList.nx")
                && !path.equals("/svc/setNotificationList.nx") && !path.equals("/svc/getNexonComSecureStatus.nx")) {
            return null;
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        String user = String.valueOf(playID != null && !playID.isEmpty() ? playID : accessToken);
        if (path.equals("/svc/getNexonComSecureStatus.nx")) {
            int bits = user.hashCode();
            return ok(new JSONObject().put("isLimitedRegion", (bits & 1) != 0).put("isUseOTP", (bits & 2) != 0)
                    .put("isCashUseBlock", (bits & 4) != 0).put("isFakeAuth", (bits & 8) != 0).put("isMvnoAuth", (bits & 16) != 0)
                    .put("isUsePlayPass", false));
        }
        if (path.endsWith("NotificationList.nx")) {
            return notifications(path, user, request);
        }
        if (!waiting.containsKey(user) && !history.containsKey(user)) {
            waiting.put(user, new JSONObject().put("authMessage", "Sign-in on a PC").put("time", started));
        }
        if (!history.containsKey(user)) {
            history.put(user, new ArrayList<>(List.of(entry(1, "Sign-in on a PC", 0, started - 2 * 86400000L),
                    entry(2, "Sign-in on a PC", 0, started - 86400000L))));
        }
        List<JSONObject> done = history.get(user);
        boolean qr = path.startsWith("/qrcode/");
        String token = request.optString("token");
        if (path.endsWith("/isrequest.nx")) {
            if (request.optString("authKey").isEmpty() || qr && token.isEmpty()) {
                return error(16004, "The request could not be read.");
            }
            if (qr) {
                waiting.put(user, new JSONObject().put("authMessage", "QR code sign-in on a PC").put("time", System.currentTimeMillis()).put("token", token));
            }
            JSONObject request0 = waiting.get(user);
            return ok(request0 == null ? new JSONObject().put("isRequest", false)
                    : new JSONObject().put("isRequest", true).put("authMessage", request0.getString("authMessage")).put("time", request0.getLong("time")));
        }
        if (path.equals("/easyauth/history.nx")) {
            long cutId = request.optLong("cutId");
            int size = Math.max(1, request.optInt("size", 15));
            JSONArray page = new JSONArray();
            long last = 0;
            for (int i = done.size() - 1; i >= 0 && page.length() < size; i--) {
                if (cutId == 0 || done.get(i).getLong("id") < cutId) {
                    page.put(done.get(i));
                    last = done.get(i).getLong("id");
                }
            }
            return ok(new JSONObject().put("historyList", page).put("historyCutId", last > 1 ? last : 0));
        }
        JSONObject request0 = waiting.get(user);
        if (request0 == null) {
            return error(16001, "There is no sign-in request to answer.");
        }
        if (qr && !token.equals(request0.optString("token"))) {
            return error(16004, "The QR code is not known.");
        }
        int reasonCode = request.optInt("reasonCode");
        if (reasonCode == 0 && request.optString("enc").isEmpty()) {
            return error(16002, "The approval carries no signature.");
        }
        waiting.remove(user);
        done.add(entry(done.size() + 1, request0.getString("authMessage"), reasonCode == 0 ? 0 : reasonCode == 100 ? 1 : 2, System.currentTimeMillis()));
        return ok(new JSONObject());
    }

    private byte[] notifications(String path, String user, JSONObject request) throws Exception {
        Map<Integer, Boolean> kinds = notifications.computeIfAbsent(user, k -> {
            Map<Integer, Boolean> m = new LinkedHashMap<>();
            for (int i = 0; i < KINDS.length; i += 2) {
                m.put(Integer.parseInt(KINDS[i]), i != 4);
            }
            return m;
        });
        if (path.equals("/svc/setNotificationList.nx")) {
            JSONArray list = request.optJSONArray("notification");
            if (list == null || list.length() == 0) {
                return error(1201, "notification is required");
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject e = list.getJSONObject(i);
                if (e.has("key")) {
                    kinds.put(Integer.parseInt(e.getString("key")), "Y".equals(e.optString("status")));
                } else {
                    kinds.put(e.getInt("type"), e.optBoolean("enableFlag"));
                }
            }
            return ok(new JSONObject());
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < KINDS.length; i += 2) {
            int type = Integer.parseInt(KINDS[i]);
            list.put(new JSONObject().put("type", type).put("title", KINDS[i + 1])
                    .put("description", "Notify me about " + KINDS[i + 1].toLowerCase()).put("enableFlag", kinds.get(type))
                    .put("newFlagLeft", type == 71 ? 3 : 0));
        }
        return ok(new JSONObject().put("notification", list));
    }

    private static JSONObject entry(long id, String message, int status, long time) throws Exception {
        return new JSONObject().put("id", id).put("authMessage", message).put("authStatus", status)
                .put("authStatusText", status == 0 ? "Approved" : status == 1 ? "Refused" : "Failed")
                .put("contentDate", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(time)));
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
