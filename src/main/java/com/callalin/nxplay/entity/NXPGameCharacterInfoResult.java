/*
 * Parses a character response into image, download and key fields. This parser sets requestPath
 * after the error fields, so when one of those keys is missing, the exception leaves requestPath
 * unassigned.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

public class NXPGameCharacterInfoResult extends NXPAPIResult {
    // result
    public String imageUrl;
    public String downloadUrl;
    public String characterKey;
    public int questKey;
    public String imageBeUrl;

    public NXPGameCharacterInfoResult() {

    }

    @Override
    public void parseResult(String data, String type) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        this.errorCode = jsonObject.getInt("errorCode");
        this.errorText = jsonObject.getString("errorText");
        this.errorMessage = jsonObject.getString("errorMessage");
        this.requestPath = type;

        if (this.errorCode == 0) {
            JSONObject resultObject = jsonObject.getJSONObject("result");

            // A missing or null key gives an empty string, or 0 for questKey, so after a
            // successful parse no string field is null. A non-zero errorCode leaves all five
            // fields unassigned.
            imageUrl = resultObject.isNull("imageUrl") ? "" : resultObject.getString("imageUrl");
            downloadUrl = resultObject.isNull("downloadUrl") ? "" : resultObject.getString("downloadUrl");
            characterKey = resultObject.isNull("characterKey") ? "" : resultObject.getString("characterKey");
            questKey = resultObject.isNull("questKey") ? 0 : resultObject.getInt("questKey");
            imageBeUrl = resultObject.isNull("imageBeUrl") ? "" : resultObject.getString("imageBeUrl");
        }
    }
}
