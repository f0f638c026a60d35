package com.kakaogame;

/*
 * Stand-in for the Kakao Game SDK's KGResultCallback (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: see KGSession.
 */
public interface KGResultCallback<T> {
    void onResult(KGResult<T> result);
}
