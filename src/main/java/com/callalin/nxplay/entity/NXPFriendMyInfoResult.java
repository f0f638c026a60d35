/*
 * Parses a JSON response into unread_message_count, unread_friendready_count and
 * sendbird_access_token, on top of the error fields of NXPAPIResult. The error fields are read
 * first, and the result fields are filled only when errorCode is zero.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

public class NXPFriendMyInfoResult extends NXPAPIResult {
    // result
    public int unread_message_count;
    public int unread_friendready_count;
    public String sendbird_access_token;

    public NXPFriendMyInfoResult() {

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
            // A result key that is missing or JSON null becomes 0 or an empty string, so after a
            // successful parse none of these fields is null. A missing result object throws
            // instead.
            this.unread_message_count = resultObject.isNull("unread_message_count") ? 0 : resultObject.getInt("unread_message_count");
            this.unread_friendready_count = resultObject.isNull("unread_friendready_count") ? 0 : resultObject.getInt("unread_friendready_count");
            this.sendbird_access_token = resultObject.isNull("sendbird_access_token") ? "" : resultObject.getString("sendbird_access_token");
        }
    }
}
