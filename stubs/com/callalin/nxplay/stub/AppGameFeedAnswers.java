package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the games, the official friends'
 * homes and their feeds. Null for the paths it does not serve. The official friends are those of
 * /svc/nxpfriend/list.nx ("Official N", playID "off-N", N 1..14); each has three posts, objectID
 * "off-N.P" (P 3, 2, 1, newest first). The user is the playID header (else the access token), the
 * writer's nexonSN its hash. A friend's config carries the user's own bits: added (0) once the user
 * added it, blocked (1) while AppChatNoteAnswers keeps the user's block of it.
 * - /svc/addFriendByPlayID.nx: read only, to keep the official friends the user added (the server
 *   itself answers it).
 * - /game/list.nx: four games, each the game of official friend off-N (N 1..4), "Game N";
 *   officialFriend true for those the user added.
 * - /game/feedlist.nx: the posts of the official friends the user added, five a page after
 *   "objectCutID" ("0" first), the cut the page's last objectID; no friend added gives an empty cut
 *   and userNxpFriendCount 0.
 * - /svc/getFeedList.nx: the posts of "nxpFriendPlayID", paged the same way, two a page.
 * - /svc/nxpfriend/view.nx: the home of "playID" (version 1, feed and description shown, talk on,
 *   the user's bits; off-N has N+1 menus, "Menu K", whose links are this server's
 *   /officialfriend/off-N/menu/K.html); an unknown playID gives errorCode 7001.
 * - /officialfriend/off-N/menu/K.html: a plain HTML page naming the friend and its menu.
 * - /officialfriend/off-N/profile.png (its thumbnail profile_s.png too): the friend's picture, the
 *   profileImageURL of its answers, a plain PNG of one colour, its own for each N; the coupon book's
 *   official friend's too (AppMyInfoAnswers.COUPON_BOOK in place of off-N).
 * - /svc/nxpfriend/nonversion.nx: every official friend's friend count and config (in use, listed,
 *   talk on, description and feed shown, the user's bits).
 * - /svc/getFeedInfo.nx: the post "feedObjectID" with the count of comments kept for it; an unknown
 *   post gives 7002.
 * - /svc/setFeedComment.nx: keeps "feedComment" on the post and answers it (objectID "cmt-K");
 *   an unknown post gives 7002, an empty or longer than 100 characters comment 7003.
 * - /svc/feedNewCommentList.nx: the comments kept on "feedObjectID", oldest first, five a page after
 *   the comment "objectCutID" (none or unknown: the first), the cut the page's last; an unknown post
 *   gives 7002.
 * - /svc/deleteFeedComment.nx: drops the user's comment "commentObjectID"; another's or an
 *   unknown one gives 7004.
 */
final class AppGameFeedAnswers {

    private static final int OFFICIAL_FRIENDS = 14;
    private static final int POSTS = 3;
    private static final int PAGE = 5;
    private static final int HOME_PAGE = 2;
    /** The config bits of view.nx and nonversion.nx: in use, listed, talk on, description and feed shown. */
    private static final int LISTED = (1 << 10) | (1 << 9) | (1 << 8) | (1 << 7) | (1 << 5);

    /** The official friends each user (playID) added, in the order added. */
    private final Map<String, Set<Integer>> added = new HashMap<>();
    /** The comments kept on each post, by comment objectID. */
    private final Map<String, Map<String, JSONObject>> comments = new HashMap<>();
    private int lastComment;
    /** Keeps each user's blocks of official friends. */
    private final AppChatNoteAnswers blocks;

    AppGameFeedAnswers(AppChatNoteAnswers blocks) {
        this.blocks = blocks;
    }

