package com.kakaogame.core;

/*
 * Stand-in for the Kakao Game SDK's CoreManager (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: logout
 * has no session to clear.
 */
public final class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void logout() {
    }
}
