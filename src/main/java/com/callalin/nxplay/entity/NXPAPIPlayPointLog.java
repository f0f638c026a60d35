package com.callalin.nxplay.entity;

/**
 * Holder for one play-point log entry (NXPAPIResultSet.pointLog). No code in the app reads its members yet, so it has none.
 */
public class NXPAPIPlayPointLog {
}
