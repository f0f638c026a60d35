package com.callalin.nxplay.entity;

/**
 * One state badge of a game in the all-games list (NXPGameInfo.stateList): the badge's text.
 */
public class NXPStateInfo extends NXPAPIInfo {

	public String stateName;
}
