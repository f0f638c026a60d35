package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /svc/getQuestListPlayLock.nx: the quests (questList), the list's title, ad category and status (1: notice shown, 2, 3), the notice's title, description and image, whether it is an AR quest, and the server's return value (39000: ended).
 */
public class NXPQuestListResult extends NXPAPIResult {
	private int returnValue;
	private List<NXPQuestInfo> questList;
	private String title;
	private int adCategory;
	private int status;
	private String noticeTitle;
	private String noticeDescription;
	private String resourceID;
	private boolean isArQuest;

	public int getReturnValue() {
		return returnValue;
	}

	public List<NXPQuestInfo> getQuestList() {
		return questList;
	}

	public String getTitle() {
		return title;
	}

	public int getAdCategory() {
		return adCategory;
	}

	public int getStatus() {
		return status;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public String getNoticeDescription() {
		return noticeDescription;
	}

	public String getResourceID() {
		return resourceID;
	}

	public boolean getIsArQuest() {
		return isArQuest;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
