/*
 * Parses a profile response into one status record and a list of favourite games. requestPath is
 * set first. If errorCode, errorText or errorMessage is absent, getInt or getString throws and the
 * whole parse stops. The result object is read only when errorCode is zero. Each of its two blocks
 * is then optional, and a block that is missing or JSON null leaves its field null.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NXPFriendMyProfileResult extends NXPAPIResult {
    public NXPFriendFriendStatusInfo profile;
    public List<NXPFriendGameItemInfo> favorite_game_list;

    public NXPFriendMyProfileResult() {

    }

    @Override
    public void parseResult(String data, String type) throws Exception {
        this.requestPath = type;

        JSONObject jsonObject = new JSONObject(data);
        this.errorCode = jsonObject.getInt("errorCode");
        this.errorText = jsonObject.getString("errorText");
        this.errorMessage = jsonObject.getString("errorMessage");

        if(this.errorCode == 0) {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            // The profile record is created as soon as the profile object exists, and each key is
            // checked on its own. A profile with no keys still gives a non-null record, with
            // nexonsn 0, empty strings and false flags.
            if(resultObject.isNull("profile") == false) {
                JSONObject parsingProfileObj = resultObject.getJSONObject("profile");

                profile = new NXPFriendFriendStatusInfo();

                if(parsingProfileObj != null) {
                    profile.nexonsn = parsingProfileObj.isNull("nexonsn") ? 0 : parsingProfileObj.getLong("nexonsn");
                    profile.profile_url = parsingProfileObj.isNull("profile_url") ? "" : parsingProfileObj.getString("profile_url");
                    profile.nickname = parsingProfileObj.isNull("nickname") ? "" : parsingProfileObj.getString("nickname");

                    // When in_game is absent or null, game_code and game_name are not assigned and
                    // keep whatever the new record starts with.
                    if(parsingProfileObj.isNull("in_game") == false) {
                        JSONObject parsingInGameObj = parsingProfileObj.getJSONObject("in_game");

                        profile.game_code = parsingInGameObj.isNull("game_code") ? 0 : parsingInGameObj.getInt("game_code");
                        profile.game_name = parsingInGameObj.isNull("game_name") ? "" : parsingInGameObj.getString("game_name");
                    }

                    profile.in_plug = parsingProfileObj.isNull("in_plug") ? false : parsingProfileObj.getBoolean("in_plug");
                    profile.plug_public = parsingProfileObj.isNull("plug_public") ? false : parsingProfileObj.getBoolean("plug_public");
                    profile.game_public = parsingProfileObj.isNull("game_public") ? false : parsingProfileObj.getBoolean("game_public");
                }
            }

            // An empty favorite_game_list array still gives an empty, non-null list. Only a
            // missing or null key leaves the field null.
            if(resultObject.isNull("favorite_game_list") == false) {
                JSONArray jsonArray = resultObject.getJSONArray("favorite_game_list");

                if(jsonArray != null) {
                    favorite_game_list = new ArrayList<>();

                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject clickInfo = jsonArray.getJSONObject(i);

                        if(clickInfo != null) {
                            NXPFriendGameItemInfo item = new NXPFriendGameItemInfo();
                            item.game_image_url = clickInfo.isNull("game_image_url") ? "" : clickInfo.getString("game_image_url");
                            // The JSON key game_name is stored in gameName, and entries are
                            // appended in array order.
                            item.gameName = clickInfo.isNull("game_name") ? "" : clickInfo.getString("game_name");

                            favorite_game_list.add(item);
                        }
                    }
                }
            }
        }
    }
}
