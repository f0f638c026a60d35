package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the chat and note rooms and the
 * official friends' keyword events. Null for the paths it does not serve. The caller is the
 * request's playID header (else its access token), its nexonsn as AppProfileAnswers gives it.
 * - /svc/getUnreadMessageList.nx: one received and one sent chat group, one Nexon.com note whose
 *   nickname is the caller, then each note sent to the caller's nexonsn since the last call.
 * - /svc/sendNexonComNote.nx: a note ("msg", Base64) from "sNexonSN" to "rNexonSN", kept for the
 *   recipient; returnValue 0 and its noteSN, or 1 (not sent) when the recipient blocked the sender's
 *   character or no recipient or message is given.
 * - /svc/blockNexonComUser.nx, /svc/unblockNexonComUser.nx: keep or drop the caller's block of the
 *   "bNexonSN"/"bCharacterSN" ("uNexonSN"/"uCharacterSN") character; returnValue 1 and isBlocked.
 * - /svc/getInitDataForNexonComNote.nx: the room's block state, isBlocked 1 when the caller blocked the
 *   "targetNexonSN"/"targetCharacterSN" character in "gameCode" (as kept below), else 0.
 * - /svc/getNexonComCharacterIDList.nx: the caller's two game characters ("g1", "g2").
 * - /svc/getAllFriendListByGame.nx: the character in "gameCode" of each of the caller's friends
 *   (pcGameAllFriendsInfo), as their own character lists give them; none for another game.
 * - /svc/blockFriend.nx, /svc/unblockFriend.nx: keep or drop the caller's block of "blockPlayID"
 *   ("unblockPlayID") and give it back with its date; none gives errorCode 2001. The official friends'
 *   configs (AppGameFeedAnswers, AppMyInfoAnswers) carry it (blocked(...)).
 * - /svc/getInitDataForNXPFriendChat.nx: the official friend "nxpFriendPlayID" (in use, a friend,
 *   blocked as kept above), its default and auto-reply messages; none gives errorCode 2001.
 * - /nxpfriend/messagecount.nx: errorCode 0 for a room "nxpFriendPlayID", else 2001.
 * - /svc/getNXPFriendEventDesc.nx: the event "eventCode" of "nxpFriendPlayID"; either missing 2001.
 * - /svc/enterNXPFriendMultiEvent.nx: returnValue 1 for the first entry of the caller in an event,
 *   2 (already entered) after that; either key missing 2001.
 */
final class AppChatNoteAnswers {

    private final AppProfileAnswers profiles;
    /** The notes waiting for each recipient nexonsn. */
    private final Map<String, List<JSONObject>> notes = new HashMap<>();
    /** Blocks, entries and official friend blocks, each "caller>whom". */
    private final Set<String> blocks = new HashSet<>();
    private long noteSN;

    AppChatNoteAnswers(AppProfileAnswers profiles) {
        this.profiles = profiles;
    }

    /** Whether the caller (as answer(...) names it) blocked the official friend playID and did not unblock it since. */
    synchronized boolean blocked(String caller, String playID) {
        return blocks.contains((caller == null ? "" : caller) + ">" + playID);
    }

