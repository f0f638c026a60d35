package com.zenvitec.buzzad.benefit.pop.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.core.models.UserProfileInternal
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager

/**
 * Waits for the user's session (at once when userProfile already has one): then the pop's custom
 * preview message is fetched anew for that user, if the pop of this unit is initialised by then.
 */
class BuzzAdPopSessionReadyReceiver(
    private val context: Context,
    private val unitId: String,
    private val userProfile: UserProfileInternal?,
) : BroadcastReceiver() {
    fun register() {
        SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(context, this, userProfile)
    }

    fun unregister() {
        SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val instance = BuzzAdPop.instance ?: return
        if (instance.config.unitId == unitId) {
            instance.updatePreviewMessage(context)
        }
    }
}
