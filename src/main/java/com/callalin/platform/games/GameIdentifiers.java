package com.callalin.platform.games;

import androidx.annotation.Nullable;

/**
 * The game's identifiers of the signed-in player that the SDK sends with its requests and logs.
 */
public interface GameIdentifiers {
    @Nullable
    String getNXCMDServerID();

    @Nullable
    String getCharacterID();

    @Nullable
    String getWorldID();

    @Nullable
    String getChannelID();
}
