package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the main screen's init-data request: friend list version, unread counts, app version and update flags (requiredYN / updateAlertYN as "Y"/"N"), new notice and event IDs, the emergency announcement, attendance switches, the meta resource URL, user flags (under age, birthday, ATL version, sex, birth year) and the splash image.
 */
public class NXPInitDataInfo extends NXPAPIResult {
	public int nxpFriendListVersion;
	public List<NXPOfficialFriendVersionListInfo> nxpOfficialFriendVersionListInfoList;
	public int unreadPushCount;
	public String requiredYN;
	public String latestVersion;
	public String versionMessage;
	public String updateAlertYN;
	public int noticeID;
	public int eventID;
	public String emergencyAnnouncement;
	public boolean attendanceServiceOff;
	public boolean attendanceHourlyServiceOff;
	public boolean attendanceOfferwallServiceOff;
	public String resourceURL;
	public boolean isResendAdID;
	public int unreadMessageCount;
	public int unreadFriendReadyCount;
	public boolean isUnderAge;
	public NXPSplashImageInfo splashImageInfo;
	public int memberATLVersion;
	public int sexCode;
	public int birthYear;
	public boolean isBirthday;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
