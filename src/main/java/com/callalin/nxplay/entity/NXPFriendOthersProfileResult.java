/*
 * Parses another user's profile response into a relation string, a status record that also carries
 * game tags, and a favourite game list. requestPath and the error fields are read before anything
 * else, and a missing error key throws. Result data is read only when errorCode is zero, in three
 * independent blocks, so a missing block leaves only its own field unset.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NXPFriendOthersProfileResult extends NXPAPIResult {
    // result
    public String relation;

    public NXPFriendFriendStatusWithGameTagsInfo profile;
    public List<NXPFriendGameItemInfo> favorite_game_list;

    public NXPFriendOthersProfileResult() {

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
            // relation is assigned only when it is present and not JSON null. Otherwise it stays
            // null rather than becoming an empty string.
            if(resultObject.isNull("relation") == false) {
                relation = resultObject.getString("relation");
            }

            if(resultObject.isNull("profile") == false) {
                JSONObject parsingProfileObj = resultObject.getJSONObject("profile");

                profile = new NXPFriendFriendStatusWithGameTagsInfo();

                if(parsingProfileObj != null) {
                    profile.nexonsn = parsingProfileObj.isNull("nexonsn") ? 0 : parsingProfileObj.getLong("nexonsn");
                    profile.profile_url = parsingProfileObj.isNull("profile_url") ? "" : parsingProfileObj.getString("profile_url");
                    profile.nickname = parsingProfileObj.isNull("nickname") ? "" : parsingProfileObj.getString("nickname");

                    // When in_game is absent or null, game_code and game_name are not assigned and
                    // keep the new record's starting values.
                    if(parsingProfileObj.isNull("in_game") == false) {
                        JSONObject parsingInGameObj = parsingProfileObj.getJSONObject("in_game");

                        profile.game_code = parsingInGameObj.isNull("game_code") ? 0 : parsingInGameObj.getInt("game_code");
                        profile.game_name = parsingInGameObj.isNull("game_name") ? "" : parsingInGameObj.getString("game_name");
                    }

                    profile.in_plug = parsingProfileObj.isNull("in_plug") ? false : parsingProfileObj.getBoolean("in_plug");
                    // Missing or null flags default to false.
                    profile.favorites = parsingProfileObj.isNull("favorites") ? false : parsingProfileObj.getBoolean("favorites");

                    if(parsingProfileObj.isNull("game_tags") == false) {
                        JSONArray jsonArray = parsingProfileObj.getJSONArray("game_tags");

                        // An empty game_tags array is treated like a missing one:
                        // profile.game_tags is not assigned here, so an empty array never reaches
                        // callers as an empty list.
                        if(jsonArray != null && jsonArray.length() > 0) {
                            profile.game_tags = new ArrayList<>();

                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject clickInfo = jsonArray.getJSONObject(i);
                                if(clickInfo != null) {
                                    NXPFriendGameTagInfo tagInfo = new NXPFriendGameTagInfo();
                                    // Each tag takes game_code 0, or empty name strings, for
                                    // missing or null keys, and tags keep the array's order.
                                    tagInfo.game_code = clickInfo.isNull("game_code") ? 0 : clickInfo.getInt("game_code");
                                    tagInfo.game_name = clickInfo.isNull("game_name") ? "" : clickInfo.getString("game_name");
                                    tagInfo.character_name = clickInfo.isNull("character_name") ? "" : clickInfo.getString("character_name");

                                    profile.game_tags.add(tagInfo);
                                }
                            }
                        }
                    }
                }
            }

            if(resultObject.isNull("favorite_game_list") == false) {
                JSONArray jsonArray = resultObject.getJSONArray("favorite_game_list");

                // Here an empty array still gives an empty, non-null list, unlike game_tags above.
                if(jsonArray != null) {
                    favorite_game_list = new ArrayList<>();

                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject clickInfo = jsonArray.getJSONObject(i);

                        if(clickInfo != null) {
                            NXPFriendGameItemInfo item = new NXPFriendGameItemInfo();
                            item.game_image_url = clickInfo.isNull("game_image_url") ? "" : clickInfo.getString("game_image_url");
                            item.gameName = clickInfo.isNull("game_name") ? "" : clickInfo.getString("game_name");

                            favorite_game_list.add(item);
                        }
                    }
                }
            }
        }
    }
}
