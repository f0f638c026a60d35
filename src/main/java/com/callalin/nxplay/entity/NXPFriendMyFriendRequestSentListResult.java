package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the friend requests the user has sent (same shape as the received list);
 * has_more is false when the key is absent or null, and ready_list stays null when empty.
 */
public class NXPFriendMyFriendRequestSentListResult extends NXPAPIResult {
    public List<NXPFriendFriendRequestInfo> ready_list;
    public boolean has_more;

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
                if(jsonArray.length() > 0) {
                    ready_list = new ArrayList<>();

                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject info = jsonArray.getJSONObject(i);
                        NXPFriendFriendRequestInfo item = new NXPFriendFriendRequestInfo();

                        item.nexonsn = info.isNull("nexonsn") ? 0 : info.getLong("nexonsn");
                        item.profile_url = info.isNull("profile_url") ? "" : info.getString("profile_url");
                        item.nickname = info.isNull("nickname") ? "" : info.getString("nickname");
                        item.ready_msg = info.isNull("ready_msg") ? "" : info.getString("ready_msg");

                        ready_list.add(item);
                    }
                }
            }

            this.has_more = resultObject.isNull("has_more") ? false : resultObject.getBoolean("has_more");
        }
    }
}
