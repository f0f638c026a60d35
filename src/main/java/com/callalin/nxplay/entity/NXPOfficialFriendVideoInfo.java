package com.callalin.nxplay.entity;

/**
 * Holder for one official friend video (NXPAPIResultSet.officialFriendVideoInfoList). No code in the app reads its members yet, so it has none.
 */
public class NXPOfficialFriendVideoInfo {
}
