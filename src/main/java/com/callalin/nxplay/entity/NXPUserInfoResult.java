package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the user info request: Nexon account (loginID, nexonSN, nexonNickname, isNewNexonID, isRegisteredNexonSN), nickname and play code, balances (Nexon cash, play points, random boxes, invited friends), the days left before points / boxes expire (-1 when the server sends none) and the user message.
 */
public class NXPUserInfoResult extends NXPAPIResult {
	public String loginID;
	public String nexonSN;
	public String nexonNickname;
	public String isNewNexonID;
	public boolean isRegisteredNexonSN;
	public boolean isCanRecommend;
	public String nickname;
	public String playCode;
	public long nexonCashAllAmount;
	public int playPoint;
	public long randomBoxCount;
	public long recommendFriendCount;
	public int playPointDDay = -1;
	public int randomBoxDDay = -1;
	public String userMessage;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
