package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /svc/getNotificationList.nx (the alarm range screen): the notification kinds
 * (notification), each an entry of this class with its type, title, description, whether it is
 * on (enableFlag) and how long its new badge shows (newFlagLeft). The screen sends the entries
 * back to /svc/setNotificationList.nx as they are.
 */
public class NXPNotificationEntity extends NXPAPIResult {
	private List<NXPNotificationEntity> notification;
	private int type;
	private String title;
	private String description;
	private boolean enableFlag;
	private int newFlagLeft;

	public List<NXPNotificationEntity> getNotification() {
		return notification;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public boolean getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(boolean enableFlag) {
		this.enableFlag = enableFlag;
	}

	public int getNewFlagLeft() {
		return newFlagLeft;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
