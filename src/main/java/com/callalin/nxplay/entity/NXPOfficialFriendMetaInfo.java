package com.callalin.nxplay.entity;

import java.util.ArrayList;

/**
 * Meta info of an official friend (NXPAPIResultSet.officialFriendMetaInfo): the screenshot URLs
 * its page shows.
 */
public class NXPOfficialFriendMetaInfo {
	private ArrayList<String> screenshotURLList;

	public ArrayList<String> getScreenshotURLList() {
		return screenshotURLList;
	}
}
