package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /friend/v1/myprofile/images.nx: the address of the uploaded profile image.
 */
public class NXPProfileImageUploadResult extends NXPAPIResult {
	public String profileImageUrl;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
