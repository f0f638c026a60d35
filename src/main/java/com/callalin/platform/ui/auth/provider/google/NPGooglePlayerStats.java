package com.callalin.platform.ui.auth.provider.google;

/** The signed-in player's Play Games statistics, serialized to JSON under KEY_PLAYER_STATS. */
public class NPGooglePlayerStats {
    public float averageSessionLength;
    public int daysSinceLastPlayed;
    public int numberOfPurchases;
    public int numberOfSessions;
    public float sessionPercentile;
    public float spendPercentile;
}
