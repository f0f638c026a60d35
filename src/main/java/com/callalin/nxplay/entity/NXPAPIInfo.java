package com.callalin.nxplay.entity;

/**
 * Common base of the app API's plain info holders (NXPGameInfo, NXPGPSInfo, NXPAPIResultSet...);
 * it carries no fields of its own.
 */
public class NXPAPIInfo {
}