    synchronized byte[] answer(String path, String playID, String body) throws Exception {
        JSONObject request = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        String me = playID == null ? "" : playID;
        long mySN = profiles.seen(me);
        String official = request.optString("nxpFriendPlayID");
        String eventCode = request.optString("eventCode");
        switch (path) {
            case "/svc/getUnreadMessageList.nx": {
                JSONArray received = new JSONArray().put(new JSONObject().put("sNexonSN", "1").put("sCharacterSN", "2")
                        .put("sCharacterNickname", me).put("rNexonSN", "3").put("rCharacterSN", "4")
                        .put("rCharacterNickname", "receiver").put("gameName", "game").put("gameCode", "g"));
                List<JSONObject> mine = notes.remove(String.valueOf(mySN));
                for (JSONObject note : mine == null ? new ArrayList<JSONObject>() : mine) {
                    received.put(note);
                }
                return AppProfileAnswers.ok(new JSONObject().put("receive", new JSONArray().put(new JSONObject()))
                        .put("send", new JSONArray().put(new JSONObject())).put("rNexonComNote", received));
            }
            case "/svc/sendNexonComNote.nx": {
                String to = request.optString("rNexonSN");
                String from = request.optString("sNexonSN") + "." + request.optString("sCharacterSN");
                if (to.isEmpty() || request.optString("msg").isEmpty()
                        || blocks.contains(to + ">" + from + "@" + request.optString("gameCode"))) {
                    return AppProfileAnswers.ok(new JSONObject().put("returnValue", 1));
                }
                String game = request.optString("gameCode");
                notes.computeIfAbsent(to, k -> new ArrayList<>()).add(new JSONObject().put("sNexonSN", request.optString("sNexonSN"))
                        .put("sCharacterSN", request.optString("sCharacterSN")).put("sCharacterNickname", profiles.nickname(me))
                        .put("rNexonSN", to).put("rCharacterSN", request.optString("rCharacterSN"))
                        .put("rCharacterNickname", "character " + request.optString("rCharacterSN"))
                        .put("gameName", "game " + game).put("gameCode", game));
                return AppProfileAnswers.ok(new JSONObject().put("returnValue", 0).put("noteSN", ++noteSN));
            }
            case "/svc/blockNexonComUser.nx":
            case "/svc/unblockNexonComUser.nx": {
                boolean block = path.startsWith("/svc/block");
                String prefix = block ? "b" : "u";
                String whom = mySN + ">" + request.optString(prefix + "NexonSN") + "." + request.optString(prefix + "CharacterSN")
                        + "@" + request.optString("gameCode");
                if (block) {
                    blocks.add(whom);
                } else {
                    blocks.remove(whom);
                }
                return AppProfileAnswers.ok(new JSONObject().put("returnValue", 1).put("isBlocked", block));
            }
            case "/svc/getInitDataForNexonComNote.nx":
                return AppProfileAnswers.ok(new JSONObject().put("isBlocked", blocks.contains(mySN + ">" + request.optString("targetNexonSN")
                        + "." + request.optString("targetCharacterSN") + "@" + request.optString("gameCode")) ? 1 : 0));
            case "/svc/getAllFriendListByGame.nx": {
                String game = request.optString("gameCode");
                TreeSet<Long> friends = new TreeSet<>();
                for (Map.Entry<String, String> relation : profiles.relations.entrySet()) {
                    if ("FRIEND".equals(relation.getValue()) && relation.getKey().startsWith(mySN + ">")) {
                        friends.add(Long.parseLong(relation.getKey().substring(relation.getKey().indexOf('>') + 1)));
                    }
                }
                JSONArray characters = new JSONArray();
                for (long friend : game.matches("g[12]") ? friends : new TreeSet<Long>()) {
                    int no = game.charAt(1) - '0';
                    characters.put(new JSONObject().put("characterName", profiles.user(friend).optString("nickname") + " hero " + no)
                            .put("characterSN", String.valueOf(friend % 1000 * 10 + no)).put("reprPicture", "").put("nexonSN", String.valueOf(friend)));
                }
                return AppProfileAnswers.ok(new JSONObject().put("pcGameAllFriendsInfo", characters));
            }
            case "/svc/getNexonComCharacterIDList.nx": {
                JSONArray characters = new JSONArray();
                for (int no = 1; no <= 2; no++) {
                    characters.put(new JSONObject().put("gameCode", "g" + no).put("gameName", "Game " + no)
                            .put("characterSN", String.valueOf(mySN % 1000 * 10 + no)).put("characterName", profiles.nickname(me) + " hero " + no)
                            .put("reprPicture", "").put("nexonSN", String.valueOf(mySN)));
                }
                return AppProfileAnswers.ok(new JSONObject().put("success", true).put("characterIDList", characters));
            }
            case "/svc/blockFriend.nx":
            case "/svc/unblockFriend.nx": {
                boolean block = path.startsWith("/svc/block");
                String whom = request.optString(block ? "blockPlayID" : "unblockPlayID");
                if (whom.isEmpty()) {
                    return AppProfileAnswers.error(2001, "playID is required");
                }
                if (block) {
                    blocks.add(me + ">" + whom);
                } else {
                    blocks.remove(me + ">" + whom);
                }
                long now = System.currentTimeMillis();
                return AppProfileAnswers.ok(new JSONObject().put("addFriendsResult", new JSONArray()
                        .put(new JSONObject().put("playID", whom).put("addDate", now))).put("addDate", now));
            }
            case "/svc/getInitDataForNXPFriendChat.nx":
                if (official.isEmpty()) {
                    return AppProfileAnswers.error(2001, "nxpFriendPlayID is required");
                }
                int config = 1 | 1 << 10 | (blocked(me, official) ? 1 << 1 : 0);
                return AppProfileAnswers.ok(new JSONObject().put("officialFriendInfo", new JSONObject().put("playID", official)
                        .put("nickName", "Official " + official).put("config", config))
                        .put("defaultMessage", "Welcome to " + official + ", " + profiles.nickname(me) + "!")
                        .put("autoReplyMessage", official + " will answer soon."));
            case "/nxpfriend/messagecount.nx":
                return official.isEmpty() ? AppProfileAnswers.error(2001, "nxpFriendPlayID is required") : AppProfileAnswers.ok(new JSONObject());
            case "/svc/getNXPFriendEventDesc.nx":
            case "/svc/enterNXPFriendMultiEvent.nx": {
                if (official.isEmpty() || eventCode.isEmpty()) {
                    return AppProfileAnswers.error(2001, "nxpFriendPlayID and eventCode are required");
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                JSONObject event = new JSONObject().put("eventCode", eventCode).put("eventTitle", "Event " + eventCode)
                        .put("eventDesc", "Send a keyword to " + official + " to enter event " + eventCode + ".")
                        .put("nxpFriendPlayID", official).put("sendDate", format.format(new Date()));
                if (path.contains("enter")) {
                    event.put("returnValue", blocks.add(me + ">event " + official + "/" + eventCode) ? 1 : 2);
                }
                return AppProfileAnswers.ok(event);
            }
            default:
                return null;
        }
    }
}
