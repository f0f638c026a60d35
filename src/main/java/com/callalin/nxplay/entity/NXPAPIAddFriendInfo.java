package com.callalin.nxplay.entity;

/**
 * One friend added by an add-friends call of the app API: who, and the time it was added (epoch ms).
 */
public class NXPAPIAddFriendInfo {

    public String playID;

    public long addDate;
}
