package com.callalin.platform.ui.push

import com.callalin.core_ktx.core.android.NXPEngine
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push

/** Hands a message to a Unity game object (UnityPlayer.UnitySendMessage), when the game is a Unity one. */
internal object NUIUnity {
    fun unitySendMessage(gameObject: String, methodName: String, message: String?) {
        val playerClass = NXPEngine.unityPlayerClass ?: run {
            ToyLog.d(Push.PUSH, "UnityPlayer not found; $gameObject.$methodName is not sent.")
            return
        }
        try {
            playerClass.getMethod("UnitySendMessage", String::class.java, String::class.java, String::class.java)
                .invoke(null, gameObject, methodName, message ?: "")
        } catch (e: Exception) {
            ToyLog.e(Push.PUSH, "UnitySendMessage failed: $e")
        }
    }
}
