package com.callalin.nxplay.entity;

/**
 * Holder for the common service info (NXPAPIResultSet.commonServiceInfo). No code in the app reads its members yet, so it has none.
 */
public class NXPAPICommonServiceInfo {
}
