package com.callalin.platform.ui.auth

import com.callalin.core.session.NXToySessionManager

/** The login type the screens branch on: the signed-in user's, or -1 with nobody signed in. */
object NUIAuthLoginTypeHelper {
    @JvmStatic
    fun currentLoginType(): Int = NXToySessionManager.getInstance().validSession?.type ?: -1
}
