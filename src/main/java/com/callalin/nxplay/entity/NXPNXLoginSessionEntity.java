package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the Nexon login session check: the web session (webLoginEntity, isLogin "Y"/"N" and login time in epoch millis), the game sessions and DF sessions open now, and the notice message.
 */
public class NXPNXLoginSessionEntity extends NXPAPIResult {
	public String noticeMessage;
	public WebLoginEntity webLoginEntity;
	public List<GameLoginEntity> gameLoginEntities;
	public List<GameLoginEntity> gameDunfaLoginEntities;

	/** The web session: isLogin "Y" while logged in, and when it started (epoch millis). */
	public static class WebLoginEntity {
		public String isLogin;
		public long loginTime;
	}

	/** One game session: the game's service name and when it started. */
	public static class GameLoginEntity {
		public String serviceName;
		public String sessionDatetime;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
