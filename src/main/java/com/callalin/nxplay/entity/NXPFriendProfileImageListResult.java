package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /friend/v1/profile/images.nx: the URLs of the profile images to choose from (images),
 * read only when errorCode is 0; a missing array gives an empty list.
 */
public class NXPFriendProfileImageListResult extends NXPAPIResult {

	public List<String> images;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			images = new ArrayList<String>();
			JSONArray array = resultEntity.optJSONArray("images");
			for (int i = 0; array != null && i < array.length(); i++) {
				images.add(array.getString(i));
			}
		}
	}
}
