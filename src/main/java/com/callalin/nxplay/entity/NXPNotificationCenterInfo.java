package com.callalin.nxplay.entity;

/**
 * One notification of the notification center (pushHistories): its id, push type (101 security,
 * 102/103 reward, 201/202 friend...), message, extra data as JSON text, and send time (epoch
 * millis).
 */
public class NXPNotificationCenterInfo {
	public long id;
	public int pushType;
	public String message;
	public String extraDataJson;
	public long sendTime;
}
