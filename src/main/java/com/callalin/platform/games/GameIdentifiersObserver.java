package com.callalin.platform.games;

/**
 * Told when the game sets new identifiers.
 */
public interface GameIdentifiersObserver {
    void onChange(GameIdentifiers gameIdentifiers);
}
