package com.callalin.nxplay.entity;

/**
 * Holder for one official friend data entry (NXPAPIResultSet.officialFriendDataInfoList). No code in the app reads its members yet, so it has none.
 */
public class NXPOfficialFriendDataListInfo {
}
