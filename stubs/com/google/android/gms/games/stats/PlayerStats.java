package com.google.android.gms.games.stats;

/*
 * Stand-in for Play Games Services v2's PlayerStats (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in.
 */
public interface PlayerStats {
    float getAverageSessionLength();

    int getDaysSinceLastPlayed();

    int getNumberOfPurchases();

    int getNumberOfSessions();

    float getSessionPercentile();

    float getSpendPercentile();
}
