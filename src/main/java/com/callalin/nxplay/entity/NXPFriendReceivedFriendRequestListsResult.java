/*
 * Parses a list of received request entries plus a has_more flag. The error fields are read first,
 * and result data is read only when errorCode is zero. Each entry copies nexonsn, profile_url,
 * nickname and ready_msg. A missing or null value defaults to 0 or an empty string.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NXPFriendReceivedFriendRequestListsResult extends NXPAPIResult {
    // result
    public List<NXPFriendFriendRequestInfo> ready_list;
    public boolean has_more;

    public NXPFriendReceivedFriendRequestListsResult() {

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
            if(resultObject.isNull("ready_list") == false) {
                JSONArray jsonArray = resultObject.getJSONArray("ready_list");
                // A missing, null or empty ready_list leaves the field null, so callers cannot
                // rely on getting an empty list. For example, an empty array with has_more false
                // gives null and false.
                if(jsonArray != null && jsonArray.length() > 0) {
                    ready_list = new ArrayList<>();

                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject clickInfo = jsonArray.getJSONObject(i);

                        if(clickInfo != null) {
                            NXPFriendFriendRequestInfo item = new NXPFriendFriendRequestInfo();

                            item.nexonsn = clickInfo.isNull("nexonsn") ? 0 : clickInfo.getLong("nexonsn");
                            item.profile_url = clickInfo.isNull("profile_url") ? "" : clickInfo.getString("profile_url");
                            item.nickname = clickInfo.isNull("nickname") ? "" : clickInfo.getString("nickname");
                            item.ready_msg = clickInfo.isNull("ready_msg") ? "" : clickInfo.getString("ready_msg");

                            ready_list.add(item);
                        }
                    }
                }
            }

            // has_more is read separately from the list, so it is set even when ready_list stays
            // null. Missing or null means false.
            this.has_more = resultObject.isNull("has_more") ? false : resultObject.getBoolean("has_more");
        }
    }
}
