package com.kakaogame;

/*
 * Stand-in for the Kakao Game SDK's KGKakaoAuthType (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in.
 */
public enum KGKakaoAuthType {
    KakaoAllType, KakaoTalkOnly, KakaoAccountOnly
}
