package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the event detail request: the event's title, image, description (with in-app links) and period (yyyyMMddHHmmssSSS).
 */
public class NXPBoardEventInfoEntity extends NXPAPIResult {
	public String title;
	public String img;
	public String description;
	public String eventStartDatetime;
	public String eventFinishDatetime;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
