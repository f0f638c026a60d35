package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the official friends' play talk.
 * Null for the paths it does not serve. Each official friend "off-N" (N 1..14) has a talk channel
 * (channelNo N) that starts with three talks of other users ("fan 1".."fan 3", talkNo N*1000+1..3);
 * the user is the playID header. A channel that is not an official friend's gives errorCode 11005
 * (talk closed), as the screen handles it.
 * - /playtalk/list.nx: "pageSize" talks of "nxpFriendPlayID" below "talkNo_CutOld" (0: from the
 *   newest), newest first; the user's own are listType 2, others' 3; talkNo_Cut the last on the page.
 * - /playtalk/create.nx: keeps "content" as the user's newest talk; empty or over 100 characters
 *   gives 11004.
 * - /playtalk/delete.nx: drops the user's talk "talkNo"; another's or an unknown one gives 11002.
 * - /playtalk/report.nx: takes the user's report of another's talk "talkNo"; a second report of it
 *   gives 11001, an own or unknown talk 11002.
 */
final class AppPlayTalkAnswers {

    /** Each channel's talks, oldest first. */
    private final Map<Integer, List<JSONObject>> channels = new HashMap<>();
    /** The talks each user reported, as "user/talkNo". */
    private final Set<String> reports = new HashSet<>();
    private long lastTalk = 100000;

    synchronized byte[] answer(String path, String playID, String body) throws Exception {
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        String user = playID == null ? "" : playID;
        long talkNo = request.optLong("talkNo");
        switch (path) {
            case "/playtalk/list.nx": {
                List<JSONObject> talks = channel(request.optString("nxpFriendPlayID"));
                if (talks == null) {
                    return closed();
                }
                long cut = request.optLong("talkNo_CutOld");
                int size = Math.max(request.optInt("pageSize", 20), 1);
                JSONArray page = new JSONArray();
                long last = 0;
                boolean more = false;
                for (int i = talks.size() - 1; i >= 0; i--) {
                    JSONObject talk = talks.get(i);
                    if (cut > 0 && talk.getLong("talkNo") >= cut) {
                        continue;
                    }
                    if (page.length() == size) {
                        more = true;
                        break;
                    }
                    boolean own = talk.getString("writerName").equals(user);
                    page.put(new JSONObject(talk.toString()).put("isOwner", own).put("listType", own ? 2 : 3));
                    last = talk.getLong("talkNo");
                }
                return ok(new JSONObject().put("channelNo", channelNo(request.optString("nxpFriendPlayID"))).put("talkList", page)
                        .put("totalCount", talks.size()).put("hasMore", more).put("talkNo_Cut", last));
            }
            case "/playtalk/create.nx": {
                List<JSONObject> talks = channel(request.optString("nxpFriendPlayID"));
                String content = request.optString("content").trim();
                if (talks == null) {
                    return closed();
                }
                if (content.isEmpty() || content.length() > 100) {
                    return error(11004, "A talk is 1 to 100 characters.");
                }
                talks.add(talk(++lastTalk, content, user, now()));
                return ok(new JSONObject());
            }
            case "/playtalk/delete.nx":
            case "/playtalk/report.nx": {
                for (List<JSONObject> talks : channels.values()) {
                    for (JSONObject talk : talks) {
                        if (talk.getLong("talkNo") != talkNo) {
                            continue;
                        }
                        boolean own = talk.getString("writerName").equals(user);
                        if (path.equals("/playtalk/delete.nx") && own) {
                            talks.remove(talk);
                            return ok(new JSONObject());
                        }
                        if (path.equals("/playtalk/report.nx") && !own) {
                            return reports.add(user + "/" + talkNo) ? ok(new JSONObject()) : error(11001, "You already reported this talk.");
                        }
                        return error(11002, "Not a talk you can change.");
                    }
                }
                return error(11002, "No such talk.");
            }
            default:
                return null;
        }
    }

    private static int channelNo(String playID) {
        try {
            int no = playID.startsWith("off-") ? Integer.parseInt(playID.substring(4)) : 0;
            return no >= 1 && no <= 14 ? no : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The talks of an official friend's channel, first asked with its three talks; null for no channel. */
    private List<JSONObject> channel(String playID) throws Exception {
        int no = channelNo(playID);
        if (no == 0) {
            return null;
        }
        List<JSONObject> talks = channels.get(no);
        if (talks == null) {
            talks = new ArrayList<>();
            for (int k = 1; k <= 3; k++) {
                talks.add(talk(no * 1000L + k, "Hello from fan " + k + " of official " + no, "fan " + k, String.format("202602%02d120000", k)));
            }
            channels.put(no, talks);
        }
        return talks;
    }

    private static JSONObject talk(long talkNo, String content, String writer, String date) throws Exception {
        return new JSONObject().put("talkNo", talkNo).put("content", content).put("writerName", writer)
                .put("createDate", date).put("modifiedDate", date).put("reportCount", 0);
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static byte[] closed() throws Exception {
        return error(11005, "This play talk is closed.");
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
