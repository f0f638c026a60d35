package com.callalin.platform.games;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the game's identifiers (server, world, channel, character) and the game server code;
 * observers hear each change of identifiers.
 */
public class Games implements GameIdentifiers {
    private static final Games instance = new Games();

    private final List<GameIdentifiersObserver> observers = new CopyOnWriteArrayList<>();
    @Nullable
    private String nxcmdServerID;
    @Nullable
    private String characterID;
    @Nullable
    private String worldID;
    @Nullable
    private String channelID;
    private String gameServerCode = "";

    public static Games getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public String getNXCMDServerID() {
        return nxcmdServerID;
    }

    @Nullable
    @Override
    public String getCharacterID() {
        return characterID;
    }

    @Nullable
    @Override
    public String getWorldID() {
        return worldID;
    }

    @Nullable
    @Override
    public String getChannelID() {
        return channelID;
    }

    public void setGameIdentifiers(@Nullable String nxcmdServerID, @Nullable String worldID,
                                   @Nullable String channelID, @Nullable String characterID) {
        this.nxcmdServerID = nxcmdServerID;
        this.worldID = worldID;
        this.channelID = channelID;
        this.characterID = characterID;
        for (GameIdentifiersObserver observer : observers) {
            observer.onChange(this);
        }
    }

    public String getGameServerCode() {
        return gameServerCode;
    }

    public void setGameServerCode(@Nullable String gameServerCode) {
        this.gameServerCode = gameServerCode == null ? "" : gameServerCode;
    }

    public void addGameIdentifiersChangeObserver(GameIdentifiersObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }
}
