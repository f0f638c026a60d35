package com.callalin.nxplay.entity;

/**
 * One friend added by an add-friends call of the app API: the time it was added (epoch ms).
 */
public class NXPAPIAddFriendInfo {

    public long addDate;
}
