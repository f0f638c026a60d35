package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the event board list: its events (eventListEntities), each with its post number, title and period (yyyyMMddHHmmssSSS).
 */
public class NXPBoardEventListEntity extends NXPAPIResult {
	public List<EventListEntity> eventListEntities;

	public static class EventListEntity {
		public int postSN;
		public String title;
		public String eventStartDatetime;
		public String eventFinishDatetime;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
