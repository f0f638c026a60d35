package com.zenvitec.buzzad.benefit.core.video

/**
 * Tells whether the covi video player is part of the app, so that video creatives can be played.
 */
class BuzzCoviAgent {
    fun isIntegrated(): Boolean = try {
        Class.forName(COVI_PLAYER_CLASS)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    private companion object {
        const val COVI_PLAYER_CLASS = "com.zenvitec.lib.covi.BuzzCovi"
    }
}
