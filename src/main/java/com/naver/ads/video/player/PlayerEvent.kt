package com.naver.ads.video.player

/**
 * What a tap on the player's own controls asks for.
 */
sealed class PlayerEvent : VastEventProvider {
    object Play : PlayerEvent()
    object Pause : PlayerEvent()
    object Mute : PlayerEvent()
    object Unmute : PlayerEvent()
    object Close : PlayerEvent()
    object Click : PlayerEvent()
}