    synchronized byte[] answer(String path, String host, String playID, String body) throws Exception {
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        String user = playID == null ? "" : playID;
        Set<Integer> mine = added.computeIfAbsent(user, k -> new LinkedHashSet<>());
        if (path.matches("/officialfriend/off-\\d+/menu/\\d+\\.html")) {
            String[] parts = path.split("/");
            return ("<html><body><h1>Official " + parts[2].substring(4) + "</h1><p>Menu " + parts[4].replace(".html", "")
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        String pictured = path.matches("/officialfriend/[^/]+/profile(_s)?\\.png") ? path.split("/")[2] : "";
        if (officialNo(pictured) > 0 || pictured.equals(AppMyInfoAnswers.COUPON_BOOK)) {
            // hues apart around the colour wheel, one a friend (the coupon book's the first)
            return AppProfileAnswers.picture(240, 240, java.awt.Color.HSBtoRGB(officialNo(pictured) / (OFFICIAL_FRIENDS + 1f), 0.45f, 0.8f));
        }
        switch (path) {
            case "/svc/addFriendByPlayID.nx": {
                JSONArray ids = request.optJSONArray("playIDs");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    int no = officialNo(ids.optString(i));
                    if (no > 0) {
                        mine.add(no);
                    }
                }
                return null;
            }
            case "/game/list.nx": {
                JSONArray games = new JSONArray();
                for (int no = 1; no <= 4; no++) {
                    games.put(new JSONObject().put("playID", "off-" + no).put("gameName", "Game " + no)
                            .put("genre", no % 2 == 0 ? "RPG" : "Puzzle").put("event", no == 1).put("imageUrl", "")
                            .put("storeUrl", "market://details?id=com.callalin.game" + no).put("landingUrl", "")
                            .put("stateList", new JSONArray().put(new JSONObject().put("stateName", no == 1 ? "NEW" : "UPDATE")))
                            .put("appType", new JSONArray().put(2)).put("officialFriend", mine.contains(no)));
                }
                return ok(new JSONObject().put("gameList", games));
            }
            case "/game/feedlist.nx": {
                if (mine.isEmpty()) {
                    return ok(new JSONObject().put("objectCutID", "").put("userNxpFriendCount", 0).put("hasMore", false));
                }
                List<String> posts = new ArrayList<>();
                for (int no : mine) {
                    posts.addAll(postsOf(no));
                }
                return ok(page(posts, request.optString("objectCutID", "0"), PAGE).put("userNxpFriendCount", mine.size()));
            }
            case "/svc/getFeedList.nx": {
                int no = officialNo(request.optString("nxpFriendPlayID"));
                if (no == 0) {
                    return error(7001, "no such official friend", null);
                }
                return ok(page(postsOf(no), request.optString("objectCutID", "0"), HOME_PAGE).put("userNxpFriendCount", mine.size()));
            }
            case "/svc/nxpfriend/view.nx": {
                int no = officialNo(request.optString("playID"));
                if (no == 0) {
                    return error(7001, "no such official friend", new JSONObject());
                }
                JSONArray menus = new JSONArray();
                for (int k = 1; k <= no + 1; k++) {
                    menus.put(new JSONObject().put("title", "Menu " + k).put("iconType", "none")
                            .put("linkUrl", "http://" + host + "/officialfriend/off-" + no + "/menu/" + k + ".html"));
                }
                return ok(friend(no, user, host, LISTED).put("versionFromServer", 1).put("bulletVersionFromServer", 1).put("menuListJsonString", menus.toString())
                        .put("description", "News and events of Game " + no + ".").put("bgImageURL", "")
                        .put("homeBgColor", 0xFF2B3A55L).put("homeTextColor", 0xFFFFFFFFL).put("homeMenuBGColor", 0xFF44557AL));
            }
            case "/svc/nxpfriend/nonversion.nx": {
                JSONArray list = new JSONArray();
                for (int no = 1; no <= OFFICIAL_FRIENDS; no++) {
                    list.put(friend(no, user, host, LISTED));
                }
                return ok(new JSONObject().put("friendList", list));
            }
            case "/svc/getFeedInfo.nx": {
                String objectID = request.optString("feedObjectID");
                int no = postFriend(objectID);
                if (no == 0) {
                    return error(7002, "no such post", new JSONObject());
                }
                return ok(post(objectID, no).put("commentCount", commentsOf(objectID).size()).put("nickname", "Official " + no)
                        .put("profileImageUrl", ""));
            }
            case "/svc/setFeedComment.nx": {
                String objectID = request.optString("feedObjectID");
                String text = request.optString("feedComment");
                if (postFriend(objectID) == 0) {
                    return error(7002, "no such post", new JSONObject());
                }
                if (text.trim().isEmpty() || text.length() > 100) {
                    return error(7003, "a comment is 1 to 100 characters", new JSONObject());
                }
                String commentID = "cmt-" + (++lastComment);
                JSONObject comment = new JSONObject().put("objectID", commentID).put("objectIDOwner", objectID).put("content", text)
                        .put("createdDate", now()).put("managerYN", 0).put("writerName", user)
                        .put("nexonSNWriter", String.valueOf(Math.abs((long) user.hashCode()))).put("profileImageUrl", "");
                commentsOf(objectID).put(commentID, comment);
                return ok(comment);
            }
            case "/svc/feedNewCommentList.nx": {
                String objectID = request.optString("feedObjectID");
                if (postFriend(objectID) == 0) {
                    return error(7002, "no such post", new JSONObject());
                }
                List<String> kept = new ArrayList<>(commentsOf(objectID).keySet());
                int from = kept.indexOf(request.optString("objectCutID")) + 1;
                JSONArray list = new JSONArray();
                String last = "";
                for (int i = from; i < Math.min(from + PAGE, kept.size()); i++) {
                    last = kept.get(i);
                    list.put(commentsOf(objectID).get(last));
                }
                return ok(new JSONObject().put("commentList", list).put("objectCutID", last).put("hasMore", from + PAGE < kept.size()));
            }
            case "/svc/deleteFeedComment.nx": {
                String commentID = request.optString("commentObjectID");
                for (Map<String, JSONObject> kept : comments.values()) {
                    JSONObject comment = kept.get(commentID);
                    if (comment != null && comment.getString("writerName").equals(user)) {
                        kept.remove(commentID);
                        return ok(new JSONObject());
                    }
                }
                return error(7004, "no such comment of yours", new JSONObject());
            }
            default:
                return null;
        }
    }

    /** The official friends (N of "off-N") the user (playID) added, in the order added. */
    synchronized Set<Integer> added(String playID) {
        return new LinkedHashSet<>(added.getOrDefault(playID == null ? "" : playID, new LinkedHashSet<>()));
    }

    /** N of an official friend's playID "off-N", else 0. */
    private static int officialNo(String playID) {
        try {
            int no = playID.startsWith("off-") ? Integer.parseInt(playID.substring(4)) : 0;
            return no >= 1 && no <= OFFICIAL_FRIENDS ? no : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** N of the official friend whose post objectID "off-N.P" is, else 0. */
    private static int postFriend(String objectID) {
        int dot = objectID.lastIndexOf('.');
        int no = dot < 0 ? 0 : officialNo(objectID.substring(0, dot));
        String post = dot < 0 ? "" : objectID.substring(dot + 1);
        return no > 0 && post.matches("[1-" + POSTS + "]") ? no : 0;
    }

    private static List<String> postsOf(int no) {
        List<String> posts = new ArrayList<>();
        for (int p = POSTS; p >= 1; p--) {
            posts.add("off-" + no + "." + p);
        }
        return posts;
    }

    private Map<String, JSONObject> commentsOf(String objectID) {
        return comments.computeIfAbsent(objectID, k -> new LinkedHashMap<>());
    }

    /** The page of size posts after the cut ("0": the first), its cut the last objectID on it. */
    private JSONObject page(List<String> posts, String cut, int size) throws Exception {
        int from = cut.equals("0") ? 0 : posts.indexOf(cut) + 1;
        JSONArray list = new JSONArray();
        String last = "";
        for (int i = from; i < Math.min(from + size, posts.size()); i++) {
            last = posts.get(i);
            list.put(post(last, postFriend(last)).put("commentCount", commentsOf(last).size()));
        }
        return new JSONObject().put("feedList", list).put("objectCutID", last).put("hasMore", from + size < posts.size());
    }

    private static JSONObject post(String objectID, int no) throws Exception {
        int p = Integer.parseInt(objectID.substring(objectID.lastIndexOf('.') + 1));
        return new JSONObject().put("objectID", objectID).put("playID", "off-" + no).put("writerView", "Official " + no)
                .put("nexonSNWriter", String.valueOf(no)).put("gameCode", "game" + no).put("subject", "Game " + no + " news " + p)
                .put("readCount", 10 * p).put("createdDate", String.format("202603%02d1%d0000", no, p))
                .put("availableComment", true).put("contentJSON", new JSONArray().put(new JSONObject().put("contentType", 31)
                        .put("content", "Update " + p + " of Game " + no + " is out.")));
    }

    /**
     * Official friend off-N as the answers give it to the user (playID): its picture on this server
     * (host), its config the given bits and the user's own, added and blocked.
     */
    synchronized JSONObject friend(int no, String playID, String host, int config) throws Exception {
        boolean mine = added(playID).contains(no);
        config |= (mine ? 1 : 0) | (blocks.blocked(playID, "off-" + no) ? 1 << 1 : 0);
        return new JSONObject().put("playID", "off-" + no).put("nickName", "Official " + no).put("statusMsg", "News of official " + no)
                .put("profileImageURL", "http://" + host + "/officialfriend/off-" + no + "/profile.png").put("config", config)
                .put("friendCount", no * 100 + (mine ? 1 : 0));
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static byte[] error(int code, String message, JSONObject result) throws Exception {
        JSONObject answer = new JSONObject().put("errorCode", code).put("errorText", message).put("errorMessage", message);
        if (result != null) {
            answer.put("result", result);
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] ok(JSONObject result) throws Exception {
        return new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "").put("result", result)
                .toString().getBytes(StandardCharsets.UTF_8);
    }
}
