/*
 * Parses a search response into one profile record. The relation is copied from the result level
 * into that record. Error fields come first, and result data is read only when errorCode is zero.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

public class NXPFriendSearchFriendResult extends NXPAPIResult {
    // result
    public NXPFriendSearchItemInfo profile;
    public String relation;

    public NXPFriendSearchFriendResult() {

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
            // A missing or null profile leaves profile null, which also skips the relation step
            // below.
            if(resultObject.isNull("profile") == false) {
                JSONObject parsingProfileObj = resultObject.getJSONObject("profile");

                profile = new NXPFriendSearchItemInfo();

                if(parsingProfileObj != null) {
                    // Missing or null keys become 0 or empty strings.
                    profile.nexonsn = parsingProfileObj.isNull("nexonsn") ? 0 : parsingProfileObj.getLong("nexonsn");
                    profile.profile_url = parsingProfileObj.isNull("profile_url") ? "" : parsingProfileObj.getString("profile_url");
                    profile.nickname = parsingProfileObj.isNull("nickname") ? "" : parsingProfileObj.getString("nickname");
                }
            }

            // The relation is written onto profile only when profile was
            // created above; an absent or null relation becomes an empty string.
            if(profile != null) {
                profile.relation = resultObject.isNull("relation") ? "" : resultObject.getString("relation");
            }
        }
    }
}
