package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /svc/getFriendInfoList.nx: the asked users' info (friendsInfo), read only when
 * errorCode is 0.
 */
public class NXPFriendListInfo extends NXPAPIResult {

	public List<NXPAPIFriendInfo> friendsInfo;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			friendsInfo = new ArrayList<NXPAPIFriendInfo>();
			JSONArray array = resultEntity.optJSONArray("friendsInfo");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				NXPAPIFriendInfo info = new NXPAPIFriendInfo();
				info.playID = item.optString("playID", "");
				info.nickname = item.isNull("nickname") ? "" : item.optString("nickname", "");
				info.profileImageURL = item.isNull("profileImageURL") ? null : item.optString("profileImageURL");
				info.statusMessage = item.isNull("statusMessage") ? "" : item.optString("statusMessage", "");
				info.userType = item.optInt("userType", 0);
				friendsInfo.add(info);
			}
		}
	}
}
