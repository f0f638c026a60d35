package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the profile screen. Null for the
 * paths it does not serve.
 * - /friend/v1/myprofile.nx: the caller's profile, its nickname the request's playID header (none
 *   gives an empty nickname), its nexonsn the playID's hash, not in a game, and no favorite games.
 */
final class AppProfileAnswers {

    private AppProfileAnswers() {
    }

    static byte[] answer(String path, String playID) throws Exception {
        if (!path.equals("/friend/v1/myprofile.nx")) {
            return null;
        }
        String nickname = playID == null ? "" : playID;
        JSONObject profile = new JSONObject().put("nexonsn", Math.abs((long) nickname.hashCode())).put("nickname", nickname)
                .put("profile_url", "").put("in_plug", false).put("plug_public", true).put("game_public", true);
        return new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "")
                .put("result", new JSONObject().put("profile", profile).put("favorite_game_list", new JSONArray()))
                .toString().getBytes(StandardCharsets.UTF_8);
    }
}
