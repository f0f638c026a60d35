package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/*
 * Stand-in for Play Games Services v2's PlayersClient (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in:
 * there is no current player.
 */
public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        return PlayGames.signInRequired();
    }
}
