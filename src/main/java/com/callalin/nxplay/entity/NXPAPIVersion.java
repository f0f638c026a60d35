package com.callalin.nxplay.entity;

/**
 * Holder for the Play Store version info (NXPAPIResultSet.playstore). No code in the app reads its members yet, so it has none.
 */
public class NXPAPIVersion {
}
