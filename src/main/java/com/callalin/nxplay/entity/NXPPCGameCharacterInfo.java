package com.callalin.nxplay.entity;

/**
 * Holder for one PC game character (NXPAPIResultSet.pcGameCharacterIDs). No code in the app reads its members yet, so it has none.
 */
public class NXPPCGameCharacterInfo {
}
