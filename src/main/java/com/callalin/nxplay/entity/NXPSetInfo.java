package com.callalin.nxplay.entity;

/**
 * Holder for one ad set (NXPAPIResultSet.setList). No code in the app reads its members yet, so it has none.
 */
public class NXPSetInfo {
}
