package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of /friend/v1/block/list.nx: the blocked friends (block_list, null when empty) and
 * whether more pages follow (has_more, false when absent).
 */
public class NXPFriendBlockedFriendsListResult extends NXPAPIResult {
    public List<NXPFriendFriendsBlockInfo> block_list;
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
            if(resultObject.isNull("block_list") == false) {
                JSONArray jsonArray = resultObject.getJSONArray("block_list");
                if(jsonArray.length() > 0) {
                    block_list = new ArrayList<>();

                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject info = jsonArray.getJSONObject(i);
                        NXPFriendFriendsBlockInfo item = new NXPFriendFriendsBlockInfo();

                        item.nexonsn = info.isNull("nexonsn") ? 0 : info.getLong("nexonsn");
                        item.profile_url = info.isNull("profile_url") ? "" : info.getString("profile_url");
                        item.nickname = info.isNull("nickname") ? "" : info.getString("nickname");

                        block_list.add(item);
                    }
                }
            }

            this.has_more = resultObject.isNull("has_more") ? false : resultObject.getBoolean("has_more");
        }
    }
}
