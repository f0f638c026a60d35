package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/getNewNoticeInfo.nx: the notice's post number, title, content and date.
 */
public class NXPBoardNoticeInfoEntity extends NXPAPIResult {
	public int postSN;
	public String title;
	public String content;
	public String createdDate;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
