package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/*
 * Stand-in for Play Games Services v2's LeaderboardScore (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in.
 */
public interface LeaderboardScore {
    String getDisplayRank();

    String getDisplayScore();

    long getRank();

    long getRawScore();

    String getScoreHolderDisplayName();

    String getScoreTag();

    long getTimestampMillis();

    Player getScoreHolder();
}
