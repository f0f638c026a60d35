package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the friend lists, friend requests
 * and blocks, over the relations AppProfileAnswers keeps (the caller as it names it). Null for the
 * paths it does not serve. The lists go from the highest nexonsn down, 20 a page, each page after
 * the "cut_id" (the last nexonsn of the page before; 0 for the first).
 * - /friend/v1/friends.nx: the caller's friends (nickname, image, favorite flag, no game tags).
 * - /friend/v1/ready/receivedlist.nx, /friend/v1/ready/sentlist.nx: the requests sent to and by
 *   the caller; /friend/v1/block/list.nx: the users the caller blocked.
 * - /friend/v1/ready/accept.nx: both users become friends; /friend/v1/ready/reject.nx: the request
 *   is gone; without a request from "friend_nexonsn" both give errorCode 18009.
 * - /friend/v1/friends/remove.nx, /friend/v1/friends/favorites/settings.nx ("favorites"): end the
 *   friendship or keep the flag; for a user who is no friend errorCode 18000.
 * - /friend/v1/search.nx: the user going by "nickname" and the caller's relation; none 18010.
 * - /friend/v1/myinfo.nx: the number of requests waiting and the caller's chat token.
 */
final class AppFriendAnswers {

    private static final int PAGE = 20;

    private final AppProfileAnswers profiles;

    AppFriendAnswers(AppProfileAnswers profiles) {
        this.profiles = profiles;
    }

    byte[] answer(String path, String playID, String body) throws Exception {
        synchronized (profiles) {
            JSONObject request = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
            String me = playID == null ? "" : playID;
            long mySN = profiles.seen(me);
            long other = request.optLong("friend_nexonsn");
            Map<String, String> relations = profiles.relations;
            switch (path) {
                case "/friend/v1/friends.nx":
                    return page(request, "friends", mySN, "FRIEND", true);
                case "/friend/v1/ready/receivedlist.nx":
                    return page(request, "ready_list", mySN, "READY", false);
                case "/friend/v1/ready/sentlist.nx":
                    return page(request, "ready_list", mySN, "READY", true);
                case "/friend/v1/block/list.nx":
                    return page(request, "block_list", mySN, "BLOCK", true);
                case "/friend/v1/ready/accept.nx":
                case "/friend/v1/ready/reject.nx":
                    if (!relations.remove(other + ">" + mySN, "READY")) {
                        return AppProfileAnswers.error(18009, "There is no such friend request.");
                    }
                    if (path.endsWith("accept.nx")) {
                        relations.put(other + ">" + mySN, "FRIEND");
                        relations.put(mySN + ">" + other, "FRIEND");
                    }
                    return AppProfileAnswers.ok(new JSONObject());
                case "/friend/v1/friends/remove.nx":
                case "/friend/v1/friends/favorites/settings.nx":
                    if (!"FRIEND".equals(relations.get(mySN + ">" + other))) {
                        return AppProfileAnswers.error(18000, "This user is not your friend.");
                    }
                    if (path.endsWith("remove.nx")) {
                        relations.remove(mySN + ">" + other);
                        relations.remove(other + ">" + mySN);
                        profiles.favorites.remove(mySN + ">" + other);
                    } else if (request.optBoolean("favorites")) {
                        profiles.favorites.add(mySN + ">" + other);
                    } else {
                        profiles.favorites.remove(mySN + ">" + other);
                    }
                    return AppProfileAnswers.ok(new JSONObject());
                case "/friend/v1/search.nx": {
                    long found = profiles.byNickname(request.optString("nickname").trim());
                    if (found == 0) {
                        return AppProfileAnswers.error(18010, "No user goes by that nickname.");
                    }
                    return AppProfileAnswers.ok(new JSONObject().put("profile", profiles.user(found))
                            .put("relation", profiles.relation(mySN, found)));
                }
                case "/friend/v1/myinfo.nx":
                    return AppProfileAnswers.ok(new JSONObject().put("unread_message_count", 0)
                            .put("unread_friendready_count", users(mySN, "READY", false).size())
                            .put("sendbird_access_token", "sb-" + mySN));
                default:
                    return null;
            }
        }
    }

    // one page of the users that mySN holds this relation to (outgoing) or that hold it to mySN
    private byte[] page(JSONObject request, String name, long mySN, String relation, boolean outgoing) throws Exception {
        JSONArray list = new JSONArray();
        TreeSet<Long> users = users(mySN, relation, outgoing);
        long cut = request.optLong("cut_id");
        NavigableSet<Long> rest = cut == 0 ? users.descendingSet() : users.headSet(cut, false).descendingSet();
        for (long other : rest) {
            if (list.length() == PAGE) {
                break;
            }
            JSONObject user = profiles.user(other);
            if (relation.equals("FRIEND")) {
                user.put("in_plug", false).put("favorites", profiles.favorites.contains(mySN + ">" + other)).put("game_tags", new JSONArray());
            } else if (relation.equals("READY")) {
                user.put("ready_msg", profiles.messages.getOrDefault(outgoing ? mySN + ">" + other : other + ">" + mySN, "Let's be friends!"));
            }
            list.put(user);
        }
        boolean more = rest.size() > PAGE;
        return AppProfileAnswers.ok(new JSONObject().put(name, list).put("has_more", more));
    }

    private TreeSet<Long> users(long mySN, String relation, boolean outgoing) {
        TreeSet<Long> users = new TreeSet<>();
        for (Map.Entry<String, String> entry : profiles.relations.entrySet()) {
            String[] pair = entry.getKey().split(">");
            if (relation.equals(entry.getValue()) && Long.parseLong(pair[outgoing ? 0 : 1]) == mySN) {
                users.add(Long.parseLong(pair[outgoing ? 1 : 0]));
            }
        }
        return users;
    }
}
