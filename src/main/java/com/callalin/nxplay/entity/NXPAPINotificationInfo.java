package com.callalin.nxplay.entity;

/**
 * One notification setting: its key (e.g. "71", the login alarm) and its "Y"/"N" status.
 */
public class NXPAPINotificationInfo {

	public String key;
	public String status;
}
