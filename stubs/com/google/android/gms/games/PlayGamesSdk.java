package com.google.android.gms.games;

import android.content.Context;

/*
 * Stand-in for Play Games Services v2's PlayGamesSdk (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in: see PlayGames.
 */
public final class PlayGamesSdk {
    private static boolean initialized;

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
