package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the profile screens. Null for the
 * paths it does not serve.
 * - /friend/v1/myprofile.nx: the caller's profile, its nickname the request's playID header (none
 *   gives an empty nickname), its nexonsn the playID's hash, not in a game, and no favorite games.
 * - /friend/v1/profile.nx: the user of "friend_nexonsn" (nickname "user <nexonsn>", not in a game,
 *   no favorite games) and the caller's relation to that user as kept here (NONE until changed);
 *   0 or no nexonsn gives errorCode 18000 (no such user).
 * - /friend/v1/ready.nx, /friend/v1/ready/cancel.nx, /friend/v1/block.nx, /friend/v1/block/cancel.nx:
 *   keep the relation to "friend_nexonsn" as READY, NONE, BLOCK, NONE; 0 or none gives 18000.
 */
final class AppProfileAnswers {

    /** The caller's relation to each user, by nexonsn. */
    private final Map<Long, String> relations = new HashMap<>();

    synchronized byte[] answer(String path, String playID, String body) throws Exception {
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        long nexonsn = request.optLong("friend_nexonsn");
        String relation;
        switch (path) {
            case "/friend/v1/myprofile.nx": {
                String nickname = playID == null ? "" : playID;
                JSONObject profile = new JSONObject().put("nexonsn", Math.abs((long) nickname.hashCode())).put("nickname", nickname)
                        .put("profile_url", "").put("in_plug", false).put("plug_public", true).put("game_public", true);
                return ok(new JSONObject().put("profile", profile).put("favorite_game_list", new JSONArray()));
            }
            case "/friend/v1/profile.nx":
                if (nexonsn <= 0) {
                    return noUser(nexonsn);
                }
                JSONObject profile = new JSONObject().put("nexonsn", nexonsn).put("nickname", "user " + nexonsn)
                        .put("profile_url", "").put("in_plug", false).put("favorites", false);
                return ok(new JSONObject().put("relation", relations.getOrDefault(nexonsn, "NONE")).put("profile", profile)
                        .put("favorite_game_list", new JSONArray()));
            case "/friend/v1/ready.nx":
                relation = "READY";
                break;
            case "/friend/v1/block.nx":
                relation = "BLOCK";
                break;
            case "/friend/v1/ready/cancel.nx":
            case "/friend/v1/block/cancel.nx":
                relation = "NONE";
                break;
            default:
                return null;
        }
        if (nexonsn <= 0) {
            return noUser(nexonsn);
        }
        relations.put(nexonsn, relation);
        return ok(new JSONObject());
    }

    private static byte[] noUser(long nexonsn) throws Exception {
        return new JSONObject().put("errorCode", 18000).put("errorText", "no such user")
                .put("errorMessage", "no user of nexonsn " + nexonsn).put("result", new JSONObject())
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] ok(JSONObject result) throws Exception {
        return new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "").put("result", result)
                .toString().getBytes(StandardCharsets.UTF_8);
    }
}
