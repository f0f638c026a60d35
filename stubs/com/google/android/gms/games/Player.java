package com.google.android.gms.games;

import android.net.Uri;

/*
 * Stand-in for Play Games Services v2's Player (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in.
 */
public interface Player {
    String getPlayerId();

    String getDisplayName();

    Uri getIconImageUri();

    Uri getHiResImageUri();
}
