package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /svc/getNewNoticeList.nx: one page of notices (noticeListEntities), each with its post number, title and date.
 */
public class NXPBoardNoticeListEntity extends NXPAPIResult {
	public List<NoticeListEntity> noticeListEntities;

	public static class NoticeListEntity {
		public int postSN;
		public String title;
		public String createdDate;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
